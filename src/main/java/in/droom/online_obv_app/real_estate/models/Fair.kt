/*
 * Holds the range bounds for the Fair grade and parcels them in the same flag-then-value layout
 * used by Excellent.
 */
package `in`.droom.online_obv_app.real_estate.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Fair(
    @SerializedName("range_from")
    val rangeFrom: Int? = null,
    @SerializedName("range_to")
    val rangeTo: Int? = null
) : Parcelable {
    /**
     * Reading flag 1 consumes the next int as the bound. For example, the ints 0, 1, 30 give
     * rangeFrom null and rangeTo 30.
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

    /**
     * A null bound writes only its 0 flag, so the Parcel constructor must check each flag before
     * reading a value.
     */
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


    companion object CREATOR : Parcelable.Creator<Fair> {
        override fun createFromParcel(parcel: Parcel): Fair {
            return Fair(parcel)
        }

        override fun newArray(size: Int): Array<Fair?> {
            return arrayOfNulls(size)
        }
    }

}
