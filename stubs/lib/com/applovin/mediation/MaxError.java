// Stand-in for AppLovin MAX's MaxError: the error every load answers here.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
