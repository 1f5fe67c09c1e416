/*
 * Lifecycle adapter that calls BasePresenter.onAttach on ON_START and onDetach on ON_STOP. Other
 * events, and the ON_ANY pass, do nothing.
 */
package com.pritetix.nddb.common;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BasePresenter_LifecycleAdapter implements GeneratedAdapter {
    final BasePresenter mReceiver;

    BasePresenter_LifecycleAdapter(BasePresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No ON_ANY handler exists here, so that pass returns at once.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // With a MethodCallsLogger, the method runs only if the logger approves the call;
            // without one it always runs.
            if (!hasLogger || logger.approveCall("onAttach", 1)) {
                mReceiver.onAttach();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onDetach", 1)) {
                mReceiver.onDetach();
            }
            return;
        }
    }
}
