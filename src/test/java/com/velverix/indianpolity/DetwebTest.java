/*
 * Robolectric tests for the Detweb1 and Detweb2 screens, built on Start's helpers: open passes the
 * page as the viewpage extra, progress feeds the WebChromeClient, pressBack sends the back key and
 * bannerShowing inspects bannerContainer. They check the loaded address, the WebView settings, the
 * title during and after loading, that a banner appears, and how each screen leaves: Detweb1
 * finishes at once, while Detweb2 first shows a ready interstitial and finishes only when it is
 * closed. IronSource posts its ad callbacks to the main looper, so tests idle it before checking
 * their results.
 */
package com.velverix.indianpolity;

import static com.velverix.indianpolity.Start.bannerShowing;
import static com.velverix.indianpolity.Start.open;
import static com.velverix.indianpolity.Start.pressBack;
import static com.velverix.indianpolity.Start.progress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DetwebTest {
    /**
     * Never fetched: the tests only compare it with the last URL the shadow WebView was asked to
     * load.
     */
    private static final String PAGE = "https://example.org/polity.html";

    /** Detweb2 started with no extras and an app key the ad SDK refuses, so no ad loads. */
    private static Detweb2 detweb2WithoutAds() {
        ActivityController<Detweb2> controller = Robolectric.buildActivity(Detweb2.class);
        // Set before setup() runs the lifecycle, so the key is already empty when any lifecycle
        // method reads it; IronSource's initialised check rejects an empty key, so every banner
        // and interstitial load fails.
        controller.get().appKey = "";
        return controller.setup().get();
    }

    @Test
    public void detweb1ShowsPageWithProgressInTitle() {
        Detweb1 screen = open(Detweb1.class, PAGE);
        WebView page = screen.findViewById(R.id.goWeb1);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, page.getSettings().getCacheMode());

        progress(page, 40);
        assertEquals("Loading...", screen.getTitle());
        // The progress bar is expected to stay hidden even at 40 percent; only the title reports
        // the load.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
        progress(page, 100);
        assertEquals(screen.getString(R.string.app_name), screen.getTitle());
    }

    @Test
    public void detweb2ShowsPageInItsOwnView() {
        Detweb2 screen = open(Detweb2.class, PAGE);
        WebView page = screen.findViewById(R.id.goWeb2);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        progress(page, 100);
        assertEquals(screen.getString(R.string.app_name), screen.getTitle());
    }

    @Test
    public void withoutExtrasTheScreenOpensWithNoAddress() {
        Detweb1 screen = open(Detweb1.class, null);
        assertNull(shadowOf((WebView) screen.findViewById(R.id.goWeb1)).getLastLoadedUrl());
        assertTrue(bannerShowing(screen));
    }

    @Test
    public void bannerShowsOnBothScreensAndFailedLoadEmptiesContainer() {
        assertTrue(bannerShowing(open(Detweb1.class, PAGE)));
        assertTrue(bannerShowing(open(Detweb2.class, PAGE)));
        ViewGroup container = detweb2WithoutAds().findViewById(R.id.bannerContainer);
        // A failed banner load is expected to leave bannerContainer with no child at all, not an
        // empty banner view.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void detweb1LeavesByBackAndUpDestroyingBanner() {
        Detweb1 back = open(Detweb1.class, PAGE);
        pressBack(back);
        assertTrue(back.isFinishing());
        assertFalse(bannerShowing(back));

        Detweb1 up = open(Detweb1.class, PAGE);
        // android.R.id.home is the action bar's Up item.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        assertFalse(bannerShowing(up));
    }

    @Test
    public void detweb2BackShowsReadyInterstitialOverItAndFinishesWhenClosed() {
        Detweb2 screen = open(Detweb2.class, PAGE);
        pressBack(screen);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertSame(screen, ad.getOwnerActivity());
        // The screen stays open while the ad shows, and its banner is still in place.
        assertFalse(screen.isFinishing());
        assertTrue(bannerShowing(screen));

        ad.onBackPressed();
        // Dialog delivers its dismiss listener through a message, so the looper is idled before
        // the close can reach the screen.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertFalse(bannerShowing(screen));
    }

    @Test
    public void detweb2UpShowsReadyInterstitial() {
        Detweb2 screen = open(Detweb2.class, PAGE);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void detweb2WithNoInterstitialReadyLeavesAtOnceByBackAndUp() {
        Detweb2 back = detweb2WithoutAds();
        pressBack(back);
        assertTrue(back.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        Detweb2 up = detweb2WithoutAds();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void pausedScreenGetsNoInterstitial() {
        ActivityController<Detweb2> controller = Robolectric.buildActivity(Detweb2.class).setup().pause();
        pressBack(controller.get());
        // Once paused, the screen is no longer IronSource's resumed activity, so a show finds no
        // screen; the test expects no dialog and the screen kept open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(controller.get().isFinishing());
    }
}
