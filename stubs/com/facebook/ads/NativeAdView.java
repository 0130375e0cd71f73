// Stand-in for the Facebook Audience Network SDK's NativeAdView template renderer: it returns an
// empty container, since no ad content exists here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new LinearLayout(context);
    }
}
