/*
 * Dispatches lifecycle events to BaseApplication: ON_START calls onMoveToForeground and ON_STOP
 * calls onMoveToBackground, while other events and the onAny pass do nothing.
 */
package com.pritetix.nddb.common;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BaseApplication_LifecycleAdapter implements GeneratedAdapter {
    final BaseApplication mReceiver;

    BaseApplication_LifecycleAdapter(BaseApplication receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is supplied, approveCall must allow the method first, which stops the
            // same method from running twice for one event.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
            return;
        }
    }
}
