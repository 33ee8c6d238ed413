// Stand-in for the Google Mobile Ads SDK's LoadAdError (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads;

/**
 * Stand-in: why an ad did not load. The stand-in only ever reports "no fill".
 */
public class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** The "no fill" error every stand-in load ends with. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad config.", "com.google.android.gms.ads");
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Omits domain, which the SDK's string includes.
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
