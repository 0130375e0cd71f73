// Stand-in for the Facebook Audience Network SDK's NativeAd: no ads are served here; every load
// answers an error, delivered later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        // No ad server is contacted, so the context and placement id are not needed.
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeAdListener current = listener;
                if (current != null) {
                    current.onError(NativeAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    // Nothing is ever loaded, so the ad texts are absent.
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View container, View mediaView, AdIconView iconView,
                                           List<View> clickableViews) {
        // No ad, so nothing to register.
    }
}
