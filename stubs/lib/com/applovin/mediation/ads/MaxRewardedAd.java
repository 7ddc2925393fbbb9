// Stand-in for AppLovin MAX's rewarded ad: no ad network here; every load fails
// (listener.onAdLoadFailed), isReady() is false, showAd() does nothing.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.NoFill;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** One instance per ad unit id, as in the SDK. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is ignored, while the SDK reports each shown ad's revenue to it.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        NoFill.post(adUnitId, listener);
    }

    public boolean isReady() {
        return false;
    }

    /** Does nothing: no ad is ever ready. */
    public void showAd() {
    }

    public void destroy() {
        listener = null;
    }
}
