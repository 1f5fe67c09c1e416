/*
 * The delay is timed with a Handler on the main looper. Whichever screen the presenter chooses,
 * that activity is started and this one finishes, so the splash is left only once.
 */
package com.pritetix.nddb.ui.splashscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.pritetix.nddb.R;
import com.pritetix.nddb.common.BaseActivity;
import com.pritetix.nddb.ui.homecreen.HomeActivity;
import com.pritetix.nddb.ui.loginScreen.LoginActivity;

/**
 * Launcher screen: shows the logo for SPLASH_DELAY_MS, then lets the presenter choose the login or
 * the home screen, and finishes.
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {

    private static final long SPLASH_DELAY_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable is held in a field so the same instance can be removed in onDestroy.
     */
    private final Runnable onDelayOver = new Runnable() {
        @Override
        public void run() {
            presenter.onSplashScreenCompleted();
        }
    };
    private SplashContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The presenter is created before the delay is posted, so the runnable never finds it
        // null.
        presenter = new SplashPresenter(this);
        handler.postDelayed(onDelayOver, SPLASH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early opens no further screen.
        handler.removeCallbacks(onDelayOver);
        super.onDestroy();
    }

    @Override
    public void showLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing takes the splash off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    @Override
    public void showHomeScreen() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
