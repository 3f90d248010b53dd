// Stand-in for Google Mobile Ads' LoadAdError (not served by the registry): every load ends with NO_FILL (3, "No fill.").
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    private static final int ERROR_CODE_NO_FILL = 3;

    private LoadAdError(int code, String message, String domain) { super(code, message, domain); }

    /** The error every stand-in load reports (a helper of the stand-in, not of the real SDK). */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
