/*
 * Carries two nullable strings, adsName and idAds, through an Android Parcel: writeToParcel writes
 * them in that order, and CREATOR rebuilds the object through the private constructor, which reads
 * them back in the same order.
 */
package com.meltato.android.sdk.model.dto

import android.os.Parcel
import android.os.Parcelable

data class SdkMediationDetail(
    var adsName: String? = null,
    var idAds: String? = null
) : Parcelable {

    /**
     * Reads must follow the write order, or adsName and idAds would come back swapped.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adsName)
        parcel.writeString(idAds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SdkMediationDetail> {
        override fun createFromParcel(parcel: Parcel): SdkMediationDetail {
            return SdkMediationDetail(parcel)
        }

        override fun newArray(size: Int): Array<SdkMediationDetail?> {
            return arrayOfNulls(size)
        }
    }
}
