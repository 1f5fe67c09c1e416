/*
 * Declares storage for the signed-in user's details, access token and last location;
 * implementations decide persistence and what logout clears.
 */
package com.pritetix.nddb.utils;

import com.pritetix.locationservices.manager.TTNewLocation;
import com.pritetix.nddb.model.User;

public interface PreferencesHelper {

    TTNewLocation getLocation();

    void saveLocation(TTNewLocation location);

    void saveUserDetails(User user);

    String getAccessToken();

    void logout();

    String getId();

    String getUserName();

    String getEmail();

    String getName();

    Boolean isUserLoggedIn();


}
