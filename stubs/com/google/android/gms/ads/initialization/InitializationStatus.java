// Stand-in for Google Mobile Ads' InitializationStatus (not served by the registry): the empty status MobileAds reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {}
