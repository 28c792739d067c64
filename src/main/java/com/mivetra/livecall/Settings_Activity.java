/*
 * Builds the settings screen and wires each control in onCreate. The speaker switch and the emoji
 * count dropdown write to the preferences file named in Constant. The man and woman switches act
 * as a pair, where turning one on turns the other off. The privacy, share and review rows open
 * Privacy_Activity, the system share target or a rating dialog. Like the other screens, pause and
 * resume maintain Constant.isForeground.
 */
package com.mivetra.livecall;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import livecall.ui.AlertDismissListener;
import livecall.ui.BaseActivity;
import livecall.ui.RateAppClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen; speaker and emoji count choices are stored in the Constant.prefFileName
 * preferences as soon as they change.
 */
public class Settings_Activity extends BaseActivity {

    public TextView privacyText, shareText;
    public RelativeLayout reviewRow;
    public View reviewView;
    /**
     * These are held as fields so that each switch's listener can reach the other one.
     */
    public SwitchCompat maleSwitch, femaleSwitch;
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.settings_activity);
        maleSwitch = findViewById(R.id.switch_man);
        femaleSwitch = findViewById(R.id.switch_woman);

        findViewById(R.id.imgBack).setOnClickListener(v -> finish());

        SwitchCompat chkIsSpeakerOn = findViewById(R.id.chkIsSpeakerOn);
        chkIsSpeakerOn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // apply writes to disk in the background, while later reads of the same preferences
            // see the new value at once.
            getSharedPreferences(Constant.prefFileName, Context.MODE_PRIVATE).edit()
                    .putBoolean(Constant.keyAudioMode, isChecked).apply();
        });

        maleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only turning a switch on is handled. Turning one on unchecks the other, whose
            // listener then does nothing because its isChecked is false. Turning one off leaves
            // both off.
            if (isChecked) {
                // Checking a switch that is already checked fires no further listener call.
                maleSwitch.setChecked(true);
                femaleSwitch.setChecked(false);
            }
        });
        femaleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                femaleSwitch.setChecked(true);
                maleSwitch.setChecked(false);
            }
        });

        // Index 4, the item "5", is kept when the stored count is outside 1 to 10; a stored 7 sets
        // selectedIndex to 6.
        int selectedIndex = 4;
        final List<String> counterItems = new ArrayList<>();
        int emojiCount = Constant.getEmojiCount(this);
        for (int i = 1; i <= 10; i++) {
            counterItems.add(String.valueOf(i));
            if (emojiCount == i) {
                selectedIndex = i - 1;
            }
        }

        Spinner counterDropDown = findViewById(R.id.spinnerCounter);
        ArrayAdapter<String> counterAdapter = new ArrayAdapter<String>(this, R.layout.drop_down_list_item, counterItems);
        counterDropDown.setAdapter(counterAdapter);

        counterDropDown.setSelection(selectedIndex);
        counterDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The count is parsed back from the item text; position 0 holds "1", so the saved
                // count is always position + 1, from 1 to 10.
                int count = Integer.valueOf(counterItems.get(i));
                getSharedPreferences(Constant.prefFileName, Context.MODE_PRIVATE).edit()
                        .putInt(Constant.keyEmojiCount, count).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        privacyText = findViewById(R.id.privacy);
        shareText = findViewById(R.id.share);
        reviewRow = findViewById(R.id.rl_setting_review);

        privacyText.setOnClickListener(v -> {
            Intent intent = new Intent(this, Privacy_Activity.class);
            startActivity(intent);
        });

        shareText.setOnClickListener(v -> {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // insertImage adds a copy of the banner drawable to the media store on every tap and
            // returns its content URI as a string, or null if it fails.
            String storyPath = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null);
            // When the media store refuses the image, only the text is shared.
            Uri imageUri = storyPath != null ? Uri.parse(storyPath) : null;
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " app install from this link https://play.google.com/store/apps/details?id=" + getPackageName());
            share.setType("text/plain");
            // startActivity throws ActivityNotFoundException when no app handles the intent; this
            // query avoids that, and in that case the tap does nothing.
            if (getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) startActivity(share);
        });

        reviewRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is inflated afresh on each tap, so every dialog gets its own views
                // and listeners.
                reviewView = getLayoutInflater().inflate(R.layout.dialog_review_us, null);
                TextView exit = reviewView.findViewById(R.id.tv_dialog_review_us_cancel);
                TextView continueTextView = reviewView.findViewById(R.id.tv_dialog_review_us_confirm);
                AlertDialog.Builder builder = new AlertDialog.Builder(Settings_Activity.this);
                builder.setView(reviewView);
                AlertDialog dialog = builder.create();
                // A transparent window background drops the default dialog frame, so only the
                // inflated layout is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (dialog.getWindow() != null) {
                    dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                }
                dialog.setCancelable(true);
                dialog.show();
                // Each listener is handed the dialog it belongs to, and the rate listener also
                // gets this activity.
                continueTextView.setOnClickListener(new RateAppClickListener(Settings_Activity.this, dialog));
                exit.setOnClickListener(new AlertDismissListener(dialog));
            }
        });

        TextView version = findViewById(R.id.version);
        version.setText("2.0.9");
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
        // This is set again on every resume, including on return from Privacy_Activity or the
        // share target.
        Constant.isForeground = true;
    }

    @Override
    public void onBackPressed() {
        // Closes at once, like the back arrow; unlike MakeVideoCall_Activity, no interstitial is
        // requested on the way out.
        super.finish();
    }
}
