// Stand-in for Google Mobile Ads' OnPaidEventListener (not served by the registry); never called, as no ad loads.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
