/*
 * Holds the range bounds for the Excellent grade, both nullable. Each bound is parcelled as a flag
 * followed by its value when present. For example, rangeFrom 10 with rangeTo null writes the ints
 * 1, 10, 0.
 */
package `in`.droom.online_obv_app.real_estate.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Excellent(
    @SerializedName("range_from")
    val rangeFrom: Int? = null,
    @SerializedName("range_to")
    val rangeTo: Int? = null
) : Parcelable {
    /**
     * Mirrors writeToParcel: flag 1 is followed by a value, flag 0 means the bound is null and no
     * value follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0)
            null
        else
            parcel.readInt(),
        if (parcel.readInt() == 0)
            null
        else
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (rangeFrom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rangeFrom)
        }
        if (rangeTo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rangeTo)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<Excellent> {
        override fun createFromParcel(parcel: Parcel): Excellent {
            return Excellent(parcel)
        }

        override fun newArray(size: Int): Array<Excellent?> {
            return arrayOfNulls(size)
        }
    }

}
