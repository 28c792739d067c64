/*
 * Saves the name typed on the edit profile screen and moves on: a blank name is flagged on the
 * field, otherwise the trimmed name is stored in the app's private preferences, the age screen is
 * opened and an interstitial is shown.
 */
package livecall.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ads.InterstitialManager;

import com.mivetra.livecall.Age_Activity;
import com.mivetra.livecall.Constant;
import com.mivetra.livecall.EditProfileActivity;
import com.safedk.android.utils.Logger;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final  EditProfileActivity activity;
    public ProfileSaveClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditProfileActivity profileActivity = activity;
        // Trimming first means a name of only spaces counts as empty.
        boolean isNameEmpty = profileActivity.firstNameField.getText().toString().trim().equals("");
        if (isNameEmpty) {
            profileActivity.firstNameField.setError("Enter Name");
            profileActivity.firstNameField.requestFocus();
            return;
        }
        // Stored trimmed, so "  Ann " is saved as "Ann" under Constant.keyName.
        String name = profileActivity.firstNameField.getText().toString().trim();
        SharedPreferences.Editor editor = profileActivity.getSharedPreferences(Constant.prefFileName, Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor nameEditor = editor.putString(Constant.keyName, name);
        // apply() writes to disk in the background, so the next screen can start without waiting
        // for the write.
        nameEditor.apply();
        startActivityLogged(profileActivity, new Intent(profileActivity, Age_Activity.class));
        // The interstitial is requested after the age screen is started.
        InterstitialManager.showInterstitial(profileActivity);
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
