/*
 * Parcelable ad configuration entry that can be passed in a Bundle or Intent. The writer and the
 * CREATOR reader must handle the same six fields in the same order, or fields will be read into
 * the wrong properties.
 */
package com.meltato.android.sdk.model.dto

import android.os.Parcel
import android.os.Parcelable

data class AdsDetail(
    val adsName: String,

    val idAds: String,

    val adsType: String,

    val enableAds: Boolean = true,

    val priority: Int,

    val adsPosition: String = ""

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adsName)
        parcel.writeString(idAds)
        parcel.writeString(adsType)
        // Parcel has no plain boolean writer in this code, so the flag is stored as 1 or 0 and
        // read back as readInt() != 0.
        parcel.writeInt(if (enableAds) 1 else 0)
        parcel.writeInt(priority)
        parcel.writeString(adsPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdsDetail> {
        override fun createFromParcel(parcel: Parcel): AdsDetail {
            // The strings are read with !!, which relies on the non-null properties written by
            // writeToParcel; a parcel holding null there throws NullPointerException.
            return AdsDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdsDetail?> {
            return arrayOfNulls(size)
        }
    }
}
