// Stand-in for AppLovin MAX's MaxAd: no ad network here, so no ad is ever made.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    MaxAdFormat getFormat();

    double getRevenue();
}
