package com.pritetix.nddb.permission;

/**
 * Told the outcome of one permission check.
 */
public interface PermissionObserver {

    void onPermissionGranted();

    void onPermissionDenied();

    /**
     * Denied with "don't ask again": only the system settings can grant it now.
     */
    void onPermissionNeverAskAgain();
}
