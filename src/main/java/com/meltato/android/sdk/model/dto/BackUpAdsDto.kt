/*
 * Parcelable pair of ad name and id, written and read in the same order; both default to empty
 * strings.
 */
package com.meltato.android.sdk.model.dto

import android.os.Parcel
import android.os.Parcelable

data class BackUpAdsDto(
    val adsName: String = "",
    val idAds: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adsName)
        parcel.writeString(idAds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BackUpAdsDto> {
        override fun createFromParcel(parcel: Parcel): BackUpAdsDto {
            // The fields are read in the order they were written: adsName first, then idAds.
            return BackUpAdsDto(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BackUpAdsDto?> {
            return arrayOfNulls(size)
        }
    }
}
