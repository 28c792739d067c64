/*
 * Checks the launch path under Robolectric: the running application is MyApplication and is
 * published as MyApplication.instance, the launcher intent resolves to SplashActivity, and once
 * the splash's timed wait ends it starts StartActivity and finishes itself.
 */
package com.mivetra.livecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start: MyApplication, the launcher SplashActivity, then StartActivity after the wait. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenStartActivity() throws Exception {
        StubServer.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.instance);
        // Robolectric does not start manifest content providers by itself, so the
        // ProcessLifecycleOwner initializer is run here before the splash is built.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        // The launch intent comes from the manifest's launcher entry, so this check fails if
        // another activity is made the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertSame(splash, SplashActivity.instance);

        // AdWaitRunnable measures its 3.5 s wait on the wall clock, so real time has to pass.
        Intent next = null;
        // Each pass advances the main looper by 100 ms and sleeps 50 ms of real time, so 120
        // passes give about 12 s of looper time and 6 s of wall time, well past the 3.5 s wait. If
        // nothing is started, next stays null and the assertion below throws.
        for (int i = 0; i < 120 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("Screen reached: " + next.getComponent().getShortClassName());
    }
}
