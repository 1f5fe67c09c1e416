/*
 * Shared analytics strings: screen names meant for setScreenName, plus key names such as the
 * device-id property.
 */
package com.pritetix.nddb.common;

public class AnalyticsConstants {

    public static String SPLASH_SCREEN = "Splash Screen";
    public static String LOGIN_SCREEN = "Login Screen";
    public static String FORM_COLLECT_SCREEN = "Form Collect Screen";
    public static String FORGOT_SCREEN = "Forgot Screen";
    public static String AUDIO_SCREEN = "Audio Screen";
    public static String VIDEO_SCREEN = "Video Screen";
    public static final String HELP_SCREEN = "Help Screen";
    public static final String SIGNATURE_SCREEN = "Signature Screen";
    public static final String HOME_SCREEN = "Home Screen";
    public static final String DATA_AS_LIST_SCREEN = "Data in List";
    public static String MAP_LIST_SCREEN = "Data On Map Screen";
    public static String UPDATE_SCREEN = "Update Screen";
    /**
     * BaseActivity.setUserDetails uses this as the Firebase user property name and as the
     * Crashlytics key for the device id.
     */
    public static final String DEVICE_ID = "android_id";
    public static final String ACCESS_TOKEN = "Access Token";

}
