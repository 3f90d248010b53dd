/*
 * Parcelable pairing an ad id with a priority and an optional position, written and read in the
 * order idAds, priority, position.
 */
package com.meltato.android.sdk.model.dto

import android.os.Parcel
import android.os.Parcelable

data class AdsFloorDetail(
    val idAds: String,
    val priority: Int,
    val position: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idAds)
        parcel.writeInt(priority)
        parcel.writeString(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdsFloorDetail> {
        override fun createFromParcel(parcel: Parcel): AdsFloorDetail {
            return AdsFloorDetail(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AdsFloorDetail?> {
            return arrayOfNulls(size)
        }
    }
}
