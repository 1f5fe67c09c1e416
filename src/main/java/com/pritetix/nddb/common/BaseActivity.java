/*
 * Base activity that implements BaseView and AnalyticsHelper for the screens built on it. It shows
 * a progress overlay, toasts and non-cancelable dialogs, reads preferences, lazily creates a
 * permission helper and forwards audit-trail calls to BaseApplication. Analytics go to Firebase
 * Analytics and errors to Crashlytics, with user identity taken from stored preferences. Back
 * presses, including the toolbar up arrow, are first offered to attached BaseFragments.
 */
package com.pritetix.nddb.common;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritetix.nddb.R;
import com.pritetix.nddb.events.OnFormDataChangedEvent;
import com.pritetix.nddb.permission.PermissionHelper;
import com.pritetix.nddb.permission.PermissionHelperImpl;
import com.pritetix.nddb.utils.GenericDialog;
import com.pritetix.nddb.utils.PreferencesHelper;
import com.pritetix.nddb.utils.Utilities;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements BaseView,AnalyticsHelper {

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Created on the first getPermission call and reused for this activity afterwards.
     */
    private PermissionHelper permissionHelper;

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // RxJavaPlugins keeps a single process-wide handler, so every activity's onCreate replaces
        // the earlier one with a handler bound to itself.
        super.onCreate(savedInstanceState);
        // Rx errors no observer can take go to analytics through AppLevelErrorHandler.
        RxJavaPlugins.setErrorHandler(new AppLevelErrorHandler(this));
    }

    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }

    /**
     * Writes the event name to the Crashlytics log, then sends it to Firebase; a null bundle is
     * replaced by an empty one before sending.
     */
    public void logEvent(String event, Bundle bundle) {
        Crashlytics.log(event);
        if(bundle == null){
            bundle = new Bundle();
        }
        getFirebaseAnalytics().logEvent(event,bundle);
    }

    /**
     * This cast requires the app's Application class to be BaseApplication, which holds
     * preferences, analytics and audit-trail logic.
     */
    BaseApplication getBaseApp() {
        return (BaseApplication) getApplication();
    }

    public void showToast(String toastMessage) {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int msg) {
        showToast(getString(msg));
    }

    //region Get Text from UI Views
    public String getString(AppCompatEditText appCompatEditText){
        // Returns the text unchanged and untrimmed when it has any non-whitespace character,
        // otherwise an empty string. For example, "  ab " comes back as "  ab ", while "   ", a
        // null view or null text all give "".
        return appCompatEditText != null && appCompatEditText.getText() != null && appCompatEditText.getText().toString().trim().length() > 0 ? appCompatEditText.getText().toString() : "";
    }

    /**
     * Applies the same rule as the AppCompatEditText overload, for plain EditText fields.
     */
    public String getString(EditText editText){
        return editText != null && editText.getText() != null && editText.getText().toString().trim().length() > 0 ? editText.getText().toString() : "";
    }
    //endregion

    public void setToolbar(Toolbar toolbar, String screenTitle) {
        // A null toolbar leaves the action bar untouched. Otherwise the built-in title is blanked
        // and the text goes into the toolbar's own toolbar_title view, which the layout must
        // contain.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            TextView txt = toolbar.findViewById(R.id.toolbar_title);
            txt.setText(screenTitle);
        }
    }

    public void overrideToolbarBackIcon(@DrawableRes int drawableRes) {
        // Does nothing until an action bar exists, so call it after setToolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(drawableRes);
        }
    }

    @Override
    public void logError(String message) {
        // Wraps the message in an Exception so Crashlytics records it as a non-fatal with a stack
        // trace from this point.
        logError(new Exception(message));
    }

    @Override
    public void logError(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    //endregion

    //region Firebase analytics
    @Override
    public void logEvent(String event) {
        logEvent(event, null);
    }

    private FirebaseAnalytics getFirebaseAnalytics() {
        return getBaseApp().getFirebaseAnalytics();
    }

    @Override
    public void setScreenName(String screenTitle) {
        // A null class override lets Firebase report the activity's own class name with the screen
        // title.
        getFirebaseAnalytics().setCurrentScreen(this, screenTitle, null);
    }


    @Override
    public void setUserDetails() {
        // In both Firebase and Crashlytics, the stored email becomes the user id and the device id
        // becomes a user property.
        getFirebaseAnalytics().setUserId(getPreferences().getEmail());
        getFirebaseAnalytics().setUserProperty(AnalyticsConstants.DEVICE_ID, Utilities.getDeviceId(this));

        Crashlytics.setUserEmail(getPreferences().getEmail());
        Crashlytics.setString(AnalyticsConstants.DEVICE_ID, Utilities.getDeviceId(this));


    }
    //endregion

    //region no internet/show loader


    @Override
    public void hideLoading() {
        // In layouts without rl_progress_container both loading methods do nothing; INVISIBLE
        // keeps the overlay's space in the layout.
        RelativeLayout rlProgressContainer = findViewById(R.id.rl_progress_container);
        if (rlProgressContainer != null)
            rlProgressContainer.setVisibility(View.INVISIBLE);
    }




    @Override
    public void showLoading() {
        RelativeLayout rlProgressContainer = findViewById(R.id.rl_progress_container);
        if (rlProgressContainer != null)
            rlProgressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isNetworkAvailable() {
        return Utilities.isNetworkAvailable(this);
    }


    //endregion


    @Override
    public void showDialog(int dialogId, String title, String message, String positive, String negative, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        // The dialog is not cancelable, so back presses and outside touches do not dismiss it; the
        // two listeners handle its buttons.
        GenericDialog dialog = new GenericDialog(this, dialogId, title, message, positive, negative);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setNegativeBtnListener(cancelClickListener);
        dialog.setPositiveBtnListener(okClickListener);
        dialog.show();
    }

    @Override
    public PreferencesHelper getPreferences() {
        return ((BaseApplication) getApplication()).getPreferences();
    }

    @Override
    public String getNoInternetMessage() {
        return getString(R.string.no_internet_connection);
    }

    @Override
    public String getServerErrorMessage() {
        return getString(R.string.server_error);
    }

    //region on form edit data changed
    @Override
    public void onFormEdited(String formId, String data) {
        // Posts to the default EventBus, where subscribers to OnFormDataChangedEvent get the form
        // id and its data.
        EventBus.getDefault().post(new OnFormDataChangedEvent(formId, data));
    }
    //endregion

    //region Permission helper
    @Override
    public PermissionHelper getPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelperImpl(this);
        }

        return permissionHelper;
    }

    //endregion


    //region audit trail

 @Override
    public void sendUserLocation() {
        // Audit-trail calls go to BaseApplication, which sends nothing unless a user is logged in
        // and the trail is enabled.
        getBaseApp().sendUsersLocation();
    }

    @Override
    public void sendLogoutTime() {
        getBaseApp().sendLogoutTime();
    }
    @Override
    public void enableAuditTrail(Boolean enable) {
        getBaseApp().enableAuditTrail(enable);
    }

    //endregion



    //region on back press

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is treated as a back press, so it is offered to fragments first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Only BaseFragment instances are asked, in fragment-manager order. With none, or none
        // returning true, the default back behaviour runs.
        boolean handledByChilds = false;
        // the first child fragment that handles the back press stops the default behaviour
        for (Object f : fragmentList) {
            if (f instanceof BaseFragment) {
                handledByChilds = ((BaseFragment) f).onBackPressed();
                if (handledByChilds)
                    break;
            }
        }

        if (!handledByChilds) {
            super.onBackPressed();
        }
    }

    //endregion

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
        // The activity itself is the analytics helper, so fragments reach the same Firebase and
        // Crashlytics calls.
        return this;
    }
}
