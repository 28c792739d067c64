/*
 * Robolectric tests that drive real activities and check, through views found by content
 * description, the splash app-open ad, the app-open ad on return to the foreground, and the
 * banner, native and interstitial ads of Age_Activity. Each test sets static ad flags before
 * opening screens with open, which records every controller. tearDown resets those flags and tears
 * the screens down, because the statics outlive a test and would leak into the next one.
 */
package com.mivetra.livecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeImageView;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.InterstitialManager;

/** Ads through the stand-ins: app-open ads on the splash and on return to the foreground, interstitial, native ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Controllers opened through open. Controllers a test builds directly must be destroyed by
     * that test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // ProcessLifecycleOwner lives on across this class's tests, but each test has a new Application:
        // attach it to this one, letting LifecycleDispatcher (otherwise once per class) hook it up too.
        Field dispatcherInitialized = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        // The field is private, so it is read by reflection. Resetting it to false must come
        // before setupContentProvider, or the dispatcher is not attached again.
        dispatcherInitialized.setAccessible(true);
        ((AtomicBoolean) dispatcherInitialized.get(null)).set(false);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The shared interstitial would otherwise keep an earlier test's ad.
        InterstitialManager.interstitial = null;
        // Both showing flags are static. A test that failed while an ad was up would otherwise
        // leave them true.
        AppOpenManager.isAdShowing = false;
        Splash_AppopenAds.isShowingAd = false;
    }

    @After
    public void tearDown() {
        // Reset after every test, even one that fails, so the next test starts with no fill and no
        // show failure.
        AppOpenAd.fillForTests = false;
        AppOpenAd.showFailsForTests = false;
        ATSDK.fillForTests = false;
        ATNative.materialForTests = null;
        // Leaves the process stopped (ON_STOP comes 700 ms after the last pause) for the next test.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // One second covers the 700 ms delay, so the process stop is delivered before the next
        // test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * setup runs create, start and resume. The idle call then runs posted main-looper work, such
     * as ad loads and their callbacks, before the activity is returned.
     */
    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Returns every view under root whose content description matches, or an empty list when none
     * does.
     */
    private static ArrayList<View> find(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    @Test
    public void splashShowsFilledAppOpenAdAndOpensStartActivityWhenItCloses() throws Exception {
        // SplashActivity requests the ad ids in onCreate, so the server is ensured before the
        // splash opens.
        StubServer.ensureRunning();
        // Set before open so that the ad loaded while the splash starts is filled.
        AppOpenAd.fillForTests = true;
        SplashActivity splash = open(SplashActivity.class);

        // Exactly one close button means exactly one ad is on screen.
        ArrayList<View> close = find(splash.getWindow().getDecorView(), "Close ad");
        assertEquals(1, close.size());
        assertTrue(Splash_AppopenAds.isShowingAd);
        // While the ad is up, the splash starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Cleared before the click, so the load that follows the close fills no new ad.
        AppOpenAd.fillForTests = false;
        // The close runs the dismissal path: the flag is cleared, StartActivity starts and the
        // splash finishes.
        close.get(0).performClick();
        assertFalse(Splash_AppopenAds.isShowingAd);
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashMovesOnWhenItsAppOpenAdCannotBeShown() throws Exception {
        StubServer.ensureRunning();
        AppOpenAd.fillForTests = true;
        // The show fails, and SplashAdCallback treats a failure as a close, so StartActivity
        // starts without any click.
        AppOpenAd.showFailsForTests = true;
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void screenGoneBackToShowsAppOpenAdOnReturnToForeground() {
        AppOpenAd.fillForTests = true;
        Age_Activity age = open(Age_Activity.class);
        // The first entry is Age_Activity's controller, added by open.
        ActivityController<?> screen = screens.get(0);
        // Each round puts another screen over this one and goes back, in the lifecycle order
        // Android uses: pause below, create the top, stop below, back, pause the top, restart and
        // resume below, then stop and destroy the top.
        for (Class<? extends Activity> type : Arrays.asList(Settings_Activity.class, MakeVideoCall_Activity.class)) {
            screen.pause();
            ActivityController<? extends Activity> top = Robolectric.buildActivity(type).setup();
            screen.stop();
            // Back: the screen behind resumes before the one on top is destroyed.
            top.get().onBackPressed();
            top.pause();
            screen.restart().resume();
            top.stop().destroy();
        }
        // Sends the whole app to the background, and idles past the ON_STOP delay so the process
        // counts as stopped.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Coming back to the foreground after the screen-on-top rounds must still show the
        // app-open ad.
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppOpenManager.isAdShowing);
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundAndTheNextOneLoadsWhenItCloses() {
        AppOpenAd.fillForTests = true;
        Age_Activity age = open(Age_Activity.class);
        ActivityController<?> screen = screens.get(0);
        // No ad shows on the first open; an ad appears only on a return to the foreground.
        assertTrue(find(age.getWindow().getDecorView(), "Close ad").isEmpty());

        // Round 0 shows the ad loaded at start. Round 1 shows the ad loaded after round 0's ad
        // closed, which is why the flag stays true through the first close.
        for (int round = 0; round < 2; round++) {
            screen.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.restart().resume();
            shadowOf(Looper.getMainLooper()).idle();

            ArrayList<View> close = find(age.getWindow().getDecorView(), "Close ad");
            assertFalse(close.isEmpty());
            assertTrue(AppOpenManager.isAdShowing);
            assertTrue(Splash_AppopenAds.isShowingAd);
            // The second round's ad is the one loaded when the first closed.
            AppOpenAd.fillForTests = round == 0;
            // Every close view found is clicked, because more than one may be present. Both
            // showing flags must then be false.
            for (View button : close) button.performClick();
            assertFalse(AppOpenManager.isAdShowing);
            assertFalse(Splash_AppopenAds.isShowingAd);
            // Runs the ad load posted after the close, so the next round has an ad to show.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void ageRendersNativeAdRemovedByDislikeAndSubmitShowsReadyInterstitial() {
        // Makes the banner, native and interstitial requests of Age_Activity fill.
        ATSDK.fillForTests = true;
        View logo = new View(RuntimeEnvironment.getApplication());
        // Supplies the texts and logo view that the native render places into the views checked
        // below.
        ATNative.materialForTests = new IATThirdPartyMaterial() {
            public View getAdLogoView() { return logo; }
            public String getTitle() { return "Meet people"; }
            public String getDescriptionText() { return "Video chat now"; }
            public String getCallToActionText() { return "Install"; }
            public String getAdFrom() { return "Stand-in network"; }
        };
        Age_Activity age = open(Age_Activity.class);
        // The banner view is added as the first child of the banner container.
        assertTrue(((ViewGroup) age.findViewById(R.id.adview_container)).getChildAt(0) instanceof ATBannerView);

        LinearLayout container = age.findViewById(R.id.linearAdsNative_dialog);
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        assertEquals("Meet people", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Video chat now", ((TextView) adView.findViewById(R.id.native_ad_desc)).getText().toString());
        assertEquals("Install", ((TextView) adView.findViewById(R.id.native_ad_install_btn)).getText().toString());
        assertEquals("Stand-in network", ((TextView) adView.findViewById(R.id.native_ad_from)).getText().toString());
        assertTrue(((FrameLayout) adView.findViewById(R.id.native_ad_image)).getChildAt(0) instanceof ATNativeImageView);
        assertTrue(((FrameLayout) adView.findViewById(R.id.native_ad_content_image_area)).getChildAt(0) instanceof ATNativeImageView);
        // The material's logo view is moved into the native ad's logo container.
        assertEquals(adView.findViewById(R.id.native_ad_logo_container), logo.getParent());
        // The dislike close takes the ad view out of its container, leaving no children.
        find(container, "Dislike ad").get(0).performClick();
        assertEquals(0, container.getChildCount());

        ((EditText) age.findViewById(R.id.age)).setText("25");
        // With an age entered, submit starts GenderActivity. With the interstitial filled, one ad
        // close button is on screen.
        age.findViewById(R.id.txtSubmit).performClick();
        assertEquals(GenderActivity.class.getName(), shadowOf(age).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, find(age.getWindow().getDecorView(), "Close ad").size());
    }

    @Test
    public void ageSubmitShowsNoInterstitialWhenNoneIsReady() {
        // With no fill flags set, no native ad is added. Submit still starts GenderActivity and
        // shows no interstitial.
        Age_Activity age = open(Age_Activity.class);
        assertEquals(0, ((LinearLayout) age.findViewById(R.id.linearAdsNative_dialog)).getChildCount());

        ((EditText) age.findViewById(R.id.age)).setText("25");
        age.findViewById(R.id.txtSubmit).performClick();
        assertEquals(GenderActivity.class.getName(), shadowOf(age).getNextStartedActivity().getComponent().getClassName());
        assertTrue(find(age.getWindow().getDecorView(), "Close ad").isEmpty());
    }
}
