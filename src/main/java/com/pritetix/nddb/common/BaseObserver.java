/*
 * RxJava observer base that hands each emitted item to onOperationCompleted and turns every
 * failure into a list of ErrorResponse.Error passed to onError(List). HTTP errors other than 404
 * and 500 are read from their JSON error body. All other failures become one generic error, which
 * is worded and logged through the optional BaseView.
 */
package com.pritetix.nddb.common;

import com.google.gson.Gson;
import com.pritetix.nddb.model.ErrorResponse;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.Utilities;

import io.reactivex.observers.DisposableObserver;

import java.util.Arrays;
import java.util.List;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    /**
     * May be null when the no-arg constructor is used; generic errors then keep the throwable's
     * own message and are not logged.
     */
    BaseView view;

    public BaseObserver() {}

    public BaseObserver(BaseView view){
        this.view = view;
    }

    @Override
    public void onNext(T o) {
        onOperationCompleted(o);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // These two codes skip the error body and get the generic error.
            if (httpException.code() == 404 || httpException.code() == 500) {
                sendGenericError(httpException);
                return;
            }
            // A missing response or body, a read failure, malformed JSON or a null parse result
            // all end in the generic error instead.
            try {
                String errorResponse = httpException.response().errorBody().string();
                Gson gson = new Gson();
                ErrorResponse errorResponseObj = gson.fromJson(errorResponse, ErrorResponse.class);
                onError(errorResponseObj.getError());
            } catch (Exception e1) {
                sendGenericError(e1);
            }
        } else {
            sendGenericError(e);
        }
    }

    private void sendGenericError(Throwable e) {
        ErrorResponse.Error error = new ErrorResponse.Error();
        String message = e.getMessage();
        if (view != null) {
            message = view.getServerErrorMessage();
            view.getAnalyticsHelper().logError(e);
            Utilities.showLog(AppConstants.HTTP_ERR_TAG, e.getLocalizedMessage() + "");
        }
        error.setCode(AppConstants.GENERIC_ERROR_CODE);
        error.setMessage(message);
        onError(Arrays.asList(error));
    }

    public abstract void onOperationCompleted(T response);

    @Override
    public void onComplete() {
    }

    /**
     * Does nothing by default; subclasses override it to receive either the server's errors or the
     * single generic one.
     */
    public void onError(List<ErrorResponse.Error> error) {
    }

}
