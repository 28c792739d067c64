/*
 * Click handler for the privacy dialog's Accept button. It holds the screen, the two boxes it
 * checks and the dialog it closes.
 */
package livecall.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.mivetra.livecall.Constant;
import com.mivetra.livecall.StartActivity;

/**
 * Privacy dialog's Accept: needs both boxes ticked, then stores keyIsFirst false so the dialog is
 * not shown again, and closes it.
 */
public final class AcceptClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final Dialog dialog;
    public AcceptClickListener(StartActivity activity, CheckBox checkBox1, CheckBox checkBox2, Dialog dialog) {
        this.activity = activity;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // If either box is unticked, only a toast is shown: the dialog stays open and nothing is
        // stored.
        if (!checkBox1.isChecked() || !checkBox2.isChecked()) {
            Toast.makeText(activity, "Please accept both terms to continue", Toast.LENGTH_SHORT).show();
            return;
        }
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read right after sees false.
        activity.getSharedPreferences(Constant.prefFileName, Context.MODE_PRIVATE).edit().putBoolean(Constant.keyIsFirst, false).apply();
        // Closed only after the flag is stored, so the dialog cannot close without being recorded
        // as accepted.
        dialog.dismiss();
    }
}
