/*
 * Shows a web page in a WebView, taking its address from the launching Intent's "viewpage" extra,
 * with an ad banner and an Up button. onCreate initialises the ad SDK, creates and loads the
 * banner, starts loading an interstitial, then configures the WebView and loads the page. On Up or
 * Back, a ready interstitial is shown instead of closing at once, and the screen finishes only
 * when that ad is closed. Without a ready interstitial, the banner is destroyed and the screen
 * finishes straight away. onResume and onPause pass lifecycle changes to the ad SDK.
 */
package com.velverix.indianpolity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class Detweb2 extends AppCompatActivity {

    String DefaultBanner;
    IronSourceBannerLayout bannerLayout;
    String appKey = "YOUR_IRONSOURCE_APP_KEY";
    static int counter;

    private WebView goView;
    private ProgressBar mProgressBar;
    String webget, webdata, webmessage, webmes;

    Bundle webbundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detweb2);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // Initialisation comes before the banner and interstitial calls below, which all go
        // through this SDK.
        IronSource.init(this, appKey);
        IronSource.setMetaData("InMobi_AgeRestricted", "false");
        final FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
        bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 makes the banner the container's first child, full width and only as tall as its
        // content.
        bannerContainer.addView(bannerLayout, 0, layoutParams);


        IronSource.loadBanner(bannerLayout, DefaultBanner);
        bannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // View changes are posted with runOnUiThread; removing all views takes the failed
                // banner out of its container.
                runOnUiThread(() -> {


                    if (bannerLayout == null)
                        IronSource.loadBanner(bannerLayout);
                    bannerContainer.removeAllViews();
                });
            }

            @Override
            public void onBannerAdClicked() {
            }

            @Override
            public void onBannerAdScreenPresented() {
            }

            @Override
            public void onBannerAdScreenDismissed() {
            }

            @Override
            public void onBannerAdLeftApplication() {
            }
        });


        // The interstitial starts loading as soon as the screen opens, so isInterstitialReady can
        // already be true when the user presses Up or Back.
        IronSource.loadInterstitial();
        // Only the closed callback acts. A failed load or failed show just leaves
        // isInterstitialReady false, and leaving then takes the direct teardown path.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }


            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
                // After an ad has been shown, this is the only place the screen finishes and its
                // banner is destroyed; the Up and Back handlers skip both in that case.
                finish();
                IronSource.destroyBanner(bannerLayout);
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });

        // Extras are null when the Intent carries none, and webget then stays null when it is
        // passed to loadUrl below.
        webbundle = this.getIntent().getExtras();
        if (webbundle != null) {
            webget = webbundle.getString("viewpage");
            webmessage = webbundle.getString("viewmes");
        }
        webdata = webget;
        webmes = webmessage;
        goView = findViewById(R.id.goWeb2);
        mProgressBar = findViewById(R.id.progressBar2);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.VISIBLE);


        goView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                setTitle("Loading...");
                // Activity.setProgress uses a 0–10000 scale, so a WebView progress of 25 becomes
                // 2500 and 100 becomes 10000.
                setProgress(progress * 100);
                if (progress == 100) {
                    setTitle(R.string.app_name);
                }

                // This runs on every progress callback, so the bar is hidden after the first
                // update rather than at 100.
                mProgressBar.setVisibility(View.GONE);
            }

        });

        goView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = goView.getSettings();

        goView.setVerticalScrollBarEnabled(false);
        goView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        goView.getSettings().setBuiltInZoomControls(true);
        goView.getSettings().setDisplayZoomControls(true);
        // A cached copy is used whenever one exists, even if stale, and the network is used only
        // when no cache entry is found.
        goView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        goView.getSettings().setAppCacheEnabled(true);
        goView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setEnableSmoothTransition(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);


        goView.loadUrl(webget);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // With an ad ready, finishing is left to onInterstitialAdClosed; otherwise the banner
            // is torn down and the screen closes now. Either way, returning true consumes the Up
            // event.
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial("DefaultInterstitial");
            } else {
                IronSource.destroyBanner(bannerLayout);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    protected void onResume() {
        // Passes resume to the ad SDK ahead of the superclass call, and onPause does the same for
        // pause.
        IronSource.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted the same way as Up: with an ad ready, super.onBackPressed is
        // skipped, so the screen stays open until the ad is closed.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("DefaultInterstitial");

        } else {
            IronSource.destroyBanner(bannerLayout);
            finish();
            // The default back handling runs only on the path where no interstitial was shown.
            super.onBackPressed();
        }
    }

}
