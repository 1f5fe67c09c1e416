/*
 * Contract for screen tracking, error and event logging and user identification; BaseActivity
 * implements it with Firebase Analytics and Crashlytics.
 */
package com.pritetix.nddb.common;

public interface AnalyticsHelper {
    void setScreenName(String screenName);
    void logError(String message);
    void logError(Throwable exception);
    void logEvent(String eventName);
    void setUserDetails();
}
