/*
 * Holds an optional numeric range, read from JSON by Gson under the keys range_from and range_to,
 * and passes it between Android components as a Parcelable.
 */
package `in`.droom.online_obv_app.real_estate.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VeryGood(
    @SerializedName("range_from")
    val rangeFrom: Int? = null,
    @SerializedName("range_to")
    val rangeTo: Int? = null
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. Each field is a flag int, where 0
     * means null, followed by the value only when the flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null bound writes only the 0 flag. For example, rangeFrom = 5 with rangeTo = null
        // writes 1, 5, 0.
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

    companion object CREATOR : Parcelable.Creator<VeryGood> {
        override fun createFromParcel(parcel: Parcel): VeryGood {
            return VeryGood(parcel)
        }

        override fun newArray(size: Int): Array<VeryGood?> {
            return arrayOfNulls(size)
        }
    }
}
