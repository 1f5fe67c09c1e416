package com.pritetix.nddb.common;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.PreferencesHelper;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for all presenters. It follows the lifecycle of its view (an activity or a support
 * fragment): on start it reports the screen name, on stop it disposes the calls still running.
 * Calls run on the io scheduler and deliver on the main thread, with the view's loading state
 * shown while they run.
 */
public abstract class BasePresenter implements LifecycleObserver {

    private final BaseView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected BasePresenter(BaseView view) {
        this.view = view;
        // Views are activities or support fragments; ON_START/ON_STOP reach onAttach/onDetach
        // through BasePresenter_LifecycleAdapter.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    public abstract String getScreenName();

    public PreferencesHelper getPreferencesHelper() {
        return view.getPreferences();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAttach() {
        // Some presenters have no screen name.
        String screenName = getScreenName();
        if (screenName != null) {
            view.getAnalyticsHelper().setScreenName(screenName);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onDetach() {
        // Disposing also hides the loading state of each pending call.
        disposables.clear();
    }

    protected <T> void executeAsyncWithProgress(Observable<T> observable, BaseObserver<T> observer) {
        // Offline, the observer gets one error and is not subscribed, so it can still be used later.
        if (!view.isNetworkAvailable()) {
            ErrorResponse.Error error = new ErrorResponse.Error();
            error.setCode(AppConstants.NO_INTERNET_CODE);
            error.setMessage(view.getNoInternetMessage());
            observer.onError(Collections.singletonList(error));
            return;
        }

        final AtomicBoolean loading = new AtomicBoolean(true);
        final Action hideLoading = new Action() {
            @Override
            public void run() {
                // Only once per call: a result handler may start a new call that shows loading.
                if (loading.getAndSet(false)) {
                    view.hideLoading();
                }
            }
        };

        view.showLoading();
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(new Consumer<Notification<T>>() {
                    @Override
                    public void accept(Notification<T> notification) throws Exception {
                        // Runs before the observer sees the result or the error.
                        hideLoading.run();
                    }
                })
                .doOnDispose(hideLoading)
                .subscribeWith(observer));
    }

    protected <T, R> void executeAsyncWithProgress(Observable<T> observable, Function<T, R> mapper,
                                                   BaseObserver<R> observer) {
        // The mapper runs on the io scheduler; an exception it throws reaches observer.onError.
        executeAsyncWithProgress(observable.map(mapper), observer);
    }
}
