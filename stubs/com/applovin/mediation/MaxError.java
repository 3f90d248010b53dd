// Stand-in for AppLovin MAX's MaxError (not served by the registry): code and message of a failed load.
package com.applovin.mediation;

public class MaxError {
    /** Code MAX gives when no network had an ad. */
    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    @Override
    public String toString() { return "MaxError{code=" + code + ", message=" + message + "}"; }
}
