// Stand-in for AppLovin MAX's MaxAdFormat.
package com.applovin.mediation;

/**
 * Unlike the SDK's MaxAdFormat, this has no format constants and no way to obtain an instance.
 */
public final class MaxAdFormat {

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
