/*
 * Gson type token capturing ArrayList of BannerAdsDto so deserialization keeps the element type.
 */
package com.meltato.android.sdk.core;

import com.meltato.android.sdk.model.dto.BannerAdsDto;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CoreController$getAllRemoteConfig$14$1 extends TypeToken<ArrayList<BannerAdsDto>> {
}
