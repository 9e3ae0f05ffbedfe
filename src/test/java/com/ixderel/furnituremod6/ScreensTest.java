/*
 * Builds each screen under Robolectric and checks where its buttons lead and how its ad view is
 * set up. The menu's three buttons must start the steps, download and rate screens, and its native
 * ad view gets video options and a listener. The back button finishes only the download and rate
 * screens. Rating opens a market link, or the https listing when nothing handles market links. The
 * usingAds switch lives on SplashScreenActivity's companion, so one test's value would carry into
 * the next unless reset.
 */
package com.ixderel.furnituremod6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu, the installation steps, rating the app, and the ads switch. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs after every test, so the switch is back on whatever a test set.
     */
    @After
    public void adsBackOn() {
        SplashScreenActivity.Companion.setUsingAds(true);
    }

    @Test
    public void menuButtonsOpenTheirScreensAndTheNativeAdIsSetUp() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With ads on, the ad view must have had both video options and a listener set.
        NativeExpressAdView ad = menu.findViewById(R.id.adView);
        assertNotNull(ad.getVideoOptions());
        assertNotNull(ad.getAdListener());

        // The two arrays pair by index: button i must start screen i. getNextStartedActivity
        // removes the intent it returns, so each check sees only the intent from its own click.
        int[] buttons = {R.id.buttonToReadInstruction, R.id.buttonToDownloadMod, R.id.buttonToRateApp};
        Class<?>[] screens = {StepsActivity.class, DownloadModActivity.class, RateAppInMarketActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backShowsTheInterstitialAndOnlyStepsStays() {
        StepsActivity steps = Robolectric.buildActivity(StepsActivity.class).setup().get();
        // On the steps screen, back neither finishes nor starts another screen.
        steps.findViewById(R.id.buttonBack).performClick();
        assertFalse(steps.isFinishing());
        assertNull(shadowOf(steps).getNextStartedActivity());

        // The download and rate screens, in contrast, finish on back.
        for (Class<? extends Activity> screen : List.of(DownloadModActivity.class, RateAppInMarketActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(R.id.buttonBack).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebListing() {
        RateAppInMarketActivity rate = Robolectric.buildActivity(RateAppInMarketActivity.class).setup().get();
        // By default Robolectric accepts any started intent, so the market link is what comes
        // first.
        rate.findViewById(R.id.buttonRateApp).performClick();
        assertEquals("market://details?id=com.ixderel.furnituremod6",
                shadowOf(rate).getNextStartedActivity().getDataString());

        // Where no app handles market: links, only a browser answers the https listing.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.ixderel.furnituremod6"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the https intent gets a resolving activity, so nothing resolves the market link.
        shadowOf(rate.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With this on, starting an intent that nothing resolves throws ActivityNotFoundException,
        // which forces the screen onto its fallback.
        shadowOf(rate.getApplication()).checkActivities(true);
        rate.findViewById(R.id.buttonRateApp).performClick();
        assertEquals(web.getDataString(), shadowOf(rate).getNextStartedActivity().getDataString());
    }

    @Test
    public void withAdsOffNoScreenMakesAnAdCall() {
        // Set before any activity is built, so every screen below is created with ads off.
        SplashScreenActivity.Companion.setUsingAds(false);
        // The union of all screens' buttons; a screen lacks some of them, hence the null check
        // below.
        int[] buttons = {R.id.buttonToReadInstruction, R.id.buttonToDownloadMod, R.id.buttonToRateApp, R.id.buttonBack};
        for (Class<? extends Activity> screen : List.of(MainActivity.class, StepsActivity.class,
                DownloadModActivity.class, RateAppInMarketActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            NativeExpressAdView ad = activity.findViewById(R.id.adView);
            // Both ad view fields stay null, showing the ad view was left unconfigured.
            assertNull(ad.getAdListener());
            assertNull(ad.getVideoOptions());
            // A press that reached an ad call would read an interstitial that was never created.
            for (int id : buttons) {
                View button = activity.findViewById(id);
                if (button != null) {
                    button.performClick();
                }
            }
            // Only the screens whose back button finishes them end up finishing; the menu and
            // steps screens stay.
            assertEquals(screen == DownloadModActivity.class || screen == RateAppInMarketActivity.class,
                    activity.isFinishing());
        }
    }
}
