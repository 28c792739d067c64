package livecall.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivetra.livecall.Settings_Activity;
import com.safedk.android.utils.Logger;

public final class RateAppClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public final Settings_Activity activity;
    public RateAppClickListener(Settings_Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Settings_Activity settingsActivity = activity;
        Uri uri = Uri.parse("market://details?id=" + settingsActivity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityLogged(settingsActivity, intent);
        } catch (ActivityNotFoundException e) {
        }
        // Runs in both cases, so the dialog closes whether or not the store opened.
        this.dialog.dismiss();
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
