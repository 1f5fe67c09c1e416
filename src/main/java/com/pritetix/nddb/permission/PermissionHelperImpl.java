package com.pritetix.nddb.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks permissions for an activity or a fragment. A held permission is reported at once;
 * otherwise a headless fragment added to the host activity asks for it and receives the result,
 * so the screens need not forward onRequestPermissionsResult.
 */
public class PermissionHelperImpl implements PermissionHelper {

    private static final String FRAGMENT_TAG = "com.pritetix.nddb.permission.PermissionHelper";

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private final FragmentActivity activity;
    private final Fragment fragment;

    private FragmentManager fragmentManager;
    private PermissionFragment permissionFragment;

    public PermissionHelperImpl(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionHelperImpl(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void checkLocationPermission(PermissionObserver observer) {
        check(LOCATION_PERMISSIONS, observer);
    }

    @Override
    public void checkStoragePermission(PermissionObserver observer) {
        check(STORAGE_PERMISSIONS, observer);
    }

    @Override
    public void checkCameraPermission(PermissionObserver observer) {
        check(CAMERA_PERMISSIONS, observer);
    }

    private void check(String[] permissions, PermissionObserver observer) {
        // A fragment's activity is read at check time, when the fragment is attached.
        FragmentActivity host = activity != null ? activity : fragment.getActivity();
        if (isGranted(host, permissions)) {
            observer.onPermissionGranted();
        } else {
            getPermissionFragment(host).request(permissions, observer);
        }
    }

    private static boolean isGranted(FragmentActivity host, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionFragment getPermissionFragment(FragmentActivity host) {
        FragmentManager manager = host.getSupportFragmentManager();
        if (manager != fragmentManager || permissionFragment == null) {
            fragmentManager = manager;
            permissionFragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (permissionFragment == null) {
                permissionFragment = new PermissionFragment();
                // Not committed now: checks also run while the manager executes transactions
                // (from onCreateView). Requests wait in the fragment until it is created.
                manager.beginTransaction().add(permissionFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }
        return permissionFragment;
    }

    /**
     * Headless fragment that asks for permissions and turns each result into one observer call.
     */
    public static class PermissionFragment extends Fragment {

        private final SparseArray<Request> requests = new SparseArray<>();
        private final List<Request> waiting = new ArrayList<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (Request request : waiting) {
                start(request);
            }
            waiting.clear();
        }

        void request(String[] permissions, PermissionObserver observer) {
            Request request = new Request(permissions, observer);
            if (isAdded()) {
                start(request);
            } else {
                waiting.add(request);
            }
        }

        private void start(Request request) {
            // Fragment request codes must fit in the lower 16 bits.
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 0xffff + 1;
            requests.put(requestCode, request);
            requestPermissions(request.permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Request request = requests.get(requestCode);
            if (request == null) {
                return;
            }
            requests.remove(requestCode);

            // An interrupted request comes back with empty arrays and counts as a denial.
            boolean granted = grantResults.length > 0;
            boolean neverAskAgain = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // Denied and no rationale to show: the user chose "don't ask again".
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        neverAskAgain = true;
                    }
                }
            }

            if (granted) {
                request.observer.onPermissionGranted();
            } else if (neverAskAgain) {
                request.observer.onPermissionNeverAskAgain();
            } else {
                request.observer.onPermissionDenied();
            }
        }
    }

    private static class Request {
        final String[] permissions;
        final PermissionObserver observer;

        Request(String[] permissions, PermissionObserver observer) {
            this.permissions = permissions;
            this.observer = observer;
        }
    }
}
