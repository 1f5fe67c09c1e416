/*
 * RxJava error Consumer that reports each Throwable it receives by passing its localized message
 * to the AnalyticsHelper's logEvent; BaseActivity installs one as the global RxJava error handler.
 */
package com.pritetix.nddb.common;

import io.reactivex.functions.Consumer;

public class AppLevelErrorHandler implements Consumer<Throwable> {

    private AnalyticsHelper analyticsHelper;

    public AppLevelErrorHandler(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        analyticsHelper.logEvent(throwable.getLocalizedMessage());
    }
}
