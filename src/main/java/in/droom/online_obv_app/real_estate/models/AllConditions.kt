/*
 * Holds four optional condition grades parsed by Gson and lets them cross process boundaries as a
 * Parcelable. Each grade is parcelled as a presence flag, 0 for null and 1 for present, followed
 * by that grade's own fields. The Parcel constructor must read the grades in the same order that
 * writeToParcel writes them: excellent, fair, good, very good.
 */
package `in`.droom.online_obv_app.real_estate.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AllConditions(
    @SerializedName("Excellent")
    val excellent: Excellent? = null,
    @SerializedName("Fair")
    val fair: Fair? = null,
    @SerializedName("Good")
    val good: Good? = null,
    @SerializedName("Very Good")
    val veryGood: VeryGood? = null
) : Parcelable {
    /**
     * Reads one flag per grade. For example, if only fair was present, the stream is 0, 1, fair's
     * fields, 0, 0, so every grade except fair comes back null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0)
            null
        else
            Excellent.createFromParcel(parcel),
        if (parcel.readInt() == 0)
            null
        else
            Fair.createFromParcel(parcel),
        if (parcel.readInt() == 0)
            null
        else
            Good.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0)
            null
        else
            VeryGood.createFromParcel(parcel)
    )

    /**
     * Changing this order or skipping a flag shifts every later read in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (excellent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            excellent.writeToParcel(parcel, flags)
        }
        if (fair == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fair.writeToParcel(parcel, flags)
        }
        if (good == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            good.writeToParcel(parcel, flags)
        }
        if (veryGood == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            veryGood.writeToParcel(parcel, flags)
        }
    }

    /**
     * Zero means the parcelled data carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Android looks for a static field named CREATOR, and naming the companion object CREATOR
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<AllConditions> {
        override fun createFromParcel(parcel: Parcel): AllConditions {
            return AllConditions(parcel)
        }

        override fun newArray(size: Int): Array<AllConditions?> {
            return arrayOfNulls(size)
        }
    }

}
