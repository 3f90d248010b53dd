// Stand-in for IronSource's IronSourceError (not served by the registry): code and message of a failed load or show.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    /** Code IronSource gives when no network had an ad. */
    public static final int ERROR_NO_ADS_TO_SHOW = 509;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    @Override
    public String toString() { return "errorCode:" + errorCode + ", errorMessage:" + errorMessage; }
}
