/*
 * Runs one video call screen. On creation it shows a waiting countdown and asks the backend for a
 * call partner; the answer supplies the room id and ICE servers, or else leads to a retry or a
 * ban. Once camera and microphone permission is granted, startLocalMedia builds the EGL context,
 * renderers, socket signalling, WebRTC factory, camera capture and local tracks. Signalling
 * callbacks then drive refreshCallUi, onRemoteOffer, applyRemoteDescription and
 * addRemoteIceCandidate to create the peer connection and exchange SDP and candidates. Receiving
 * an offer or applying an answer starts the duration timer and audio routing. Local hang-ups,
 * blocking, the ban dialog and onDestroy end through endCall, which releases media in dependency
 * order and finishes the screen.
 */
package com.mivetra.livecall;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.mivetra.livecall.retromodel.StunServerModel;
import com.mivetra.livecall.retromodel.VideoCallUserModel;

import io.socket.client.IO;

import livecall.ui.VideoLayoutRunnable;
import livecall.ui.AudioRecordErrorHandler;
import livecall.ui.AudioTrackErrorHandler;
import livecall.ui.BaseActivity;
import livecall.ui.ReportReasonListener;
import livecall.ui.ActivityTaskRunnable;
import livecall.ui.CallPeerObserver;
import livecall.ui.LocalOfferObserver;
import livecall.ui.RemoteOfferRunnable;

import livecall.adapter.EmojiAdapter;

import ads.InterstitialManager;

import livecall.sdp.SdpObserver;

import livecall.network.RetrofitClient;
import livecall.network.ApiService;

import livecall.signalling.CallSession;
import livecall.signalling.AudioManager;
import livecall.signalling.CreatedListener;
import livecall.signalling.FullListener;
import livecall.signalling.IndexedListener;
import livecall.signalling.RoomListener;
import livecall.signalling.LogListener;
import livecall.signalling.ByeListener;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click handler for every call control and as the CallSession signalling listener;
 * startLocalMedia registers this activity as the session's signallingListener.
 */
