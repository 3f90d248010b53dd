/*
 * Gson type token capturing a String-keyed HashMap of SdkRemoteConfigDto values, so
 * deserialization keeps both generic types.
 */
package com.meltato.android.sdk.core;

import com.meltato.android.sdk.model.dto.SdkRemoteConfigDto;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class CoreController$initAdsConfig$2$1$4$type$1 extends TypeToken<HashMap<String, SdkRemoteConfigDto>> {
}
