/*
 * Builds one OkHttp client and one Retrofit instance for each object, for the app's REST API.
 * Subclasses call create with a private service interface to get a typed client. Every request
 * passes through an inner interceptor that reads the outer preferences helper only when the
 * request is sent and adds a bearer Authorization header. Objects made with the no-argument
 * constructor therefore send no such header.
 */
package com.pritetix.nddb.network;

import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.PreferencesHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkProvider {

    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private PreferencesHelper preferenceHelper;

    /**
     * Calls this() first, so the client and Retrofit exist before the helper is set; that order is
     * harmless because the interceptor reads the helper only when a request is sent.
     */
    public NetworkProvider(PreferencesHelper preferenceHelper) {
        this();
        this.preferenceHelper = preferenceHelper;
    }

    public NetworkProvider() {
        this.initOkhttp();
        this.initRetrofit();
    }

    private void initOkhttp() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // A connection or a read that stalls for more than 60 seconds fails the call.
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.addNetworkInterceptor(new AuthenticationInterceptors());

        okHttpClient = httpClient.build();
    }

    /**
     * Every relative path in the service interfaces resolves against this base URL. Because it
     * ends with "/", "collections" resolves to ".../v1/collections". The system property
     * nddb.api.url, when set, points it at another server (the server stand-in).
     */
    private void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("nddb.api.url", "https://gis.example:3035/v1/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Returns a Retrofit proxy whose methods turn the interface's annotations into HTTP calls
     * through the shared client.
     */
    public <T> T create(final Class<T> tClass) {
        return retrofit.create(tClass);
    }

    public class AuthenticationInterceptors implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request newRequest;
            if (preferenceHelper != null) {
                 newRequest = request.newBuilder().addHeader("Authorization", AppConstants.TOKENBEARER + preferenceHelper.getAccessToken()).build();
            } else {
                newRequest = request;
            }
            return chain.proceed(newRequest);
        }
    }
}
