// Stand-in for the ironSource ad SDK (not served here). No network: a load after init with a
// non-empty app key succeeds, ads are plain local placeholders, and every callback is posted to
// the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    private static String appKey;
    private static Activity resumed;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    private IronSource() {
    }

    public static void init(Activity activity, String key) {
        appKey = key;
    }

    private static boolean initialised() {
        return appKey != null && !appKey.isEmpty();
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The stand-in serves no ad networks, so there is nothing to tell them. */
    public static void setMetaData(String key, String value) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        loadBanner(banner, null);
    }

    /** A null placement means the default one; the stand-in has only that. */
    public static void loadBanner(IronSourceBannerLayout banner, String placement) {
        // Success here rests only on a non-empty key from init and the banner not being destroyed,
        // with no request made; the real SDK fetches the ad over the network, so a load can fail
        // even when initialised.
        boolean loads = initialised() && !banner.destroyed;
        post(() -> {
            if (loads) {
                banner.showPlaceholder();
                banner.listener.onBannerAdLoaded();
            } else {
                banner.listener.onBannerAdLoadFailed(new IronSourceError(606, "No banner: SDK not initialised or banner destroyed"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.removeAllViews();
        banner.destroyed = true;
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        // Likewise an interstitial is ready whenever the key is set, where the real SDK must first
        // fetch one.
        boolean loads = initialised();
        post(() -> {
            interstitialReady = loads;
            if (loads) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(510, "No interstitial: SDK not initialised"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** Shows the ready interstitial, a full-screen Dialog, over the screen last resumed. */
    public static void showInterstitial(String placement) {
        Activity screen = interstitialReady ? resumed : null;
        interstitialReady = false;
        post(() -> {
            if (screen == null) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial ready or no screen resumed"));
                return;
            }
            Dialog ad = new Dialog(screen, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ad.setOwnerActivity(screen);
            LinearLayout content = new LinearLayout(screen);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setBackgroundColor(Color.rgb(26, 35, 126));
            TextView word = new TextView(screen);
            word.setText("Ad");
            word.setTextSize(48);
            word.setTextColor(Color.WHITE);
            Button close = new Button(screen);
            close.setText("Close");
            close.setOnClickListener(view -> ad.dismiss());
            content.addView(word);
            content.addView(close);
            ad.setContentView(content);
            ad.setOnDismissListener(dialog -> interstitialListener.onInterstitialAdClosed());
            ad.show();
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
        });
    }
}
