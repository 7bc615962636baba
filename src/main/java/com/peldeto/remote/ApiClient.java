package com.peldeto.remote;

import android.os.Handler;
import android.os.Looper;

import com.peldeto.utills.AppConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client. The system property "peldeto.baseUrl" points it at another backend
 * (such as the stand-in on this machine); without it, AppConstants.baseUrl is used. Callbacks run
 * on the main looper, as they do on a device.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "peldeto.baseUrl";

    public static <T> T getClient(Class<T> service) {
        // Callbacks are posted to the main looper, so they run only when that looper runs. Tests
        // idle it to deliver them.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, AppConstants.baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        return retrofit.create(service);
    }
}
