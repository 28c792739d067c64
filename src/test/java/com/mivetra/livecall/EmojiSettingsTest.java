/*
 * Checks that choices made on the Settings screen reach the call screen, and checks the Settings
 * screen's own actions. The emoji count spinner sets how many copies one tap floats, and the
 * speaker switch decides the audio route when the call timer starts. Call tests first let the home
 * screen register a user with StubServer through openCall, then build LiveVideoCallActivity. The
 * remaining tests cover the male and female switches, the privacy page, the rate dialog with and
 * without a store app, and sharing with and without a stored banner image.
 */
package com.mivetra.livecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import livecall.ui.EmojiAnimationRunnable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

/** Emoji reactions on the call screen, the Settings screen and the call's audio. */
@RunWith(RobolectricTestRunner.class)
public class EmojiSettingsTest {
    private Settings_Activity settings;

    @Before
    public void setUp() {
        // A fresh Settings_Activity is built before every test, so each view lookup starts from a
        // screen that has just been set up.
        settings = Robolectric.buildActivity(Settings_Activity.class).setup().get();
    }

    /** Home lists the emoji assets and registers the user; then the call screen opens. */
    private LiveVideoCallActivity openCall() throws Exception {
        StubServer.ensureRunning();
        Robolectric.buildActivity(VideoCall_Activity.class).setup();
        // Polls up to 500 times, idling the main looper and sleeping 20 ms each time, which allows
        // about 10 s of real time for the registration reply to set Constant.registerModel. The
        // loop does not fail by itself if the reply never comes.
        for (int i = 0; i < 500 && Constant.registerModel == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return Robolectric.buildActivity(LiveVideoCallActivity.class).setup().get();
    }

    @Test
    public void emojiTapFloatsTheCountChosenInSettingsAndTheCopiesGo() throws Exception {
        Spinner counter = settings.findViewById(R.id.spinnerCounter);
        // Selecting index 2 is expected to store a count of 3, which is read back through
        // Constant.getEmojiCount.
        counter.setSelection(2);
        // Spinner selection callbacks are posted to the main looper, so it is idled before the
        // stored count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, Constant.getEmojiCount(settings));

        LiveVideoCallActivity call = openCall();
        // The home screen is expected to have listed 5 emoji assets into Constant.tagList, and the
        // recycler shows one child for each of them.
        assertEquals(5, Constant.tagList.size());
        call.likeButton.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, call.emojiRecycler.getVisibility());
        assertEquals(5, call.emojiRecycler.getChildCount());

        ViewGroup holder = call.findViewById(R.id.animation_holder);
        int before = holder.getChildCount();
        // One tap on the first emoji adds one floating view per configured copy: with the count
        // set to 3, the holder gains 3 children.
        call.emojiRecycler.getChildAt(0).performClick();
        assertEquals(before + 3, holder.getChildCount());
        // Each copy floats for 3.5 to 12.5 s.
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertEquals(before, holder.getChildCount());
    }

    @Test
    public void emojiWithNoReadableImageFloatsNothing() throws Exception {
        LiveVideoCallActivity call = openCall();
        ViewGroup holder = call.findViewById(R.id.animation_holder);
        int before = holder.getChildCount();
        // Runs the runnable directly on the test thread with an image name that cannot be read;
        // the holder must gain no view.
        new EmojiAnimationRunnable(call, 2, "missing.png").run();
        assertEquals(before, holder.getChildCount());
    }

    @Test
    public void speakerSwitchDecidesSpeakerphoneWhenTheCallStarts() throws Exception {
        SwitchCompat speaker = settings.findViewById(R.id.chkIsSpeakerOn);
        // The click flips the switch and stores the choice before the call screen is built and
        // reads it.
        speaker.performClick();
        assertTrue(speaker.isChecked());
        LiveVideoCallActivity call = openCall();
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);

        // The stored speaker choice takes effect when startCallTimer runs. With the switch on,
        // this sets speakerphone and communication mode.
        call.startCallTimer();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        // Disconnecting must put the audio back to normal mode with the speakerphone off.
        call.findViewById(R.id.imgDisconnectCall).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void manAndWomanSwitchesExcludeEachOther() {
        // Checking one switch unchecks the other; the second pair of checks shows this works in
        // both directions.
        settings.maleSwitch.setChecked(true);
        assertFalse(settings.femaleSwitch.isChecked());
        settings.femaleSwitch.setChecked(true);
        assertTrue(settings.femaleSwitch.isChecked());
        assertFalse(settings.maleSwitch.isChecked());
    }

    @Test
    public void privacyOpensThePageAndItsBackFinishesIt() {
        settings.privacyText.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Privacy_Activity.class.getName(), next.getComponent().getClassName());
        Privacy_Activity privacy = Robolectric.buildActivity(Privacy_Activity.class, next).setup().get();
        privacy.findViewById(R.id.back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageAndWithoutAStoreTheDialogStillCloses() {
        // This is the store details URI for this package, which the rate confirm button is
        // expected to open with ACTION_VIEW.
        Uri store = Uri.parse("market://details?id=" + settings.getPackageName());
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.app";
        storeApp.activityInfo.name = "store.app.Details";
        // Registers a store handler for that exact intent, so the first tap can resolve it.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), storeApp);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException instead of being recorded, which gives the second half of this
        // test its no-store path.
        shadowOf(settings.getApplication()).checkActivities(true);

        settings.reviewRow.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // reviewView holds the dialog's content. Confirm must both open the store page and dismiss
        // the dialog.
        settings.reviewView.findViewById(R.id.tv_dialog_review_us_confirm).performClick();
        assertEquals(store, shadowOf(settings).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());

        // With the handler removed, the same confirm starts nothing, but the dialog must still
        // close.
        shadowOf(settings.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_VIEW, store), "store.app");
        settings.reviewRow.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.reviewView.findViewById(R.id.tv_dialog_review_us_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** An app on the device that takes plain-text shares. */
    private void addShareReceiver() {
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "share.app";
        sharer.activityInfo.name = "share.app.Send";
        // The share intent is resolved against a plain-text ACTION_SEND receiver, so one is
        // registered for the tests that share.
        shadowOf(settings.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
    }

    @Test
    public void shareSendsTheBannerImageWithTheStoreLink() {
        addShareReceiver();
        // With the next insert id reset below, the banner inserted into MediaStore must get this
        // URI, and the share intent is checked to carry it.
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(settings.getContentResolver()).setNextDatabaseIdForInserts(0);
        // Captures the bytes written to that URI so the test can decode the stored image and
        // compare its size with the banner resource.
        shadowOf(settings.getContentResolver()).registerOutputStream(image, written);

        settings.shareText.performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap sent = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        Bitmap banner = BitmapFactory.decodeResource(settings.getResources(), R.drawable.banner);
        // The dimensions are compared as one "WxH" string, so a failure shows both sizes together.
        assertEquals(banner.getWidth() + "x" + banner.getHeight(), sent.getWidth() + "x" + sent.getHeight());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.mivetra.livecall"));
    }

    @Test
    public void shareSendsTheLinkAloneWhenTheImageCannotBeStored() {
        addShareReceiver();

        // No output stream is registered for the image URI here, so storing the banner is expected
        // to fail. The share must then carry no stream but still hold the store link.
        settings.shareText.performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.mivetra.livecall"));
    }
}
