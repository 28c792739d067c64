/*
 * Lets the user choose boy, girl or both, then moves on to Country_Activity. onCreate preloads an
 * interstitial and sets up the banner and one native ad slot. It then wires the three choice rows
 * and the submit button. The choice lives only in the two radio buttons, and the submit intent
 * carries no extras. onResume and onPause update the shared Constant.isForeground flag like the
 * other screens do.
 */
package com.mivetra.livecall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerView;
import com.safedk.android.utils.Logger;

import ads.BannerListener;
import ads.InterstitialManager;
import ads.NativeAdLoader;

public class GenderActivity extends AppCompatActivity {
    /**
     * Tappable rows that set the radio buttons, filled in by findViewById in onCreate after
     * setContentView.
     */
    public RelativeLayout boyLayout ;
    public RelativeLayout girlLayout;
    public RelativeLayout bothLayout;
    public RelativeLayout submitButton;
    public RadioButton boySelect;
    public RadioButton girlSelect;


    @Override
    public final void onBackPressed() {
        // finish() comes before the ad request, so back closes this screen even while the ad is
        // being requested.
        super.finish();
        InterstitialManager.showInterstitial(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Preload interstitials
        InterstitialManager.loadInterstitial(this);

        // Banner
        ATBannerView atBannerView = new ATBannerView(this);
        atBannerView.setPlacementId(getString(R.string.topup_banner));
        FrameLayout container = findViewById(R.id.adview_container);
        container.addView(atBannerView);
        atBannerView.setBannerAdListener(new BannerListener(atBannerView));
        atBannerView.loadAd();
        LinearLayout linearAdLayout = findViewById(R.id.linearAdsNative_dialog);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(this, linearAdLayout);
        nativeAdLoader.loadAd();

        boyLayout = findViewById(R.id.boy_layout);
        girlLayout = findViewById(R.id.girl_layout);
        bothLayout = findViewById(R.id.both_layout);

        boySelect = findViewById(R.id.boy_select);
        girlSelect = findViewById(R.id.girl_select);

        submitButton = findViewById(R.id.txtSubmit);


        // The three rows form one choice by setting the radio buttons directly. "Both" is shown as
        // boy and girl both unchecked.
        boyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {


                // Both buttons are set on every tap, so a girl selection made earlier is cleared
                // here.
                boySelect.setChecked(true);
                girlSelect.setChecked(false);

            }
        });

        girlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                boySelect.setChecked(false);
                girlSelect.setChecked(true);

            }
        });


        bothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                boySelect.setChecked(false);
                girlSelect.setChecked(false);

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The intent has no extras, so Country_Activity receives nothing about the
                // selection. This screen is not finished, so back from Country_Activity returns
                // here.
                Intent intent = new Intent(GenderActivity.this, Country_Activity.class);
                GenderActivity.startActivityLogged(GenderActivity.this, intent);
                // The ad is requested after the launch, from this activity that stays in the back
                // stack, in the same order Country_Activity uses.
                InterstitialManager.showInterstitial(GenderActivity.this);
            }
        });

    }

    // Starts the activity with a logged call; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        // The log line runs before the null check, so a null intent is logged but nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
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
}
