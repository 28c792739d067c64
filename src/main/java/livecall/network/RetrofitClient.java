/*
 * Holds one lazily built Retrofit instance for the app server.
 */
package livecall.network;

import android.os.Handler;
import android.os.Looper;

import com.mivetra.livecall.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client for the app's server; callbacks run on the main thread.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        // Synchronized, so calls racing on first use still build only one client. The base url is
        // read once here, so later changes to it are not seen.
        if (retrofit == null) {
            // Posting callbacks to the main looper lets onResponse and onFailure touch views
            // directly.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.baseAppUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
