package util;

import android.util.Log;

import com.mivetra.livecall.Constant;
import com.mivetra.livecall.retromodel.RegisterModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log lines of the install referrer check, and the answer to the user registration, which becomes
 * Constant.registerModel.
 */
public class AnalyticsHolder implements Callback<RegisterModel> {
    private static final String TAG = "InstallReferrer";

    public static void logVerbose(String message) {
        Log.v(TAG, message);
    }

    public static void logWarn(String message) {
        Log.w(TAG, message);
    }

    @Override
    public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
        if (response.body() != null) {
            Constant.registerModel = response.body();
        }
    }

    @Override
    public void onFailure(Call<RegisterModel> call, Throwable t) {
        Log.w(Constant.appName, "User registration failed", t);
    }
}