public class LiveVideoCallActivity extends BaseActivity
        implements View.OnClickListener, CallSession.SignallingListener {
    private static final int PERMISSION_REQ_ID = 1;
    /**
     * The list is static, so it outlives a single call screen. fetchCallUser appends the servers
     * from each answer, and startLocalMedia adds defaults only while the list is still empty. It
     * is a raw list holding PeerConnection.IceServer objects, which are handed to
     * createPeerConnection.
     */
    public static ArrayList iceServers = new ArrayList();
    public int retryCount;
    public SurfaceViewRenderer remoteRenderer, localRenderer;
    public TextView opponentNameText, callDurationText, nameFirstLetterText;
    public RelativeLayout topContainer, bottomContainer, waitingLayout;
    public ImageView disconnectButton, bannerUserButton, micButton, cameraSwitchButton, likeButton;
    /**
     * Starts true to match the layout, and a tap on either renderer flips it.
     */
    public boolean controlsVisible = true;
    /**
     * Kept in step with localAudioTrack's enabled state; the mic button always changes both
     * together.
     */
    public boolean micEnabled = true;
    public PeerConnectionFactory peerConnectionFactory;
    public MediaConstraints audioConstraints, videoConstraints;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;
    public CameraVideoCapturer cameraCapturer;
    public PeerConnection peerConnection;
    public EglBase eglBase;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoSource videoSource;
    public final Handler handler = new Handler();
    /**
     * Reset to zero by refreshCallUi and by startCallTimer before the one-second task restarts.
     */
    public long elapsedSeconds = 0;
    public Timer durationTimer;
    public LiveTimerTask durationTask;
    public CallSession signallingClient;
    /**
     * Set before endCall on a hang-up by this user. It selects the finish path without the
     * disconnect toast, and it stops onDestroy from running endCall again.
     */
    public boolean localHangUp = false;
    /**
     * Starts true, which matches the mirrored local preview; each switch flips it and sends it to
     * the peer.
     */
    public boolean cameraFlag = true;
    public RecyclerView emojiRecycler;
    public AdView adView;
    @Nullable
    public AudioManager audioManager;
    public final Handler waitingHandler = new Handler();
    /**
     * Length of the waiting countdown in seconds, picked at random in onCreate.
     */
    public long waitingSeconds;
    public Timer waitingTimer;
    public CountdownTask waitingTask;
    public TextView waitingTimeText;
    /**
     * Captured in onCreate so that onDestroy can reinstall it as the process default handler.
     */
    public Thread.UncaughtExceptionHandler defaultCrashHandler;
    /**
     * Sends the block request with the current user's id and a null second argument. The call ends
     * whether the request succeeds or fails, and the toast is shown after endCall has already
     * called finish.
     */
    public void blockUser() {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        Call<VideoCallUserModel> call = apiService.blockUser(Constant.registerModel.getId(), null);
        call.enqueue(new Callback<VideoCallUserModel>() {
            @Override
            public void onResponse(Call<VideoCallUserModel> call, Response<VideoCallUserModel> response) {
                endCall();
                Toast.makeText(LiveVideoCallActivity.this, "Blocked user Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<VideoCallUserModel> call, Throwable t) {
                endCall();
                Toast.makeText(LiveVideoCallActivity.this, "Could not block user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Scales by the horizontal physical dpi over the 160 dpi baseline. On a screen with xdpi 320,
     * an input of 8 gives 8 × 2.0 = 16 px; the float division keeps the fraction until Math.round.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
 /**
  * Asks the backend for a partner, sending the registered user id, the device's Android id and the
  * user name. The response decides whether the call starts, the fetch retries or a ban is shown. A
  * failed request is ignored, so the screen stays on the waiting countdown.
  */
 public void fetchCallUser() {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        Call<VideoCallUserModel> call = apiService.getVideoCallUser(Constant.registerModel.getId(), Constant.getAndroidId(), Constant.getUserName(this));
        call.enqueue(new Callback<VideoCallUserModel>() {
            @Override
            public void onResponse(Call<VideoCallUserModel> call, Response<VideoCallUserModel> response) {
                VideoCallUserModel model = response.body();
                // A screen already left by the time the answer comes starts no call.
                if (model != null && !isFinishing()) {

                    if (model.isStatus()) {
                        // The video mode and room id are stored before media starts, because
                        // startLocalMedia reads roomId both to join the room and to name a socket
                        // event.
                        Constant.defaultMode = model.getVideo_status();
                        signallingClient.roomId = model.getRoom_id();
                        ArrayList<StunServerModel> list = model.getStun_server();
                        // Each stun_server entry becomes an IceServer with its url, user name and
                        // password. A null or empty list adds nothing, and startLocalMedia then
                        // falls back to its defaults if the shared list is still empty.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                //create list of ice servers
                                StunServerModel model1 = list.get(i);
                                PeerConnection.IceServer iceServer = PeerConnection.IceServer
                                        .builder(model1.getUrl())
                                        .setUsername(model1.getUnm())
                                        .setPassword(model1.getPsw())
                                        .createIceServer();
                                iceServers.add(iceServer);
                            }
                        }
                        // Media starts only when both camera and microphone are granted. Otherwise
                        // the request result arrives in onRequestPermissionsResult, which either
                        // starts media or finishes the screen.
                        if (ContextCompat.checkSelfPermission(LiveVideoCallActivity.this, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(LiveVideoCallActivity.this, Manifest.permission.RECORD_AUDIO) ==
                                        PackageManager.PERMISSION_GRANTED) {
                            startLocalMedia();
                        } else {
                            // Request permissions
                            ActivityCompat.requestPermissions(LiveVideoCallActivity.this,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                    PERMISSION_REQ_ID);
                        }
                    } else {
                        // A false status with no block message is treated the same as the literal
                        // "user_block": both fetch again at once, with no delay or limit, until a
                        // partner or a different message arrives. Any other message is shown as a
                        // ban in a dialog whose Exit button ends the call.
                        String msg;
                        if (model.getBlock_message() != null) {
                            msg = model.getBlock_message();
                        } else {
                            msg = "user_block";
                        }
                        if (msg.equals("user_block")) {
                            fetchCallUser();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LiveVideoCallActivity.this);
                            builder.setTitle("Banned");
                            builder.setMessage(msg);
                            builder.setPositiveButton("Exit", (dialog, which) -> endCall());
                            builder.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoCallUserModel> call, Throwable t) {

            }
        });

    }


    /**
     * Releases call resources roughly in reverse order of creation. Timers go first so no tick
     * runs against released views, then the peer connection and signalling, then renderers,
     * capture, sources, audio and the factory. The EGL context goes last, because the renderers,
     * texture helper and codec factories were built on it. Each step nulls its field, so a later
     * run skips those objects. An exception stops the remaining steps, but the finally block still
     * finishes the screen.
     */
    public void endCall() {

        try {
            if (durationTimer != null) {
                durationTimer.cancel();
                durationTimer = null;
            }
            if (durationTask != null) {
                durationTask.cancel();
                durationTask = null;
            }
            stopWaitingTimer();
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }

            signallingClient.close();
            if (localRenderer != null) {
                localRenderer.release();
                localRenderer = null;
            }
            if (remoteRenderer != null) {
                remoteRenderer.release();
                remoteRenderer = null;
            }
            // Capture is stopped before the capturer is disposed, and both happen before the video
            // source and texture helper that the capturer feeds are released.
            if (cameraCapturer != null) {
                cameraCapturer.stopCapture();
                cameraCapturer.dispose();
                cameraCapturer = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            if (audioManager != null) {
                audioManager.stop();
                audioManager = null;
            }
            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
                peerConnectionFactory = null;
            }
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
            // Ends the internal tracing that setEnableInternalTracer turned on in startLocalMedia.
            PeerConnectionFactory.stopInternalTracingCapture();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both branches finish and then show the interstitial; only the remote-ended path
            // shows the disconnect toast.
            if (localHangUp) {
                super.finish();
                InterstitialManager.showInterstitial(LiveVideoCallActivity.this);
            } else {
                Toast.makeText(this, "caller disconnect your call", Toast.LENGTH_SHORT).show();
                super.finish();
                InterstitialManager.showInterstitial(LiveVideoCallActivity.this);
            }
        }
    }

    /**
     * Applies the peer's answer. The type string is lowercased before fromCanonicalForm, so
     * "ANSWER" becomes "answer" and maps to Type.ANSWER. The layout runnable and call timer start
     * as soon as the description is handed over, not when media flows. A missing "type" or "sdp"
     * key is caught, and nothing after it runs.
     */
    public void applyRemoteDescription(JSONObject answer) {
        try {
            peerConnection.setRemoteDescription(new SdpObserver("localSetRemote"),
                    new SessionDescription(SessionDescription.Type.fromCanonicalForm(answer.getString("type").toLowerCase()), answer.getString("sdp")));
            runOnUiThread(new VideoLayoutRunnable(this));
            startCallTimer();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same message also supplies the peer's name, so the header is refreshed on the UI thread
     * from "nikename": for "sky" the initial reads "S" and the full name appears beside it. A
     * missing "nikename" or "user_id" key throws inside the runnable and leaves the header
     * unchanged. The candidate itself needs "id", "label" and "candidate", and it is dropped while
     * no peer connection exists.
     */
    public void addRemoteIceCandidate(JSONObject data) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String nikeName = data.getString("nikename");
                        data.getString("user_id");
                        if (nikeName != null && !nikeName.equals("")) {
                            char firstChar = nikeName.charAt(0);
                            nameFirstLetterText.setText(String.valueOf(firstChar).toUpperCase());
                        }
                        opponentNameText.setText(nikeName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
            if (peerConnection != null) {
                IceCandidate iceCandidate = new IceCandidate
                        (data.getString("id"),
                                data.getInt("label"),
                                data.getString("candidate"));
                peerConnection.addIceCandidate(iceCandidate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets everything up in an order the later steps depend on. The EGL context comes first, then
     * default ICE servers if none were fetched, then the socket and its listeners, then the WebRTC
     * factory, the camera and the local tracks. It runs only after permissions are confirmed, from
     * either fetchCallUser or onRequestPermissionsResult.
     */
    public void startLocalMedia() {

        eglBase = EglBase.create();
        // Both renderers must be initialised on the shared EGL context before frames reach them;
        // the local one fits its frame and the remote one fills its view.
        localRenderer.init(eglBase.getEglBaseContext(), null);
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        // Draws the local preview surface above the remote surface.
        localRenderer.setZOrderMediaOverlay(true);
        localRenderer.setEnableHardwareScaler(true);
        localRenderer.setEnableHardwareScaler(false);

        // Fallback used when the backend sent no servers: a public STUN server plus a TURN entry
        // with fixed credentials.
        if (iceServers == null || iceServers.size() == 0) {
            iceServers = new ArrayList();
            PeerConnection.IceServer iceServer = PeerConnection.IceServer
                    .builder("stun:stun.l.google.com:19302")
                    .createIceServer();
            iceServers.add(iceServer);
            iceServer = PeerConnection.IceServer
                    .builder("turn:numb.viagenie.ca")
                    .setUsername("TURN_USERNAME")
                    .setPassword("TURN_PASSWORD")
                    .createIceServer();
            iceServers.add(iceServer);
        }

        //connect to signalling server
        CallSession session = signallingClient;
        session.signallingListener = this;
        try {
            SSLContext.getInstance("TLS").init(null, session.trustManagers, null);
            session.socket = IO.socket(Constant.getSocketUrl());
            session.socket.connect();
            Log.d("SignallingClient", "init() called");
            // An empty room id skips the join. The same id is also registered as a socket event
            // name just below.
            if (!session.roomId.isEmpty()) {
                session.createOrJoinRoom(session.roomId);
            }
            session.socket.on("created", new CreatedListener(session));
            session.socket.on("full", FullListener.INSTANCE);
            session.socket.on("join", new IndexedListener(session, 0));
            session.socket.on(session.roomId, new RoomListener(session));
            session.socket.on("log", LogListener.INSTANCE);
            session.socket.on("bye", new ByeListener(session));
            session.socket.on("message", new IndexedListener(session, 1));
        } catch (URISyntaxException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        // The factory must be initialised before the builder below creates it; internal tracing
        // enabled here is paired with the stop call in endCall.
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(LiveVideoCallActivity.this)
                        .setFieldTrials("WebRTC-IntelVP8/Enabled/")
                        .setEnableInternalTracer(true)
                        .createInitializationOptions()
        );

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // The encoder and decoder factories share the renderers' EGL context. The two true flags
        // enable the Intel VP8 encoder and H.264 high profile.
        org.webrtc.VideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
        org.webrtc.VideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        AudioRecordErrorHandler audioRecordErrorHandler = new AudioRecordErrorHandler();
        AudioTrackErrorHandler audioTrackErrorHandler = new AudioTrackErrorHandler();
        // Hardware echo cancelling and noise suppression are turned off, so WebRTC's own
        // processing is used. Recording and playback errors go to the two handler objects.
        AudioDeviceModule audioDeviceModule = JavaAudioDeviceModule.builder(LiveVideoCallActivity.this)
                .setUseHardwareAcousticEchoCanceler(false)
                .setUseHardwareNoiseSuppressor(false)
                .setAudioRecordErrorCallback(audioRecordErrorHandler)
                .setAudioTrackErrorCallback(audioTrackErrorHandler)
                .createAudioDeviceModule();
        peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setAudioDeviceModule(audioDeviceModule).setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory();

        CameraEnumerator enumerator = new Camera1Enumerator(false);
        String[] deviceNames = enumerator.getDeviceNames();
        Logging.d(Constant.appName, "Looking for front facing cameras.");

        // Front cameras are tried first, then any other. The first capturer that is created wins,
        // so with one front and one back camera the front one is used.
        CameraVideoCapturer capturer = null;
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(Constant.appName, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    capturer = videoCapturer;
                    break;
                }
            }
        }

        // fall back to another camera when no front facing one could be opened
        if (capturer == null) {
            for (String deviceName : deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                    if (videoCapturer != null) {
                        capturer = videoCapturer;
                        break;
                    }
                }
            }
        }
        // This stays null when no camera opened. In that case the video source gets no capturer and
        // capture is not started.
        cameraCapturer = capturer;
        audioConstraints = new MediaConstraints();

        if (cameraCapturer != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            // The source is told whether the capturer is a screencast. The capturer is bound to
            // the texture helper's thread and pushes frames into the source's observer.
            videoSource = peerConnectionFactory.createVideoSource(cameraCapturer.isScreencast());
            cameraCapturer.initialize(surfaceTextureHelper, LiveVideoCallActivity.this, videoSource.getCapturerObserver());
        } else {
            // Without a camera, a non-screencast source is still made, so the video track exists
            // but receives no frames.
            videoSource = peerConnectionFactory.createVideoSource(false);
        }
        // Track ids "100" and "101" label the local video and audio tracks that are later added to
        // the peer connection.
        localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);
        AudioSource audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);
        if (cameraCapturer != null) {
            // Requests 1024 by 720 at 30 frames per second; the camera may settle on the closest
            // format it supports.
            cameraCapturer.startCapture(1024, 720, 30);
        }

        localVideoTrack.addSink(localRenderer);

        //mirror
        localRenderer.setMirror(true);
        // Both renderers start mirrored to match cameraFlag's initial true; onRemoteCamera and the
        // switch button change them later.
        remoteRenderer.setMirror(true);
        // Only the initiator starts the call from here, for a peer that came in before local media
        // was ready; the other side starts on joining the room.
        if (signallingClient.isInitiator) {
            refreshCallUi();
        }
    }

    /**
     * Posts to the UI thread and may be called more than once. It builds the peer connection only
     * while none exists, local audio is ready, and the session is active and not closed.
     * elapsedSeconds is reset even when no connection is made.
     */
    public void refreshCallUi() {
        runOnUiThread(() -> {
            elapsedSeconds = 0;
            // Once local media and the peer are both ready the connection is made, and the side
            // that made the room offers.
            if (peerConnection == null && localAudioTrack != null && signallingClient.isActive && !signallingClient.isClosed) {
                // CallPeerObserver receives the connection's events for this activity. Both local
                // tracks are added before any offer is created, so the offer includes them.
                peerConnection = peerConnectionFactory.createPeerConnection(iceServers, new CallPeerObserver(this));
                peerConnection.addTrack(localVideoTrack);
                peerConnection.addTrack(localAudioTrack);
                if (signallingClient.isInitiator) {
                    // The offer result goes to LocalOfferObserver; a non-initiator instead waits
                    // for onRemoteOffer.
                    peerConnection.createOffer(new LocalOfferObserver(this), new MediaConstraints());
                }
            }
        });
    }

    /**
     * Handles the incoming offer on the UI thread and starts the call timer straight away, so the
     * answering side counts from the moment the offer arrives.
     */
    public void onRemoteOffer(JSONObject offer) {
        runOnUiThread(new RemoteOfferRunnable(this, offer));
        startCallTimer();
    }

    public void onRemoteCamera(boolean cameraFlag) {
        // The peer's front camera is shown mirrored, its back camera not.
        runOnUiThread(() -> {
            if (remoteRenderer != null) {
                remoteRenderer.setMirror(cameraFlag);
            }
        });
    }

    public void onRemoteHangUp() {
        runOnUiThread(new ActivityTaskRunnable(this, 0));
    }

    /**
     * Switches the screen from waiting to in-call. It hides the waiting panel, stops the
     * countdown, moves the duration text to 8 dp from the top and right, starts audio routing and
     * restarts the duration task. Any earlier timer and task are cancelled first, so a second call
     * resets the count to zero instead of running two tasks.
     */
    public void startCallTimer() {
        runOnUiThread(() -> waitingLayout.setVisibility(View.GONE));
        stopWaitingTimer();

        runOnUiThread(() -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) callDurationText.getLayoutParams();
            params.setMargins(0, dpToPx(8), dpToPx(8), 0);
            callDurationText.setLayoutParams(params);
        });

        Context context = this.getApplicationContext();
        // A new audio manager is made each time, with the application context rather than the
        // activity; the listener overrides nothing.
        audioManager = new AudioManager(context);
        Log.d(Constant.appName, "Starting the audio manager...");
        audioManager.start(new AudioManager.Listener() {

        });

        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
        if (durationTask != null) {
            durationTask.cancel();
            durationTask = null;
        }
        elapsedSeconds = 0;
        durationTimer = new Timer();
        durationTask = new LiveTimerTask(LiveVideoCallActivity.this);
        // Runs LiveTimerTask immediately and then every 1000 ms on the Timer's own thread, not on
        // the UI thread.
        durationTimer.schedule(durationTask, 0, 1000);
    }

    /**
     * Cancels and clears the countdown timer and task when present, and does nothing when neither
     * is running; onCreate, startCallTimer and endCall all rely on this.
     */
    public void stopWaitingTimer() {
        if (waitingTimer != null) {
            waitingTimer.cancel();
            waitingTimer = null;
        }
        if (waitingTask != null) {
            waitingTask.cancel();
            waitingTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is a local hang-up: endCall finishes and shows the interstitial, with no disconnect
        // toast, and onDestroy does not run it again.
        localHangUp = true;
        endCall();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_gl_surface_view:
            case R.id.remote_gl_surface_view: {
                // A tap on either renderer toggles both bars together; the fade transaction
                // carries no fragment changes.
                controlsVisible = !controlsVisible;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (controlsVisible) {
                    topContainer.setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.VISIBLE);
                } else {
                    topContainer.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.GONE);
                }
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.commit();
                break;
            }
            case R.id.imgDisconnectCall:
                localHangUp = true;
                endCall();
                break;
            case R.id.imgLike:

                // Shows or hides the emoji strip that onCreate filled.
                if (emojiRecycler.getVisibility() == View.VISIBLE) {
                    emojiRecycler.setVisibility(View.GONE);
                } else {
                    emojiRecycler.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.imgMic:
                // Toggle mute state
                if (localAudioTrack != null) {
                    if (micEnabled) {
                        // Turn microphone off
                        micEnabled = false;
                        micButton.setImageResource(R.drawable.ic_mic_off_icon); // Mic off icon
                        localAudioTrack.setEnabled(false); // Stop sending audio
                    } else {
                        // Turn microphone on
                        micEnabled = true;
                        micButton.setImageResource(R.drawable.ic_mic_on_icon); // Mic on icon
                        localAudioTrack.setEnabled(true); // Start sending audio
                    }
                }
                break;
            case R.id.imgBannerUser:
                // The reason labels are passed to ReportReasonListener, and the dialog hands it
                // the index of the chosen item.
                final CharSequence[] options = {"Incorrect Detail", "Sexual Contentious", "Harassment & Repulsive Language", "Unreasonable Demand"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(options, new ReportReasonListener(this, options));
                builder.show();
                break;
            case R.id.imgCameraSwitch:
                // The flag flips before the message is built, so the peer receives the camera now
                // in use: false after the first switch, true after switching back. The flag and
                // the message change even without a capturer; only the switch itself needs one. A
                // send error, such as a null socket, is caught and logged.
                cameraFlag = !cameraFlag;
                localRenderer.setMirror(cameraFlag);
                // tell the other side which camera is in use
                Log.d("SignallingClient", "ChatMessage() called with: message = [" + cameraFlag + "]");
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", "camera");
                    object.put("cameraFlag", cameraFlag);
                    signallingClient.socket.emit("message", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cameraCapturer != null) {
                    cameraCapturer.switchCamera(null);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // requestWindowFeature must run before setContentView. FLAG_SECURE keeps the window's
        // content out of screenshots and non-secure displays.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videocall_activity);
        remoteRenderer = findViewById(R.id.remote_gl_surface_view);
        localRenderer = findViewById(R.id.local_gl_surface_view);
        opponentNameText = findViewById(R.id.txtNameOfOpponent);
        opponentNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        callDurationText = findViewById(R.id.txtCallDuration);
        nameFirstLetterText = findViewById(R.id.txtNameFirstLetter);
        bottomContainer = findViewById(R.id.relBottomContainer);
        topContainer = findViewById(R.id.relTopContainer);
        disconnectButton = findViewById(R.id.imgDisconnectCall);
        bannerUserButton = findViewById(R.id.imgBannerUser);
        micButton = findViewById(R.id.imgMic);
        cameraSwitchButton = findViewById(R.id.imgCameraSwitch);
        likeButton = findViewById(R.id.imgLike);
        emojiRecycler = findViewById(R.id.recylerViewSelectEmoji);
        emojiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        EmojiAdapter adapter1 = new EmojiAdapter(this, Constant.tagList);
        emojiRecycler.setAdapter(adapter1);
        waitingLayout = findViewById(R.id.relWaitingMessage);
        waitingTimeText = findViewById(R.id.txtWaitingTimeCounter);
        InterstitialManager.loadInterstitial(this);
        remoteRenderer.setOnClickListener(LiveVideoCallActivity.this);
        localRenderer.setOnClickListener(LiveVideoCallActivity.this);
        disconnectButton.setOnClickListener(LiveVideoCallActivity.this);
        likeButton.setOnClickListener(LiveVideoCallActivity.this);
        micButton.setOnClickListener(LiveVideoCallActivity.this);
        bannerUserButton.setOnClickListener(LiveVideoCallActivity.this);
        cameraSwitchButton.setOnClickListener(LiveVideoCallActivity.this);
        // The session is created before fetchCallUser runs, because its answer writes into the
        // session's roomId.
        signallingClient = new CallSession();

        waitingLayout.setVisibility(View.VISIBLE);
        stopWaitingTimer();

        // nextInt(30 - 20) returns 0 to 9, so the wait lasts 20 to 29 seconds; a draw of 4 gives
        // 24. The countdown starts at once and ticks every second while the fetch is pending.
        int min = 20;
        int max = 30;
        waitingSeconds = new Random().nextInt(max - min) + min;
        waitingTimer = new Timer();
        waitingTask = new CountdownTask(LiveVideoCallActivity.this);
        waitingTimer.schedule(waitingTask, 0, 1000);

        fetchCallUser();

    }

    @Override
    public void onDestroy() {
        // Puts back the process-wide default handler that was in place when this screen was created.
        Thread.setDefaultUncaughtExceptionHandler(defaultCrashHandler);
        // A screen closed other than by a local hang-up still releases its media here.
        if (!localHangUp) {
            endCall();
        }
        // adView is paused, resumed and destroyed along with the screen, but only when it has been
        // set.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both results must be granted and exactly two must be returned; a cancelled request gives
        // empty arrays. Any other outcome calls a plain finish, and onDestroy then runs endCall
        // because localHangUp is still false.
        if (requestCode == PERMISSION_REQ_ID && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startLocalMedia();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Sets Constant.ifSuspendedUser to true each time the screen returns to the foreground.
        Constant.ifSuspendedUser = true;
    }
}
