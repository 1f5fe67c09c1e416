package com.pritetix.nddb.permission;

/**
 * Checks a runtime permission group and asks for it when it is not held yet.
 */
public interface PermissionHelper {

    void checkLocationPermission(PermissionObserver observer);

    void checkStoragePermission(PermissionObserver observer);

    void checkCameraPermission(PermissionObserver observer);
}
