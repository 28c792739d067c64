/*
 * Walks through the screens before a call: StartActivity's privacy, no-internet, permission and
 * exit dialogs, the chain from Get Started through profile, age, gender and country to the home
 * screen, the profile photo pick and crop, home's Connect permission flow, and the install
 * referrer check. The tests share state through the app's SharedPreferences file
 * Constant.prefFileName (the first-start, name and loaded flags) and the "userdata" file, which
 * holds the photo. next() follows the intent a screen started last and builds the screen it names,
 * so steps must run in order.
 */
package com.mivetra.livecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Start screen, onboarding screens, profile photo, home's Connect and the install referrer check. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The order, camera then microphone, matches the order of the grant results passed to
     * onRequestPermissionsResult below.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE, the same file the screens read and write.
        prefs = app.getSharedPreferences(Constant.prefFileName, 0);
    }

    /** Builds the screen that {@code from} started last, checking it is {@code expected}. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the recorded queue, so each later call
        // only sees starts that happened after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void privacyDialogNeedsBothBoxesAndShowsOnlyOnFirstStart() {
        // No first-start flag is stored yet, so the start screen opens the privacy dialog.
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox terms = dialog.findViewById(R.id.checkBox1);
        terms.setChecked(true);
        // With only the first box checked, the positive button must keep the dialog open and show
        // a toast.
        dialog.findViewById(R.id.btnPositive).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(ShadowToast.getLatestToast());

        ((CheckBox) dialog.findViewById(R.id.checkBox2)).setChecked(true);
        dialog.findViewById(R.id.btnPositive).performClick();
        assertFalse(dialog.isShowing());
        // Accepting stores the first-start flag as false, which is why the second start below
        // shows no new dialog.
        assertFalse(prefs.getBoolean(Constant.keyIsFirst, true));

        // The number of dialogs shown so far is recorded, so the second start can be checked to
        // add none.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineStartShowsNoInternetDialog() {
        // The first start is marked as done so the privacy dialog does not cover the offline
        // dialog.
        prefs.edit().putBoolean(Constant.keyIsFirst, false).commit();
        // A null active network reads as offline to the start screen.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnSpinAndWinRedeem).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void neverAskCameraPromptOpensAppSettingsAndBackAsksToExit() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // 186 is the request code the start screen used, and the test passes the same code back.
        assertEquals(186, shadowOf(start).getLastRequestedPermission().requestCode);
        // Camera denied with no rationale flag set is the "never ask again" case, which leads to
        // the prompt that opens the app's settings page.
        start.onRequestPermissionsResult(186, CALL_PERMISSIONS,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work posted by the button click runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tv_dialog_review_us_confirm).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void onboardingLeadsFromGetStartedToHomeShowingTheSavedName() {
        // The first start is marked as done and every permission is granted, so the start screen
        // asks for nothing and Get Started can be clicked right away.
        prefs.edit().putBoolean(Constant.keyIsFirst, false).commit();
        shadowOf(app).grantPermissions(CALL_PERMISSIONS);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.btnGetStarted.performClick();
        EditProfileActivity profile = next(start, EditProfileActivity.class);

        profile.getStartedButton.performClick();
        // An empty name sets an error on the field and starts nothing.
        assertNotNull(profile.firstNameField.getError());
        assertNull(shadowOf(profile).getNextStartedActivity());
        // The spaces around "Mia" must be trimmed before the name is stored.
        profile.firstNameField.setText(" Mia ");
        profile.getStartedButton.performClick();
        assertEquals("Mia", prefs.getString(Constant.keyName, null));
        Age_Activity age = next(profile, Age_Activity.class);

        age.findViewById(R.id.txtSubmit).performClick();
        assertNotNull(age.editText.getError());
        assertNull(shadowOf(age).getNextStartedActivity());
        age.editText.setText("24");
        age.findViewById(R.id.txtSubmit).performClick();
        GenderActivity gender = next(age, GenderActivity.class);

        // Submitting without choosing a gender still moves on to the country screen.
        gender.submitButton.performClick();
        Country_Activity country = next(gender, Country_Activity.class);
        ArrayList<View> buttons = new ArrayList<>();
        // The country button is found by its visible text, so a change to that label breaks this
        // lookup.
        country.getWindow().getDecorView().findViewsWithText(buttons, "United States", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        MakeVideoCall_Activity makeCall = next(country, MakeVideoCall_Activity.class);

        makeCall.findViewById(R.id.videocall).performClick();
        VideoCall_Activity home = next(makeCall, VideoCall_Activity.class);
        // The home screen shows the name stored on the profile step.
        assertEquals("Mia", home.txtDisplayName.getText().toString());
    }

    @Test
    public void connectAsksForCameraAndMicThenOpensLiveCallOnceGranted() {
        VideoCall_Activity home = Robolectric.buildActivity(VideoCall_Activity.class).setup().get();
        home.findViewById(R.id.txtSubmit).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Robolectric records a permission request both with its request code (111 here) and as a
        // started ACTION_REQUEST_PERMISSIONS intent, so both are checked.
        assertEquals(111, request.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());

        // The permissions are granted before the result arrives, so the second Connect click finds
        // them held and opens the call directly.
        shadowOf(app).grantPermissions(CALL_PERMISSIONS);
        home.onRequestPermissionsResult(111, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(LiveVideoCallActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.txtSubmit).performClick();
        assertEquals(LiveVideoCallActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectShowsRationaleFirstWhereNeeded() {
        // With the rationale flag on for the camera, Connect must first show an explanation dialog
        // and request nothing until its positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        VideoCall_Activity home = Robolectric.buildActivity(VideoCall_Activity.class).setup().get();
        home.findViewById(R.id.txtSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(111, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void photoPickedThenCropCancelledKeepsTheStoredPicture() {
        // A stored picture is placed in "userdata" under "imagepath"; cancelling the crop must
        // leave it unchanged.
        app.getSharedPreferences("userdata", 0).edit().putString("imagepath", "c3RvcmVk").commit();
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        profile.findViewById(R.id.edit_profile_image).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        // The picked URI points at a file that is never written here; only the following crop step
        // is answered, with RESULT_CANCELED.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "photo.png"))));
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("c3RvcmVk", app.getSharedPreferences("userdata", 0).getString("imagepath", null));
    }

    @Test
    public void pickedPhotoIsCroppedStoredAndShown() throws Exception {
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        profile.findViewById(R.id.edit_profile_image).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The source image is 40x20, so the crop must produce a square image taken from it.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropRequest = shadowOf(profile).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        // The cropper's own result code and intent are fed back to the profile screen, just as the
        // system would deliver them.
        shadowOf(profile).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The picture is stored as Base64 text of the compressed image, so it is decoded back to a
        // bitmap to check its size.
        byte[] jpeg = Base64.decode(app.getSharedPreferences("userdata", 0).getString("imagepath", null), Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The stored image is 20x20, the height of the 40x20 source, which shows that the crop was
        // square.
        assertEquals(20, stored.getWidth());
        assertEquals(20, stored.getHeight());
        Bitmap shown = ((BitmapDrawable) profile.profilePic.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
    }

    @Test
    public void installReferrerCheckWithoutPlayStoreRunsOnce() {
        // The first home screen runs the referrer check and sets the loaded flag. The second one
        // finds the flag set and skips the check, so the "Starting install referrer" log line
        // appears only once.
        Robolectric.buildActivity(VideoCall_Activity.class).setup();
        assertTrue(prefs.getBoolean(Constant.keyIsLoaded, false));
        Robolectric.buildActivity(VideoCall_Activity.class).setup();
        assertEquals(1, ShadowLog.getLogsForTag("InstallReferrer").stream()
                .filter(log -> log.msg.startsWith("Starting install referrer")).count());
    }
}
