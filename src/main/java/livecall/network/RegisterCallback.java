/*
 * Retrofit callback for the registration call. A response with a parsed body becomes
 * Constant.registerModel, whose id later requests send as user_id.
 */
package livecall.network;

import android.util.Log;

import com.mivetra.livecall.Constant;
import com.mivetra.livecall.retromodel.RegisterModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to the user registration, which becomes Constant.registerModel.
 */
public class RegisterCallback implements Callback<RegisterModel> {
    @Override
    public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
        // An error response or an empty body leaves any earlier model in place.
        if (response.body() != null) {
            Constant.registerModel = response.body();
        }
    }

    @Override
    public void onFailure(Call<RegisterModel> call, Throwable t) {
        // A network failure is only logged, and no retry is made here.
        Log.w(Constant.appName, "User registration failed", t);
    }
}
