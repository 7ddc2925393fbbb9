// Stand-in for AppLovin MAX's native ad view: an empty FrameLayout, since no ad ever loads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {

    /**
     * templateName is ignored, while the SDK builds that template's views.
     */
    public MaxNativeAdView(String templateName, Context context) {
        super(context);
    }
}
