/*
 * Holds an optional integer range that Gson fills from range_from and range_to, and makes it
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * rangeFrom then rangeTo, or the values end up in the wrong fields.
 */
package `in`.droom.online_obv_app.real_estate.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Good(@SerializedName("range_from")
                val rangeFrom: Int? = null,
                @SerializedName("range_to")
                val rangeTo: Int? = null): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Good> = object: Parcelable.Creator<Good> {
            override fun newArray(size: Int): Array<Good?> {
                return arrayOfNulls(size)
            }

            // Each nullable value is preceded by a presence flag (0 = null).
            override fun createFromParcel(parcel: Parcel): Good {
                // Arguments are evaluated left to right, so rangeFrom's flag and value are read
                // before rangeTo's; the ints 1, 5, 0 give Good(5, null).
                return Good(
                    rangeFrom = if (parcel.readInt() == 0) null else parcel.readInt(),
                    rangeTo = if (parcel.readInt() == 0) null else parcel.readInt())
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null field writes only 0, so an all-null Good takes two ints, while rangeFrom = 5
        // writes 1 then 5.
        rangeFrom.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(rangeFrom!!)
            }
        }
        rangeTo.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(rangeTo!!)
            }
        }

    }
}
