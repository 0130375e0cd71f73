/*
 * Base activity whose helpers load ads into a caller's container and report back through
 * OnAdsListner, plus a rating dialog that reports Later through OnRateListner. Each display call
 * builds a new ad object, starts its load and acts only inside the load callbacks, so results
 * arrive after the method has returned. displayNative and displayInterstitialAd both use
 * Omar.BG_Native_KEY as their placement id, while the banner uses Omar.AM_BANNER_ON_HOME_NATIVE.
 */
package com.syvetro.photoeffects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syvetro.photoeffects.Amr.Omar;

/**
 * Base of the screens: banner, native and interstitial ads, and the rating dialog.
 */
public class LocalBaseActivity extends FragmentActivity {

    /**
     * Callbacks for a single ad request; which of them fire, and in what order, depends on the
     * display method that takes the listener.
     */
    public interface OnAdsListner {
        void onAdsLoaded();

        /**
         * Receives the ad network's own error code.
         */
        void onAdsFailedToLoad(int error);

        void onAdsDismissed();
    }

    public interface OnRateListner {
        void onReminderLater();
    }

    /**
     * A fixed 320 by 50 banner; no failure callback is set here, so a failed load leaves the
     * container exactly as it was and the caller hears nothing.
     */
    public void displayBanner(Context context, final RelativeLayout adContainer) {
        final AdView adView = new AdView(context);
        adView.setAdSize(new AdSize(320, 50));
        adView.setAdUnitId(Omar.AM_BANNER_ON_HOME_NATIVE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing first keeps a second load from stacking another view beside the first.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void displayNative(final Context context, final RelativeLayout adContainer, boolean isBig, final OnAdsListner listener) {
        final NativeAd nativeAd = new NativeAd(context, Omar.BG_Native_KEY);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // The count rises before the listener runs, so a listener that reads it already
                // sees the new failure; HomeTest expects exactly one after the home screen loads.
                Omar.FBNativeFailedCount++;
                listener.onAdsFailedToLoad(error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.removeAllViews();
                // The view is rendered from the loaded ad and replaces whatever the container
                // held.
                adContainer.addView(NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300));
                listener.onAdsLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * The listener hears onAdsDismissed both when a shown ad is closed and when none can be shown,
     * so the caller's next step always runs.
     */
    public void displayInterstitialAd(Context context, final OnAdsListner listener) {
        // Only its own listener refers to this ad object, and that listener shows it as soon as it
        // loads.
        final InterstitialAd interstitialAd = new InterstitialAd(context, Omar.BG_Native_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // The failure code is reported first, then the dismissal that the caller continues
                // on.
                listener.onAdsFailedToLoad(error.getErrorCode());
                listener.onAdsDismissed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // onAdsLoaded comes before show(), so the caller hears it while the ad is still
                // about to appear.
                listener.onAdsLoaded();
                interstitialAd.show();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onAdsDismissed();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * With cancelable false the dialog stays until a button is pressed. Only Later reaches the
     * listener; Rate opens the store page, and cancelling with back or an outside touch calls
     * nothing.
     */
    public void showRatingDialog(final Context context, boolean cancelable, final OnRateListner listener) {
        new AlertDialog.Builder(context)
                .setTitle("Rate us")
                .setMessage("Your picture is saved. Do you like the app? Please rate it.")
                .setCancelable(cancelable)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Omar.openStorePage(context, context.getPackageName());
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onReminderLater();
                    }
                })
                .show();
    }
}
