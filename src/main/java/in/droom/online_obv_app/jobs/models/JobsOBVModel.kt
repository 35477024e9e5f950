/*
 * Holds a job valuation response that Gson parses through the SerializedName keys, and passes it
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * match field by field. Strings go in declaration order, the location list as a string list, and
 * allConditions and premiumAvailable each behind an int presence flag. condition and obv_report
 * have no SerializedName, so Gson maps them by their own names, and they are var so callers can
 * set them after parsing.
 */
package `in`.droom.online_obv_app.jobs.models

import `in`.droom.online_obv_app.real_estate.models.AllConditions
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Salary valuation of a job profile: the inputs echoed back, the four condition bands, the other
 * locations to compare with and, when a report was asked for, its link.
 */
data class JobsOBVModel(
    @SerializedName("jb_category_name")
    val jbCategoryName: String? = null,

    @SerializedName("jb_profile_type")
    val jbProfileType: String? = null,

    @SerializedName("jb_exp_name")
    val jbExpName: String? = null,

    @SerializedName("jb_location")
    val jbLocation: String? = null,

    @SerializedName("jb_education_name")
    val jbEducationName: String? = null,

    @SerializedName("jb_college_tier_name")
    val jbCollegeTierName: String? = null,

    @SerializedName("jb_location_list")
    val jobLocation: List<String>? = null,

    @SerializedName("all_conditions")
    val allConditions: AllConditions? = null,

    @SerializedName("is_premium_available")
    val premiumAvailable: Int? = null,

    var condition: String? = null,

    var obv_report: String? = null,

    @SerializedName("obv_image")
    val obvImage: String? = null,
) : Parcelable {

    // Callers read the premium flag as a function; 1 means a premium report is offered.
    fun isPremiumAvailable(): Int? = premiumAvailable

    /**
     * The write order is the parcel format: any field added to the constructor needs a write here
     * and a read at the same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(jbCategoryName)
        dest.writeString(jbProfileType)
        dest.writeString(jbExpName)
        dest.writeString(jbLocation)
        dest.writeString(jbEducationName)
        dest.writeString(jbCollegeTierName)
        // A null list is written as a marker that createStringArrayList reads back as null.
        dest.writeStringList(jobLocation)
        // Nullable values are written as a presence flag, then the value when present.
        if (allConditions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Delegates to AllConditions' own writer; its CREATOR reads the fields back.
            allConditions.writeToParcel(dest, flags)
        }
        if (premiumAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, a value of 1 writes 1 and then 1, while null writes a single 0 and the
            // reader skips the second readInt.
            dest.writeInt(premiumAvailable)
        }
        // writeString and readString carry null themselves, so these fields need no flag.
        dest.writeString(condition)
        dest.writeString(obv_report)
        dest.writeString(obvImage)
    }

    override fun describeContents(): Int {
        // Zero, because no file descriptors are written.
        return 0
    }

    /**
     * A named class rather than an object; a single instance is created into CREATOR.
     */
    class Creator : Parcelable.Creator<JobsOBVModel> {
        // Reads in the order writeToParcel writes.
        override fun createFromParcel(parcel: Parcel): JobsOBVModel {
            // Arguments follow constructor order and Kotlin evaluates them left to right, so the
            // presence flag is read before its value.
            return JobsOBVModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else AllConditions.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Used when a Parcel carries an array of these.
         */
        override fun newArray(size: Int): Array<JobsOBVModel?> {
            return arrayOfNulls<JobsOBVModel>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the platform looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<JobsOBVModel> = Creator()
    }
}
