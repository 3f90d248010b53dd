/*
 * Gson type token capturing ArrayList of OpenAdsDefaultDetails, so deserialization keeps the
 * element type despite generic erasure.
 */
package com.meltato.android.sdk.core;

import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CoreController$getAllRemoteConfig$11$1 extends TypeToken<ArrayList<OpenAdsDefaultDetails>> {
}
