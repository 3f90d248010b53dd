/*
 * Describes one billing record, an order id with its end date, kept as a row of a Room table keyed
 * by that id and passed between Android components as a Parcelable.
 */
package com.meltato.android.sdk.model.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_billing_ads_dto")
data class UserBillingDetail(
    @PrimaryKey
    @ColumnInfo(name = "orderId") val orderId: String,
    @ColumnInfo(name = "endDate") val endDate: String,
) : Parcelable {

    override fun toString(): String {
        // Calls the inherited form, so the output is the class name and hash code rather than the
        // data-class field listing.
        return super.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserBillingDetail> {
        override fun createFromParcel(parcel: Parcel): UserBillingDetail {
            // Reads the two strings in the order writeToParcel wrote them; the non-null assertion
            // throws if the parcel holds null at either position.
            return UserBillingDetail(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserBillingDetail?> {
            return arrayOfNulls(size)
        }
    }
}
