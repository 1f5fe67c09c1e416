package com.pritetix.nddb.ui.splashscreen;

import com.pritetix.nddb.common.AnalyticsConstants;

public class SplashPresenter extends SplashContract.Presenter {

    private SplashContract.View view;

    SplashPresenter(SplashContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onSplashScreenCompleted() {
        //if the user is already logged in show them the home screen
        //if not show login screen
        if (view.getPreferences().isUserLoggedIn()) {
            view.showHomeScreen();
        } else {
            view.showLoginScreen();
        }
    }

    @Override
    public String getScreenName() {
        return AnalyticsConstants.SPLASH_SCREEN;
    }
}
