/*
 * Shared test steps and a runnable walk-through for the Detweb screens. open builds and fully
 * starts a screen with an optional viewpage extra, progress and pressBack act for the web engine
 * and the user, and bannerShowing reads the result from bannerContainer. run chains them: it
 * reports progress 10, 60 and then 100, prints the title, address and banner state, presses back,
 * and if an interstitial dialog appeared, closes it and prints whether the screen is finishing.
 */
package com.velverix.indianpolity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: plays Android's part for the screen named by -Dscreen (Detweb1 or
 * Detweb2) on the page named by -Dviewpage, and prints what the screen shows. The tests share its
 * steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static <T extends Activity> T open(Class<T> screen, String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null page adds no extra at all rather than one with a null value.
        if (page != null) {
            intent.putExtra("viewpage", page);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The web engine's part: reports the page's progress to the WebView's WebChromeClient. */
    static void progress(WebView page, int... percents) {
        for (int percent : percents) {
            // Calls the client directly; if the screen set no WebChromeClient this throws a
            // NullPointerException.
            shadowOf(page).getWebChromeClient().onProgressChanged(page, percent);
        }
    }

    static boolean bannerShowing(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.bannerContainer);
        // Showing means the first child, the banner view, itself has a child, the loaded ad; an
        // empty banner layout counts as not showing.
        return container.getChildCount() > 0 && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0;
    }

    static void pressBack(Activity screen) {
        // Both key actions are sent because Activity acts on back at key up; idling then runs
        // anything posted, such as ad callbacks.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void run() throws Exception {
        String name = System.getProperty("screen", "Detweb1");
        // An unknown name throws ClassNotFoundException, and a class that is not an Activity
        // throws ClassCastException.
        Activity screen = open(Class.forName(Start.class.getPackage().getName() + "." + name).asSubclass(Activity.class), System.getProperty("viewpage"));
        WebView page = screen.findViewById(name.equals("Detweb2") ? R.id.goWeb2 : R.id.goWeb1);
        progress(page, 10, 60);
        System.out.println(name + " title while loading: " + screen.getTitle());
        progress(page, 100);
        System.out.println(name + " title: " + screen.getTitle());
        System.out.println(name + " page asked for: " + shadowOf(page).getLastLoadedUrl());
        System.out.println(name + " banner showing: " + bannerShowing(screen));
        pressBack(screen);
        System.out.println("Back pressed; " + name + " finishing: " + screen.isFinishing());
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            System.out.println("Interstitial showing; closing it");
            ad.onBackPressed();
            ShadowLooper.idleMainLooper();
            System.out.println(name + " finishing: " + screen.isFinishing());
        }
    }
}
