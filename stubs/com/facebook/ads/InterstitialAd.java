// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ads are served here; every
// load answers an error, delivered later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        // No ad server is contacted, so the context and placement id are not needed.
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener current = listener;
                if (current != null) {
                    current.onError(InterstitialAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    public void show() {
        // Nothing loaded, nothing to show.
    }
}
