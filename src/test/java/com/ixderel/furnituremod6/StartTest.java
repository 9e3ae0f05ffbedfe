/*
 * Launches the app through the manifest's launcher activity and follows it from the splash screen
 * to the main menu. With ads on, the splash screen's interstitial load fails, and the menu follows
 * after at least 500 ms of real time. With ads off, the wait is at least 3500 ms. Along the way
 * the tests check the application class, the progress bar's widths and final progress, and the
 * AppMetrica screen logs. The static usingAds switch is reset after each test.
 */
package com.ixderel.furnituremod6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.time.Duration;
import java.time.Instant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app starts as the manifest declares it, through the splash screen to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void adsBackOn() {
        SplashScreenActivity.Companion.setUsingAds(true);
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    static Activity launchApp() throws ClassNotFoundException {
        // Robolectric answers this from the merged manifest; with no launcher activity it returns
        // null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixderel.furnituremod6");
        // asSubclass throws ClassCastException if the launcher is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed on so the activity sees the same intent the home screen
        // would send.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Runs the main looper until the splash finishes, after starting the next screen, or ten seconds pass. */
    static Intent awaitNextScreen(Activity splash) throws InterruptedException {
        // At most 200 passes of 50 ms, about ten seconds, each running whatever was posted to the
        // main looper meanwhile; the loop stops early once the splash is finishing.
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null if the splash never started anything within the limit, which makes the caller fail
        // on getComponent.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withAdsTheFailedInterstitialLeadsToTheMenuAfter500ms() throws Exception {
        Instant start = Instant.now(); // real time, which java.util.Timer keeps
        Activity splash = launchApp();
        assertNull(shadowOf(splash).getNextStartedActivity()); // the failed load was answered: the wait begins
        assertTrue(splash.getApplication() instanceof AppMetricaYandex);
        assertTrue(splash instanceof SplashScreenActivity);
        // The resume log appears only if AppMetrica was activated before tracking began, so this
        // shows the application set it up.
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").stream()
                .anyMatch(log -> log.msg.equals("screen SplashScreenActivity")));

        CircularProgressBar bar = splash.findViewById(R.id.cp);
        assertEquals(20f, bar.getProgressBarWidth(), 0f);
        assertEquals(10f, bar.getBackgroundProgressBarWidth(), 0f);
        // idleFor advances Robolectric's clock without real waiting, so progress driven by the
        // looper reaches its end, 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(100f, bar.getProgress(), 0f);

        Intent started = awaitNextScreen(splash);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Real elapsed time, since awaitNextScreen sleeps for real.
        assertTrue(Duration.between(start, Instant.now()).toMillis() >= 500);
        assertTrue(splash.isFinishing());

        // Building the menu with the splash's intent shows that the next screen is tracked as
        // well.
        Robolectric.buildActivity(MainActivity.class, started).setup();
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").stream()
                .anyMatch(log -> log.msg.equals("screen MainActivity")));
    }

    @Test
    public void withoutAdsTheMenuOpensAfter3500ms() throws Exception {
        SplashScreenActivity.Companion.setUsingAds(false);
        Instant start = Instant.now();
        Activity splash = launchApp();
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent started = awaitNextScreen(splash);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Here 3500 ms is real time, unlike the clock advanced in the test above.
        assertTrue(Duration.between(start, Instant.now()).toMillis() >= 3500);
        assertTrue(splash.isFinishing());
    }
}
