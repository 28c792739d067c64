/*
 * Runs the call-start screen: on create it reads the install referrer once, when online and the
 * keyIsLoaded preference is still false, reporting each setup result to a ReferrerResultReporter.
 * It then sends the user's name and Android ID to the server, starts an interstitial load and
 * fills Constant.tagList with the names of the emoji assets. The Submit button goes through
 * connect(), which opens LiveVideoCallActivity once camera and microphone are granted and
 * otherwise asks for them under request code 111 via EasyPermissions. Permission results come back
 * in onRequestPermissionsResult and are passed on to EasyPermissions.
 */
package com.mivetra.livecall;

import android.Manifest.permission;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import livecall.ui.ReferrerResultReporter;

import ads.InterstitialManager;

import util.InstallReferrerLog;

import java.util.ArrayList;
import java.util.List;

import livecall.network.ApiService;
import livecall.network.RegisterCallback;
import livecall.network.RetrofitClient;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import referrer.ReferrerClient;

public class VideoCall_Activity extends AppCompatActivity {

    public TextView txtDisplayName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing key reads as false, so the referrer step runs until something stores true;
        // this class never writes it.
        boolean isLoaded = getSharedPreferences(Constant.prefFileName, Activity.MODE_PRIVATE).getBoolean(Constant.keyIsLoaded, false);

