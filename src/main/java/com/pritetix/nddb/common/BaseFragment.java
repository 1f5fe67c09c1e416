/*
 * Base fragment that implements BaseView almost entirely by delegating to its hosting BaseActivity
 * and, through it, to BaseApplication. Only the permission helper belongs to the fragment itself,
 * and it is created lazily. The delegating calls need an attached host that is a BaseActivity.
 */
package com.pritetix.nddb.common;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.pritetix.nddb.permission.PermissionHelper;
import com.pritetix.nddb.permission.PermissionHelperImpl;
import com.pritetix.nddb.utils.PreferencesHelper;

public class BaseFragment extends Fragment implements BaseView{

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Built on the first getPermission call from this fragment, separate from the activity's
     * helper.
     */
    private PermissionHelper permissionHelper;
    //region Lifecycle

    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }

    //endregion


    //region on back press

    public boolean onBackPressed() {
        return false;
    }

    //endregion


    //region loading/no internet

    @Override
    public void hideLoading() {
        getBaseActivity().hideLoading();
    }

    @Override
    public void showLoading() {
        getBaseActivity().showLoading();
    }

    @Override
    public String getNoInternetMessage() {
        return getBaseActivity().getNoInternetMessage();
    }

    //endregion

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
        return getBaseActivity().getAnalyticsHelper();
    }

    @Override
    public String getServerErrorMessage() {
        return getBaseActivity().getServerErrorMessage();
    }

    //region on form edit data changed
    @Override
    public void onFormEdited(String formId, String data) {
        getBaseActivity().onFormEdited(formId, data);
    }
    //endregion



    @Override
    public PermissionHelper getPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelperImpl(this);
        }

        return permissionHelper;
    }

    //audit trail
    @Override
    public void sendUserLocation() {
        getBaseActivity().sendUserLocation();
    }

    @Override
    public void sendLogoutTime() {
        getBaseActivity().sendLogoutTime();
    }

    @Override
    public void enableAuditTrail(Boolean enable) {
        // Goes straight to BaseApplication, with the same effect as the activity's
        // enableAuditTrail.
        getBaseActivity().getBaseApp().enableAuditTrail(enable);
    }

    @Override
    public void showDialog(int dialogId, String title, String message, String positive, String negative, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        getBaseActivity().showDialog(dialogId, title, message, positive, negative, okClickListener, cancelClickListener);
    }

    @Override
    public PreferencesHelper getPreferences() {
        // Reads the application's shared preferences, the same instance the activity returns.
        return getBaseActivity().getBaseApp().getPreferences();
    }

    @Override
    public boolean isNetworkAvailable() {
        return getBaseActivity().isNetworkAvailable();
    }


    public void showToast(String toastMessage) {
        getBaseActivity().showToast(toastMessage);
    }

    public BaseActivity getBaseActivity() {
        // getActivity is null while the fragment is detached, so every delegating method fails
        // then; a host that is not a BaseActivity fails the cast.
        return (BaseActivity) getActivity();
    }

    public void setToolbarTitle(Toolbar toolbar, String screenTitle) {
        getBaseActivity().setToolbar(toolbar, screenTitle);
    }

    /**
     * Applies BaseActivity's rule: the text is returned untrimmed if it has any non-whitespace,
     * otherwise an empty string.
     */
    public String getString(EditText editText){
        return getBaseActivity().getString(editText);
    }

    /**
     * The exception is sent to Crashlytics as a non-fatal through the host activity.
     */
    public void logError(Exception exception) {
        getBaseActivity().logError(exception);
    }


}
