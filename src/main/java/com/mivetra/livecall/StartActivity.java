/*
 * Runs the entry screen after the splash: on create it may show a privacy dialog and a no-internet
 * dialog, asks for camera, microphone and storage permissions, starts an interstitial load and
 * fills a banner and a native ad slot. The Get Started button leads on to EditProfileActivity.
 * Permission answers come back in onRequestPermissionsResult under request code 186, where a
 * denied camera or microphone leads either to a retry dialog that calls checkPermissions again or
 * to a dialog handled by SettingsPromptListener. Back opens an exit dialog instead of leaving at
 * once.
 */
package com.mivetra.livecall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anythink.banner.api.ATBannerView;

import livecall.ui.AcceptClickListener;
import livecall.ui.DialogDismissListener;
import livecall.ui.SettingsPromptListener;

import ads.BannerListener;
import ads.InterstitialManager;
import ads.NativeAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartActivity extends AppCompatActivity {
    public RelativeLayout btnGetStarted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Hides the status bar for this screen's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        btnGetStarted = findViewById(R.id.btn_get_started);

        SharedPreferences sef = getSharedPreferences(Constant.prefFileName, Activity.MODE_PRIVATE);
        // A missing key reads as true, so the privacy dialog shows on a first run; this method
        // only reads the flag and never stores false itself.
        if (sef.getBoolean(Constant.keyIsFirst, true)) {
            final Dialog dialog = new Dialog(this,R.style.AdsDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.privacy_dialog_layout);
            // Not cancelable, so Back or an outside tap can't close it; with No hidden below, only
            // the Accept button is left to act.
            dialog.setCancelable(false);
            dialog.show();
            // Sized after show() so the full-screen layout applies to the shown dialog window.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            CheckBox acceptTerm = dialog.findViewById(R.id.checkBox1);
            CheckBox acceptTermCollect = dialog.findViewById(R.id.checkBox2);
            Button noBtn = dialog.findViewById(R.id.btnNegative);
            Button yesBtn = dialog.findViewById(R.id.btnPositive);
            noBtn.setVisibility(View.GONE);
            yesBtn.setText("Accept");
            noBtn.setText("No");
            // AcceptClickListener is given both check boxes and the dialog, so it can read the
            // boxes and act on the dialog.
            yesBtn.setOnClickListener(new AcceptClickListener(this,acceptTerm, acceptTermCollect, dialog));

            noBtn.setOnClickListener(new DialogDismissListener(dialog));


        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false; a network still connecting counts as available.
        boolean isInternetAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (!isInternetAvailable) {
            final Dialog dialog = new Dialog(this, R.style.df_dialog);
            dialog.setContentView(R.layout.dialog_no_internet);
            // Unlike the privacy dialog, this one can be closed by Back, an outside tap or its
            // button.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            
            dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new DialogDismissListener(dialog));
            dialog.show();
        }





        // Runs on every creation, even while the dialogs above are open, so the system prompt may
        // appear over them; its return value is not used here.
        checkPermissions();
        // Starts loading an interstitial early; the Get Started tap below asks for another load.
        InterstitialManager.loadInterstitial(this);
        ATBannerView atBannerView = new ATBannerView(this);
        atBannerView.setPlacementId(getString(R.string.topup_banner));
        FrameLayout container = findViewById(R.id.adview_container);
        container.addView(atBannerView);
        // BannerListener receives the banner it listens to; loadAd is called only after the view
        // is in the container and the listener is set.
        BannerListener bannerListener = new BannerListener(atBannerView);
        atBannerView.setBannerAdListener(bannerListener);
        atBannerView.loadAd();
        LinearLayout nativeAdContainer = findViewById(R.id.linearAdsNative_dialog);
        new NativeAdLoader(this, nativeAdContainer).loadAd();

        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile screen, then starts one more interstitial load; nothing here
                // shows it.
                startActivity(new Intent(StartActivity.this, EditProfileActivity.class));
                InterstitialManager.loadInterstitial(StartActivity.this);
            }
        });
    }

    /**
     * Collects each of the four permissions not yet granted and requests only those under code
     * 186, returning false; returns true only when all four are granted. Example: camera granted
     * and the other three denied requests three permissions.
     */
    public final boolean checkPermissions() {
        int resultCAMERA = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.CAMERA);
        int resultAudio = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.RECORD_AUDIO);

        int resultStorage = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int resultStorage2 = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (resultCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (resultAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }

        if (resultStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (resultStorage2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(StartActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 186);
            return false;
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 186) {
            // Every entry starts as PERMISSION_GRANTED, so a permission absent from the result is
            // treated as granted.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty result means the request was interrupted, so no dialog is shown.
            if (grantResults.length > 0) {
                // Entries are taken in pairs by index, so permissions and grantResults are
                // expected to be the same length.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Only camera and microphone decide the outcome; a denied storage permission shows
                // nothing.
                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // A rationale flag on either means the user can still be asked, so OK asks
                    // again through checkPermissions; otherwise the request is now blocked, for
                    // example after "don't ask again", and the other dialog is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        new AlertDialog.Builder(StartActivity.this)
                                .setTitle(getString(R.string.permission))
                                .setMessage(getString(R.string.permission_message))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        checkPermissions();
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
                        builder.setTitle(getString(R.string.permission));
                        builder.setMessage(getString(R.string.permission_neverask));
                        // Not cancelable, so the dialog can only be left through OK and
                        // SettingsPromptListener.
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(R.string.ok), new SettingsPromptListener(this));
                        builder.show();
                    }
                }
            }
        }
    }
    @Override
    public final void onBackPressed()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCancelable(true);
        // Transparent window background so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btn_yes=dialog.findViewById(R.id.tv_dialog_review_us_confirm);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                StartActivity.this.finish();
                // finish() closes this screen and finishAffinity() also closes the activities
                // below it in the task that share its affinity, so the app is left.
                StartActivity.this.finishAffinity();
                dialog.dismiss();
            }
        });
        TextView tv_dialog_review_us_cancel = dialog.findViewById(R.id.tv_dialog_review_us_cancel);
        // Cancel only closes the dialog and keeps the user here.
        tv_dialog_review_us_cancel.setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
