/*
 * Lets the user pick one of many buttons, and every button opens MakeVideoCall_Activity and then
 * requests an interstitial ad. onCreate preloads that interstitial, so it is ready before any
 * button handler asks for it. It then adds one banner and fills four native ad slots. onResume and
 * onPause keep the shared Constant.isForeground flag in step with this screen, the same way the
 * other screens do.
 */
package com.mivetra.livecall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerView;
import com.safedk.android.utils.Logger;

import ads.BannerListener;
import ads.InterstitialManager;
import ads.NativeAdLoader;

public class Country_Activity extends AppCompatActivity {


    /**
     * Launching comes before the ad request, and the request is made from this activity. This
     * activity is not finished, so it stays in the back stack under the call screen.
     */
    public final void openVideoCall() {
        Intent startCallActivity = new Intent(this, MakeVideoCall_Activity.class);
        Country_Activity.startActivityLogged(this, startCallActivity);
        InterstitialManager.showInterstitial(this);
    }

    /**
     * Does the same steps as openVideoCall. B5, B6, B11, B12, B17 and B18 route here, and every
     * other handler routes to openVideoCall.
     */
    public final void openVideoCallAgain() {
        Intent startCallActivity = new Intent(this, MakeVideoCall_Activity.class);
        Country_Activity.startActivityLogged(this, startCallActivity);
        InterstitialManager.showInterstitial(this);
    }

    @Override
    public final void onBackPressed() {
        // finish() runs first, so the ad request comes from an activity that is already finishing.
        // Back then returns to the screen that started this one, which is GenderActivity's submit
        // in the shown code.
        super.finish();
        InterstitialManager.showInterstitial(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);

        // Preload interstitials
        InterstitialManager.loadInterstitial(this);

        // Banner
        ATBannerView atBannerView = new ATBannerView(this);
        // The banner is built in code and takes its placement id from string resources. It is
        // attached to adview_container and its listener is set before loadAd(), so no load
        // callback can arrive without a listener.
        atBannerView.setPlacementId(getString(R.string.topup_banner));
        FrameLayout container = findViewById(R.id.adview_container);
        container.addView(atBannerView);
        atBannerView.setBannerAdListener(new BannerListener(atBannerView));
        atBannerView.loadAd();
        // Each native slot gets its own NativeAdLoader bound to its own LinearLayout. Adding a
        // slot needs a matching id in activity_country.
        LinearLayout linearAdLayout = findViewById(R.id.linearAdsNative_dialog);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(this, linearAdLayout);
        nativeAdLoader.loadAd();

        LinearLayout linearAdLayout1 = findViewById(R.id.linearAdsNative_dialog1);
        NativeAdLoader nativeAdLoader1 = new NativeAdLoader(this, linearAdLayout1);
        nativeAdLoader1.loadAd();

        LinearLayout linearAdLayout2 = findViewById(R.id.linearAdsNative_dialog2);
        NativeAdLoader nativeAdLoader2 = new NativeAdLoader(this, linearAdLayout2);
        nativeAdLoader2.loadAd();

        LinearLayout linearAdLayout3 = findViewById(R.id.linearAdsNative_dialog3);
        NativeAdLoader nativeAdLoader3 = new NativeAdLoader(this, linearAdLayout3);
        nativeAdLoader3.loadAd();



    }



    @Override
    public final void onPause() {
        super.onPause();
        // Cleared as the screen closes, before the screen behind it resumes and sets it again. It
        // stays true when the app only goes to the background, for the app-open ad on return.
        if (isFinishing()) {
            Constant.isForeground = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Constant.isForeground = true;

    }

    // Starts the activity with a logged call; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        // The log line runs before the null check, so a null intent is still logged even though
        // nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    /**
     * B1 to B22 each ignore the View they receive and start a call. They are public, return void
     * and take one View, which is the form a layout's onClick attribute needs.
     */
    public void B1(View view) {
        openVideoCall();
    }

    public void B2(View view) {
        openVideoCall();
    }

    public void B3(View view) {
        openVideoCall();
    }

    public void B4(View view) {
        openVideoCall();
    }

    public void B5(View view) {
        openVideoCallAgain();
    }

    public void B6(View view) {
        openVideoCallAgain();
    }

    public void B7(View view) {
        openVideoCall();
    }

    public void B8(View view) {
        openVideoCall();
    }

    public void B9(View view) {
        openVideoCall();
    }

    public void B10(View view) {
        openVideoCall();
    }

    public void B11(View view) {
        openVideoCallAgain();
    }

    public void B12(View view) {
        openVideoCallAgain();
    }

    public void B13(View view) {
        openVideoCall();
    }

    public void B14(View view) {
        openVideoCall();
    }

    public void B15(View view) {
        openVideoCall();
    }

    public void B16(View view) {
        openVideoCall();
    }

    public void B17(View view) {
        openVideoCallAgain();
    }

    public void B18(View view) {
        openVideoCallAgain();
    }

    public void B19(View view) {
        openVideoCall();
    }

    public void B20(View view) {
        openVideoCall();
    }

    public void B21(View view) {
        openVideoCall();
    }

    public void B22(View view) {
        openVideoCall();
    }
}
