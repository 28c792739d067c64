/*
 * Shows the screen that leads to a video call. On creation it goes full screen, starts loading an
 * interstitial, puts a banner into the adview_container frame and loads a native ad into the
 * linearAdsNative_dialog layout. Tapping the videocall image starts VideoCall_Activity and then
 * asks InterstitialManager to show its ad, and the back key closes the screen the same way. The
 * pause and resume overrides keep the shared Constant.isForeground flag in step with this screen.
 * The class also receives MAX ad view callbacks, and a paid-revenue callback reports one
 * trackAdRevenue event.
 */
package com.mivetra.livecall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import ads.BannerListener;
import ads.InterstitialManager;
import ads.NativeAdLoader;
import analytics.AnalyticsHolder;

public class MakeVideoCall_Activity extends AppCompatActivity implements MaxAdViewAdListener, MaxAdRevenueListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_video_call);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loading starts at creation, so it overlaps with the user reading the screen; the click
        // and back handlers ask for the ad later.
        InterstitialManager.loadInterstitial(this);
        ATBannerView atBannerView = new ATBannerView(this);

        atBannerView.setPlacementId(getString(R.string.topup_banner));
        ((FrameLayout) findViewById(R.id.adview_container)).addView(atBannerView);
        // The listener is attached before loadAd, so it is in place for every callback of this
        // load.
        atBannerView.setBannerAdListener(new BannerListener(atBannerView));
        atBannerView.loadAd();

        LinearLayout linearLayout = findViewById(R.id.linearAdsNative_dialog);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(this, linearLayout);
        nativeAdLoader.loadAd();

        ((ImageView) findViewById(R.id.videocall)).setOnClickListener(view -> {
            Intent intent = new Intent(MakeVideoCall_Activity.this, VideoCall_Activity.class);
            startActivity(intent);
            // The call screen is started first, and the interstitial request follows with this
            // activity still as its context.
            InterstitialManager.showInterstitial(this);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared as the screen closes, before the screen behind it resumes and sets it again. It
        // stays true when the app only goes to the background, for the app-open ad on return.
        if (isFinishing()) {
            Constant.isForeground = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so it sets the flag again after a finishing screen above this
        // one has cleared it.
        Constant.isForeground = true;
    }

    @Override
    public void onBackPressed() {
        super.finish();
        InterstitialManager.showInterstitial(this);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        throw null;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        throw null;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        throw null;
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Only the event name is sent; neither the ad nor its revenue value is passed to the
        // tracker.
        AnalyticsHolder.getTracker().track("trackAdRevenue");

    }
}
