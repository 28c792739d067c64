/*
 * Collects the user's age on one screen and, once the field is not blank, opens GenderActivity and
 * shows an interstitial. An interstitial, a banner and a native ad are all requested in onCreate,
 * so each can load while the user types. onResume and onPause keep the shared
 * Constant.isForeground flag in step with this screen, and AppOpenManager reads that flag when the
 * app returns to the foreground. The MAX ad-view callbacks are implemented here, and only the
 * revenue callback does any work.
 */
package com.mivetra.livecall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import analytics.AnalyticsHolder;
import ads.BannerListener;
import ads.InterstitialManager;
import ads.NativeAdLoader;

public class Age_Activity extends AppCompatActivity implements
        MaxAdViewAdListener,
        MaxAdRevenueListener {

    /**
     * Bound in onCreate and read on every submit tap. Only blank text is rejected, and the value
     * is never parsed as a number.
     */
    public EditText editText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_);



        // The full-screen flag is applied to this window after the layout is set, which hides the
        // status bar while the screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Requested up front so an ad can be ready when showInterstitial runs on submit or on
        // back.
        InterstitialManager.loadInterstitial(this);
        LoadBanner();
        LoadNativeAd();

        editText = findViewById(R.id.age);

        RelativeLayout imgNavigation = findViewById(R.id.txtSubmit);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Because of trim, input made only of spaces, such as "   ", counts as empty: it
                // shows the error and keeps focus on the field.
                if(editText.getText().toString().trim().equals("")){
                  editText.setError("Enter your Age");
                  editText.requestFocus();
                } else {
                    // The next screen is started first and the interstitial is shown after it, so
                    // the ad appears on top of GenderActivity's launch.
                    Intent intent = new Intent(Age_Activity.this, GenderActivity.class);
                    startActivity(intent);
                    InterstitialManager.showInterstitial(Age_Activity.this);
                }
            }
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
        // Set on every resume, including a return from the background, so AppOpenManager.onStart
        // sees the app as in the foreground.
        Constant.isForeground = true;
    }

    @Override
    public void onBackPressed() {

        finish();
        InterstitialManager.showInterstitial(this);
    }



    private void LoadNativeAd() {
        LinearLayout container = findViewById(R.id.linearAdsNative_dialog);
        NativeAdLoader loader = new NativeAdLoader(Age_Activity.this, container);
        loader.loadAd();
    }
    private void LoadBanner() {

        // The banner is built in code and added to adview_container. Its listener is attached
        // before loadAd so it receives the load result.
        ATBannerView bannerView = new ATBannerView(this);
        bannerView.setPlacementId(getString(R.string.topup_banner));
        FrameLayout container = findViewById(R.id.adview_container);
        container.addView(bannerView);
        bannerView.setBannerAdListener(new BannerListener(bannerView));
        bannerView.loadAd();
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
        // Each paid-revenue callback records one event by name only, and no field of the ad is
        // read.
        AnalyticsHolder.getTracker().track("trackAdRevenue");
    }
}
