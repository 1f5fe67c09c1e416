/*
 * Declares the splash screen's contract: a view that can open the login or the home screen, and an
 * abstract BasePresenter whose onSplashScreenCompleted chooses between them.
 */
package com.pritetix.nddb.ui.splashscreen;

import com.pritetix.nddb.common.BasePresenter;
import com.pritetix.nddb.common.BaseView;

public interface SplashContract {

    interface View extends BaseView {

        void showLoginScreen();

        void showHomeScreen();

    }

    abstract class Presenter extends BasePresenter {

        protected Presenter(BaseView view) {
            super(view);
        }

        public abstract void onSplashScreenCompleted();

    }
}
