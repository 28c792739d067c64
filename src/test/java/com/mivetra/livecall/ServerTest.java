/*
 * Runs under Robolectric against a local server process that setUp starts before each test, then
 * grants camera and microphone permissions, builds the API client and registers a user "Me" into
 * Constant.registerModel, which the activities read. Each test builds an activity and uses waitFor
 * to pump the main looper until the server's asynchronous answer shows up in shared state: saved
 * preferences, signallingClient fields, a dialog or the activity finishing. The api is also called
 * directly and synchronously, both to stage partners before an activity asks and to check the
 * server's state afterwards. The server process outlives each test, so one test's users and rooms
 * remain for the next.
 */
package com.mivetra.livecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.mivetra.livecall.retromodel.RegisterModel;

import livecall.network.ApiService;
import livecall.network.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The calls that talk to the app's server: registration, ad ids, the call's match and room, report. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        // Returns at once when the process is already alive, which is why rooms left by earlier
        // tests can still be waiting.
        StubServer.ensureRunning();
        // Granted before any activity is built, so a call screen created in a test finds both
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        api = RetrofitClient.getInstance().create(ApiService.class);
        // execute() blocks until the reply arrives, so every test starts with a registered id;
        // tests that need another state overwrite it.
        Constant.registerModel = api.sendUserInfo("Me", "device-me").execute().body();
    }

    /**
     * Up to 500 rounds of running the callbacks queued on the main looper and then sleeping 20 ms,
     * about 10 s of sleep in all; if the condition is still false, the final assert fails the
     * test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A new user left waiting in a new room: {id, room}. It asks twice, as its first ask may complete
     * a room that an earlier test left waiting.
     */
    private String[] waitingPartner() throws IOException {
        String id = api.sendUserInfo("Partner", "device-partner").execute().body().getId();
        api.getVideoCallUser(id, "device-partner", "Partner").execute();
        // The second answer's room is the new one in which this partner now waits alone.
        return new String[] {id, api.getVideoCallUser(id, "device-partner", "Partner").execute().body().getRoom_id()};
    }

    @Test
    public void homeRegistersUserWithServer() throws Exception {
        // Cleared so that the wait below can pass only once the activity itself has registered.
        Constant.registerModel = null;
        Robolectric.buildActivity(VideoCall_Activity.class).setup();
        waitFor(() -> Constant.registerModel != null);
        // The server answers a match only for a user it registered.
        assertTrue(api.getVideoCallUser(Constant.registerModel.getId(), "device-me", "Me").execute().body().isStatus());
    }

    @Test
    public void splashSavesServerAdIds() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        SharedPreferences ads = RuntimeEnvironment.getApplication().getSharedPreferences("GAds", Context.MODE_PRIVATE);
        // Waits on appopenid alone, so the banner check relies on both ids being saved in the same
        // step.
        waitFor(() -> ads.contains("appopenid"));
        assertEquals("local-open", ads.getString("appopenid", null));
        assertEquals("local-banner", ads.getString("bannerid", null));
    }

    @Test
    public void liveCallGetsItsRoomFromServerAndJoinsIt() throws Exception {
        // Only the room is needed; with the partner waiting, this user's ask should be matched
        // into it.
        String room = waitingPartner()[1];
        LiveVideoCallActivity call = Robolectric.buildActivity(LiveVideoCallActivity.class).setup().get();
        // roomId is set only once the server's match answer has reached the activity.
        waitFor(() -> room.equals(call.signallingClient.roomId));
        // Nobody else is in the signalling room yet: the server answers "created".
        waitFor(() -> call.signallingClient.isInitiator);
    }

    @Test
    public void reportBlocksPartnerAndEndsCall() throws Exception {
        String[] partner = waitingPartner();
        LiveVideoCallActivity call = Robolectric.buildActivity(LiveVideoCallActivity.class).setup().get();
        waitFor(() -> partner[1].equals(call.signallingClient.roomId));
        call.bannerUserButton.performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the reasons list's third item, index 2; that choice should block the partner and
        // finish the call.
        shadowOf(reasons.getListView()).performItemClick(2);
        waitFor(call::isFinishing);
        // The two are not matched again: the partner waits in a new room that this user is refused.
        api.getVideoCallUser(partner[0], "device-partner", "Partner").execute();
        assertEquals("user_block", api.getVideoCallUser(Constant.registerModel.getId(), "device-me", "Me").execute().body().getBlock_message());
    }

    @Test
    public void userBlockAnswerAsksAgain() throws Exception {
        String[] partner = waitingPartner();
        // Blocked before the activity is built, so its first ask meets the blocked partner and is
        // refused.
        api.blockUser(Constant.registerModel.getId(), partner[0]).execute();
        LiveVideoCallActivity call = Robolectric.buildActivity(LiveVideoCallActivity.class).setup().get();
        // A fixed 20 rounds, about 400 ms, instead of waitFor, because the expected outcome is
        // that nothing happens.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An empty roomId shows the refused answer joined no room.
        assertTrue(TextUtils.isEmpty(call.signallingClient.roomId));
        // Once someone else takes the blocked partner's room, the next ask gets a room of its own.
        String other = api.sendUserInfo("Other", "device-other").execute().body().getId();
        // Getting partner[1] here shows that room was still waiting, so the activity had not been
        // put into it.
        assertEquals(partner[1], api.getVideoCallUser(other, "device-other", "Other").execute().body().getRoom_id());
        waitFor(() -> !TextUtils.isEmpty(call.signallingClient.roomId));
        // The retried ask must land in a room other than the blocked partner's.
        assertFalse(partner[1].equals(call.signallingClient.roomId));
    }

    @Test
    public void otherBlockMessageShowsBannedWhoseExitEndsCall() throws Exception {
        // An id the server never registered, parsed from JSON so every other field keeps Gson's
        // default.
        Constant.registerModel = new Gson().fromJson("{\"id\":\"never-registered\"}", RegisterModel.class);
        LiveVideoCallActivity call = Robolectric.buildActivity(LiveVideoCallActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog banned = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Banned", ((TextView) banned.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("This user is not registered", ((TextView) banned.findViewById(android.R.id.message)).getText().toString());
        banned.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button click posted to the main looper before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
    }
}
