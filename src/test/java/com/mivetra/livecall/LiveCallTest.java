/*
 * Runs two LiveVideoCallActivity instances in one Robolectric process, matched and signalled
 * through StubServer. Each call() registers a new user through the app's Retrofit ApiService, sets
 * the shared Constant.registerModel, and builds a call screen whose controller is kept in calls.
 * connect() lets the first user become the signalling initiator before the second joins, then
 * waits until both show a running call with the opponent's name. Tests click call controls and
 * poll shared fields with waitFor, and tearDown ends any call a test left open.
 */
package com.mivetra.livecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import livecall.network.ApiService;
import livecall.ui.LocalOfferObserver;
import livecall.network.RetrofitClient;

import org.webrtc.SessionDescription;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The live call between two app instances, signalled through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveCallTest {
    private ApiService api;
    /**
     * Holds every controller a test builds, so tearDown can reach the activities and pause and
     * destroy them in the right order.
     */
    private final List<ActivityController<LiveVideoCallActivity>> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        // Camera and microphone are granted up front so the call screens go straight to media
        // setup without asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Both users run in one process and read the same stored name "sam", so each sees "sam" as
        // its opponent and "S" as the initial.
        app.getSharedPreferences(Constant.prefFileName, Context.MODE_PRIVATE).edit().putString(Constant.keyName, "sam").commit();
        // Registers a front camera as id 0 and a back camera as id 1 so a capturer can be created;
        // callWithoutCameraStillStarts clears them again.
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 0 : 1, info);
        }
        api = RetrofitClient.getInstance().create(ApiService.class);
    }

    @After
    public void tearDown() {
        for (LiveVideoCallActivity call : calls.stream().map(ActivityController::get).toArray(LiveVideoCallActivity[]::new)) {
            if (!call.isFinishing()) {
                // localHangUp is set before endCall, so the test's own teardown counts as a
                // hang-up by the local user.
                call.localHangUp = true;
                call.endCall();
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, idling the looper and sleeping 20 ms each time, which is about 10
        // s of real time. The final check fails the test if the condition never became true.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A new user's call screen; the first of a pair asks once before, so it never completes a room an earlier test left. */
    private LiveVideoCallActivity call(String name, boolean first) throws Exception {
        // Constant.registerModel is global and each call overwrites it, so it must be set just
        // before the screen that should use this user is built.
        Constant.registerModel = api.sendUserInfo(name, "device-" + name).execute().body();
        if (first) {
            api.getVideoCallUser(Constant.registerModel.getId(), "device-" + name, name).execute();
        }
        calls.add(Robolectric.buildActivity(LiveVideoCallActivity.class).setup());
        LiveVideoCallActivity call = calls.get(calls.size() - 1).get();
        // A local audio track being present shows that the screen's media setup has finished.
        waitFor(() -> call.localAudioTrack != null);
        return call;
    }

    private LiveVideoCallActivity[] connect() throws Exception {
        LiveVideoCallActivity a = call("Ann", true);
        // Ann must be the initiator waiting in the room before Bob registers, so that Bob's
        // request is the one that completes the pair.
        waitFor(() -> a.signallingClient.isInitiator);
        LiveVideoCallActivity b = call("Bob", false);
        for (LiveVideoCallActivity call : new LiveVideoCallActivity[] {a, b}) {
            waitFor(() -> call.waitingLayout.getVisibility() == View.GONE && call.elapsedSeconds > 0
                    && "sam".equals(call.opponentNameText.getText().toString()));
        }
        return new LiveVideoCallActivity[] {a, b};
    }

    @Test
    public void twoUsersMatchedByServerConnect() throws Exception {
        for (LiveVideoCallActivity call : connect()) {
            assertEquals("S", call.nameFirstLetterText.getText().toString());
            // The waiting countdown stops once the call is up.
            assertNull(call.waitingTimer);
            assertFalse(call.isFinishing());
        }
    }

    @Test
    public void hangUpEndsPeersCall() throws Exception {
        LiveVideoCallActivity[] pair = connect();
        // Bob hangs up by clicking. Ann's screen must then finish once the server relays the
        // hang-up, showing the toast checked below.
        pair[1].disconnectButton.performClick();
        assertTrue(pair[1].isFinishing());
        waitFor(pair[0]::isFinishing);
        assertEquals("caller disconnect your call", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostConnectionEndsCall() throws Exception {
        LiveVideoCallActivity[] pair = connect();
        // The peer's network goes away without a hang-up: no more connectivity checks arrive.
        pair[1].peerConnection.close();
        waitFor(pair[0]::isFinishing);
    }

    @Test
    public void micTogglesLocalAudioAndIcon() throws Exception {
        LiveVideoCallActivity call = call("Ann", true);
        call.micButton.performClick();
        assertFalse(call.localAudioTrack.enabled());
        // The icon is checked through the resource id its drawable was created from.
        assertEquals(R.drawable.ic_mic_off_icon, shadowOf(call.micButton.getDrawable()).getCreatedFromResId());
        call.micButton.performClick();
        assertTrue(call.localAudioTrack.enabled());
        assertEquals(R.drawable.ic_mic_on_icon, shadowOf(call.micButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cameraSwitchIsToldToPeerWhichMirrors() throws Exception {
        LiveVideoCallActivity[] pair = connect();
        // Bob mirrors Ann's front camera at first. After Ann switches cameras, her own preview
        // stops mirroring and Bob stops too once he is told the new facing.
        assertTrue(pair[1].remoteRenderer.mirror);
        pair[0].cameraSwitchButton.performClick();
        assertFalse(pair[0].localRenderer.mirror);
        waitFor(() -> !pair[1].remoteRenderer.mirror);
    }

    @Test
    public void countdownWithNoPeerEndsCall() throws Exception {
        LiveVideoCallActivity call = call("Ann", true);
        waitFor(() -> call.signallingClient.isInitiator);
        // Cutting the countdown to 1 s makes it reach zero on the next tick; the screen must show
        // "00" and finish without creating a peer connection.
        call.waitingSeconds = 1;
        waitFor(call::isFinishing);
        assertEquals("00", call.waitingTimeText.getText().toString());
        assertNull(call.peerConnection);
    }

    @Test
    public void callWithoutCameraStillStarts() throws Exception {
        // With no cameras registered, no capturer is created, yet the local video track is still
        // attached to the local renderer.
        ShadowCamera.clearCameraInfo();
        LiveVideoCallActivity call = call("Ann", true);
        assertNull(call.cameraCapturer);
        assertTrue(call.localVideoTrack.sinks.contains(call.localRenderer));
    }

    @Test
    public void endedCallFreesCaptureThreadAndKeepsCrashHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A no-op handler is installed first so the test can check that the call screen leaves the
        // default uncaught exception handler in place. The finally block restores the previous one
        // for later tests.
        Thread.UncaughtExceptionHandler handler = (thread, error) -> { };
        Thread.setDefaultUncaughtExceptionHandler(handler);
        try {
            LiveVideoCallActivity call = call("Ann", true);
            call.disconnectButton.performClick();
            // Runs the full teardown of the controller, then waits for the thread named
            // CaptureThread to exit.
            calls.get(0).pause().stop().destroy();
            assertEquals(handler, Thread.getDefaultUncaughtExceptionHandler());
            waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("CaptureThread")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void repliesArrivingAfterLeavingStartNothing() throws Exception {
        LiveVideoCallActivity call = call("Ann", true);
        call.onBackPressed();
        assertTrue(call.isFinishing());
        // A match request and an offer still under way answer after the user has left.
        call.fetchCallUser();
        // The offer callback is delivered after the screen has finished, as a late reply would be.
        new LocalOfferObserver(call).onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, "v=0"));
        // Idles about 1 s of real time (50 rounds of 20 ms) so that any late work would have run.
        // No factory or peer connection may exist afterwards.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(call.peerConnectionFactory);
        assertNull(call.peerConnection);
    }
}
