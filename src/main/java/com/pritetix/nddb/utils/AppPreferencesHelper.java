/*
 * Keeps the signed-in user's profile and access token, plus the last saved location, in one
 * private SharedPreferences file named by the caller. saveUserDetails writes five string keys, and
 * isUserLoggedIn treats any non-blank token as signed in. logout clears the whole file, location
 * included. Coordinates are stored as strings and parsed back, with fixed defaults when nothing
 * was saved.
 */
package com.pritetix.nddb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritetix.locationservices.manager.TTNewLocation;
import com.pritetix.nddb.model.User;

/**
 * An implementation of  {@link PreferencesHelper}
 */

public class AppPreferencesHelper implements PreferencesHelper {

    public static final String KEY_TOKEN = "token";
    public static final String KEY_NAME = "name";
    public static final String KEY_ID = "id";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_EMAIL = "email";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ACCURACY = "accuracy";
    public static final String IS_ACCURATE = "isAccurate";


    private final  SharedPreferences sharedPreferences;

    public AppPreferencesHelper(Context context,String prefFileName){

        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    private void saveData(String id,String username,String name,String email,String token) {

        // An empty id becomes "user", but a null id is passed through, while the other four fields
        // turn null into "". Each field is its own edit and apply, so five separate asynchronous
        // writes run.
        sharedPreferences.edit().putString(KEY_ID, "".equals(id) ? "user" : id).apply();
        sharedPreferences.edit().putString(KEY_USERNAME, username==null ? "" : username).apply();
        sharedPreferences.edit().putString(KEY_NAME, name==null ? "" : name).apply();
        sharedPreferences.edit().putString(KEY_EMAIL, email==null ? "" : email).apply();
        sharedPreferences.edit().putString(KEY_TOKEN, token==null ? "" : token).apply();
    }

    @Override
    public void logout() {
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public Boolean isUserLoggedIn() {
        // Needs a stored token that is not blank after trim, so a token of "   " counts as logged
        // out.
        return sharedPreferences.contains(KEY_TOKEN) && !sharedPreferences.getString(KEY_TOKEN, "").trim().isEmpty();
    }

    @Override
    public String getName() {
        return sharedPreferences.getString(KEY_NAME, "");
    }

    @Override
    public String getEmail() {
        return sharedPreferences.getString(KEY_EMAIL, "");
    }

    @Override
    public void saveUserDetails(User user) {
        saveData(user.getId(),user.getUsername(),user.getName(),user.getEmail(),user.getToken());
    }

    @Override
    public String getUserName() {
        return sharedPreferences.getString(KEY_USERNAME,"");
    }

    @Override
    public String getId() { return sharedPreferences.getString(KEY_ID,""); }

    @Override
    public void saveLocation(TTNewLocation location) {
        // SharedPreferences has no double type, so coordinates are stored as strings.
        // Double.toString keeps full precision for the parse in getLocation. Accuracy is stored as
        // a float.
        sharedPreferences.edit()
                .putString(LONGITUDE, location.getLng().toString())
                .putString(LATITUDE, location.getLat().toString())
                .putFloat(ACCURACY, location.getAccuracy())
                .putBoolean(IS_ACCURATE, location.getAccurate())
                .apply();
    }

    @Override
    public TTNewLocation getLocation() {
        // With nothing saved, for example after logout, this yields latitude 0.0, longitude 0.0,
        // accuracy 9999 and isAccurate false.
        Double latitude = Double.parseDouble(sharedPreferences.getString(LATITUDE, "0"));
        Double longitude = Double.parseDouble(sharedPreferences.getString(LONGITUDE, "0"));
        float accuracy = sharedPreferences.getFloat(ACCURACY, 9999);
        boolean isAccurate = sharedPreferences.getBoolean(IS_ACCURATE, false);
        return new TTNewLocation(latitude, longitude, isAccurate, accuracy);
    }

    @Override
    public String getAccessToken() {
        return sharedPreferences.getString(KEY_TOKEN,"");
    }

}