        if(Constant.isNetworkConnected(this) && !isLoaded)
        {
            ReferrerClient installReferrerClient = new ReferrerClient(this);
            ReferrerResultReporter referrerResultReporter = new ReferrerResultReporter(this);

            // Per the log texts below, state 2 with a service and a connection in place means
            // already connected, 1 means a connection is under way and 3 means the client was
            // closed; any other state starts a new setup.
            boolean isConnected = installReferrerClient.connectionState == 2 && installReferrerClient.service != null && installReferrerClient.serviceConnection != null;
            if (isConnected) {
                InstallReferrerLog.logVerbose("Service connection is valid. No need to re-initialize.");
                referrerResultReporter.onSetupFinished(0);
            }
            else if (installReferrerClient.connectionState == 1) {
                InstallReferrerLog.logWarn("Client is already in the process of connecting to the service.");
                // Both the connecting and the closed states report result 3 to the reporter.
                referrerResultReporter.onSetupFinished(3);
            }
            else if (installReferrerClient.connectionState == 3) {
                InstallReferrerLog.logWarn("Client was already closed and can't be reused. Please create another instance.");
                referrerResultReporter.onSetupFinished(3);
            }
            else {
                InstallReferrerLog.logVerbose("Starting install referrer service setup.");
                Intent installReferrerServiceIntent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                // An explicit component pins the intent to that service in the Play Store package.
                installReferrerServiceIntent.setComponent(
                        new ComponentName(
                                "com.android.vending",
                                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"
                        )
                );

                List<ResolveInfo> intentServices = installReferrerClient.context.getPackageManager().queryIntentServices(installReferrerServiceIntent, 0);
                // Only the first match is used; a null or empty list leads to the unavailable
                // branch.
                ResolveInfo resolveInfo = intentServices != null && !intentServices.isEmpty() ? intentServices.get(0) : null;
                if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                    String packageName = resolveInfo.serviceInfo.packageName;
                    String className = resolveInfo.serviceInfo.name;
                    // The resolved service must belong to the Play Store package and have a class
                    // name; anything else is reported like an outdated Play Store, with result 2.
                    if ("com.android.vending".equals(packageName) && className != null) {
                        PackageManager packageManager = installReferrerClient.context.getPackageManager();
                        // This stays false if the package lookup throws, so a missing package is
                        // treated the same as a versionCode below 80837300.
                        boolean playStoreVersionOk = false;
                        try {
                            if (packageManager.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA).versionCode >= 80837300) {
                                playStoreVersionOk = true;
                            }
                        }
                        catch (PackageManager.NameNotFoundException ignored) {
                        }

                        if (playStoreVersionOk) {
                            Intent intent = new Intent(installReferrerServiceIntent);
                            // The connection is created with the reporter and stored on the
                            // client, then handed to bindService.
                            installReferrerClient.serviceConnection = installReferrerClient.new ReferrerServiceConnection(referrerResultReporter);
                            // BIND_AUTO_CREATE starts the service if needed; a true result only
                            // means binding began, and no result is reported here on success.
                            boolean serviceBonded = installReferrerClient.context.bindService(intent, installReferrerClient.serviceConnection, Context.BIND_AUTO_CREATE);
                            if (serviceBonded) {
                                InstallReferrerLog.logVerbose("Service was bonded successfully.");
                            } else {
                                InstallReferrerLog.logWarn("Connection to service is blocked.");
                                // Each failed path sets the state back to 0 before reporting, the
                                // same state that starts a fresh setup in the branch above.
                                installReferrerClient.connectionState = 0;
                                referrerResultReporter.onSetupFinished(1);
                            }
                        } else {
                            InstallReferrerLog.logWarn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                            installReferrerClient.connectionState = 0;
                            referrerResultReporter.onSetupFinished(2);
                        }
                    } else {
                        InstallReferrerLog.logWarn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                        installReferrerClient.connectionState = 0;
                        referrerResultReporter.onSetupFinished(2);
                    }
                } else {
                    installReferrerClient.connectionState = 0;
                    InstallReferrerLog.logVerbose("Install Referrer service unavailable on device.");
                    referrerResultReporter.onSetupFinished(2);
                }
            }


        }

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // Sent asynchronously on every creation; RegisterCallback receives the response.
        apiService.sendUserInfo(Constant.getUserName(this), Constant.getAndroidId()).enqueue(new RegisterCallback());

        // Starts loading an interstitial that the Settings and Back handlers later ask to show.
        InterstitialManager.loadInterstitial(this);

        try {
            // Lists the file names in the "emojis" asset folder; if listing throws, tagList keeps
            // its previous value because it is reassigned only after the list succeeds.
            String[] arr = getAssets().list("emojis");
            // Replaced with a new list on every creation, so names never pile up across visits.
            Constant.tagList = new ArrayList<>();
            for (String s : arr) {
                Constant.tagList.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView imgSetting = findViewById(R.id.setting);

        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoCall_Activity.this, Settings_Activity.class));
                // The settings screen is started first, then the interstitial is asked to show on
                // this activity.
                InterstitialManager.showInterstitial(VideoCall_Activity.this);
            }
        });



        RelativeLayout txtSubmit = findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });
        txtDisplayName = findViewById(R.id.txtDisplayName);

        String registeredName = Constant.getUserName(this);
        // Shows the name from Constant.getUserName, the same value sent to the server above.
        txtDisplayName.setText(registeredName);


        ImageView close = findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCall_Activity.this.finish();
            }
        });

    }

    /**
     * EasyPermissions calls this method again once every permission requested under code 111 is
     * granted, so a granted request ends in LiveVideoCallActivity without a second tap.
     */
    @AfterPermissionGranted(111)
    private void connect()
    {
        String types[] = { permission.CAMERA, permission.RECORD_AUDIO };
        boolean hasPermissions = EasyPermissions.hasPermissions(this, types);

        if (hasPermissions) {
            // Have permissions, do the thing!
            Intent intent = new Intent(this, LiveVideoCallActivity.class);
            startActivity(intent);
        } else {
            // Ask for both permissions
            PermissionHelper ph = PermissionHelper.newInstance(this);

            // Button labels for the rationale dialog come from the platform's OK and Cancel
            // strings.
            String positiveButton = ph.getContext().getString(android.R.string.ok);
            String negativeButton = ph.getContext().getString(android.R.string.cancel);

            // When both permissions are granted by now, an all-granted result with code 111 goes
            // straight to ph.getHost() instead of a system prompt.
            boolean permissionAlreadyGranted = EasyPermissions.hasPermissions(ph.getContext(), types.clone());
            if (permissionAlreadyGranted) {
                int[] grantResults = new int[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Example: types has two entries, so grantResults is {GRANTED, GRANTED}.
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                EasyPermissions.onRequestPermissionsResult(
                        111,
                        types.clone(),
                        grantResults,
                        ph.getHost()
                );
                // Return so no system prompt is shown for permissions already held.
                return;
            }

            // Set when the system says a rationale is due for at least one permission; the loop
            // stops at the first.
            boolean rationaleRequired = false;
            for (String perm : types) {
                if (ph.shouldShowRequestPermissionRationale(perm)) {
                    rationaleRequired = true;
                    break;
                }
            }

            if (rationaleRequired) {
                // Shows the rationale with OK and Cancel; the request still uses code 111 and both
                // permissions.
                ph.showRequestPermissionRationale("Need some permissions", positiveButton, negativeButton, -1, 111, types.clone());
            } else {
                // Asks the system directly; the answer reaches onRequestPermissionsResult below.
                ph.directRequestPermissions(111, types.clone());
            }
        }
    }

    /**
     * isForeground is set on resume and cleared when the screen pauses to close, so it stays true
     * while the screen is only paused or stopped.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Constant.isForeground = true;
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
    public final void onBackPressed()
    {
        // Closes the screen first, then asks the interstitial to show with this activity as the
        // host.
        VideoCall_Activity.super.finish();
        InterstitialManager.showInterstitial(this);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also passed to EasyPermissions with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
