// Stand-in for Google Mobile Ads' ResponseInfo (not served by the registry): which adapter served an ad; none is ever served here.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String mediationAdapterClassName;

    private ResponseInfo(String mediationAdapterClassName) { this.mediationAdapterClassName = mediationAdapterClassName; }

    public String getMediationAdapterClassName() { return mediationAdapterClassName; }
}
