// Stand-in for the ad SDK's LoadAdError: the error a failed ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The error of every load here (code 3): the stand-in never serves an ad. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
