package com.meltato.android.sdk.model.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.meltato.android.sdk.model.converter.SdkMediationDetailConverter

/**
 * idAuto defaults to 0, which Room's autoGenerate treats as unset, so an insert assigns a fresh
 * key.
 */
@Entity(tableName = "mediation_dto")
data class SdkMediationDto(
    @PrimaryKey(autoGenerate = true)
    var idAuto: Int = 0,
    @TypeConverters(SdkMediationDetailConverter::class)
    var banner: SdkMediationDetail? = null,
    @TypeConverters(SdkMediationDetailConverter::class)
    var native: SdkMediationDetail? = null,
    @TypeConverters(SdkMediationDetailConverter::class)
    var inter: SdkMediationDetail? = null,
    @TypeConverters(SdkMediationDetailConverter::class)
    var open: SdkMediationDetail? = null
) : Parcelable {
    /**
     * Each flag is read before its slot; on 0 the detail's strings were never written, so reading
     * them anyway would shift every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else SdkMediationDetail.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SdkMediationDetail.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SdkMediationDetail.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SdkMediationDetail.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idAuto)
        // Example: banner null and the rest set gives idAuto, 0, 1 plus two strings, 1 plus two
        // strings, 1 plus two strings.
        if (banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            banner?.writeToParcel(parcel, flags)
        }
        if (native == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            native?.writeToParcel(parcel, flags)
        }
        if (inter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inter?.writeToParcel(parcel, flags)
        }
        if (this.open == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            open?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested details print through their own data-class toString, so null slots show as null.
     */
    override fun toString(): String {
        return "SdkMediationDto(" +
                "idAuto=" + idAuto + ", " +
                "banner=" + banner + ", " +
                "native=" + native + ", " +
                "inter=" + inter + ", " +
                "open=" + open + ")"
    }

    /**
     * Named CREATOR so Android's Parcel machinery finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<SdkMediationDto> {
        override fun createFromParcel(parcel: Parcel): SdkMediationDto {
            return SdkMediationDto(parcel)
        }

        override fun newArray(size: Int): Array<SdkMediationDto?> {
            return arrayOfNulls(size)
        }
    }
}
