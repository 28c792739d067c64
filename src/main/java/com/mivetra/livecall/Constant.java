/*
 * Holds process-wide static state and small helpers shared across screens. The server and socket
 * URLs come from native methods, backed by the "native-lib" library that the static initializer
 * loads when the class is first used. Preference helpers use the "PREF_VIDEO" file with the key
 * names declared here, and ad unit ids go to a separate "GAds" file. The getters and setters that
 * take a context fall back to MyApplication.instance when given null.
 */
package com.mivetra.livecall;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.mivetra.livecall.retromodel.RegisterModel;

import java.util.ArrayList;

public class Constant {
    /**
     * Resolved from native-lib, which the static block loads before any static method of this
     * class can run.
     */
    public static native String baseAppUrl();

    public static native String getSocketUrl();

    /**
     * Set by Age_Activity in onResume and cleared in onPause only when that screen is finishing;
     * AppOpenManager.onStart reads it before showing an ad.
     */
    public static boolean isForeground;
    public static String appName = "LiveTalk";

    /**
     * Null until some code assigns it, so every reader must check for null.
     */
    @Nullable
    public static RegisterModel registerModel = null;

    /**
     * Set true when the live call screen resumes.
     */
    public static boolean ifSuspendedUser;


    public static ArrayList<String> tagList = new ArrayList<>();

    /**
     * Key names for the PREF_VIDEO file; the ad ids use the separate GAds file.
     */
    public static String prefFileName = "PREF_VIDEO";
    public static String keyIsFirst = "is_first";
    public static String keyName = "name";
    public static String keyGender = "gender";
    public static String keyIsLoaded = "isLoaded";
    public static String keyEmojiCount = "emji_count";
    public static String keyAudioMode = "audio_mode";

    /**
     * Writes all five ids in one editor. apply updates the in-memory values at once, so
     * AppOpenManager's later read of "appopenid" in the same process sees them.
     */
    public static void saveAdIds(Context context, String banner, String interstitial, String native_adv, String appopen, String reward) {
        SharedPreferences sharedPref = context.getSharedPreferences("GAds", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("bannerid", banner);
        editor.putString("interstitialid", interstitial);
        editor.putString("nativeid", native_adv);
        editor.putString("appopenid", appopen);
        editor.putString("rewardid", reward);
        editor.apply();
    }
    /**
     * Needs MyApplication.instance to be set, because the content resolver is taken from it and
     * not from a caller's context.
     */
    public static String getAndroidId() {
        String android_id;

        ContentResolver cr = MyApplication.instance.getContentResolver();
        android_id = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

        return android_id;
    }

    public static int defaultMode = 1;
    /**
     * Returns true for a network that is still connecting, and false when there is no active
     * network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns 5 when no count has ever been stored.
     */
    public static int getEmojiCount(Context context) {
        if (context == null) {
            context = MyApplication.instance;
        }
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        return preferences.getInt(keyEmojiCount, 5);
    }

    /**
     * Returns "No Name" when no name has been saved.
     */
    public static String getUserName(Context context) {
        if (context == null) {
            context = MyApplication.instance;
        }
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        return preferences.getString(keyName, "No Name");
    }
    /**
     * Only ever stores true. Nothing in this class resets the flag to false.
     */
    public static void setLoaded(Context context) {
        if (context == null) {
            context = MyApplication.instance;
        }
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(keyIsLoaded, true).apply();
    }


    static {
        // Runs once, on first use of the class, so the native URL methods are linked before they
        // are called.
        System.loadLibrary("native-lib");
    }

}
