// Stand-in for AppLovin's SDK configuration: no server here, so the country is unknown.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
    String getCountryCode();
}
