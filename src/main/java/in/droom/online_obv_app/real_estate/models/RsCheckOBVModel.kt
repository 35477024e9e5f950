/*
 * Holds a real-estate property valuation record that Gson fills from JSON by its SerializedName
 * keys, and that Android components pass between each other as a Parcelable. convertRsModelIntoMap
 * flattens ten descriptive fields into an ordered string map. writeToParcel and the nested Creator
 * must agree field by field on order. Each nullable Int and the nested AllConditions gets a 0/1
 * presence flag ahead of it, while strings are written directly. The companion CREATOR exposes
 * that Creator to the framework.
 */
package `in`.droom.online_obv_app.real_estate.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson or a caller can build it from any subset. condition defaults
 * to "good" and is non-null, unlike the rest.
 */
data class RsCheckOBVModel(
    @SerializedName("customer_type")
    val customerType: String ? = null,

    @SerializedName("rs_city")
    val rsCity: String ? = null,

    @SerializedName("range_from")
    val rangeFrom: Int ? = null,

    @SerializedName("property_age")
    val propertyAge: String ? = null,

    @SerializedName("is_premium_available")
    val isPremiumAvailable: Int ? = null,

    @SerializedName("is_refine_available")
    val isRefineAvailable: Int ? = null,

    @SerializedName("transaction_type")
    val transactionType: String ? = null,

    @SerializedName("rs_category_name")
    val rsCategoryName: String ? = null,

    @SerializedName("rs_location_list")
    val rs_location_list: List<String> ? = null,

    @SerializedName("range_to")
    val rangeTo: Int ? = null,

    @SerializedName("all_conditions")
    val allConditions: AllConditions ? = null,

    @SerializedName("price")
    val price: Int ? = null,

    @SerializedName("rs_property_type")
    val rsPropertyType: String ? = null,

    @SerializedName("rs_location")
    val rsLocation: String ? = null,

    @SerializedName("furnish_type")
    val furnishType: String ? = null,

    @SerializedName("rs_property_size")
    val rsPropertySize: String ? = null,

    @SerializedName("percent_change")
    val percentChange: Int ? = null,

    var condition: String ="good",

    //added manually when needed
    var obv_report: String ? = null,
    var obv_image: String ? = null,
) : Parcelable
{
    // The LinkedHashMap keeps insertion order, so keys come out in the listed order. A null field
    // becomes an empty string, e.g. rsCity null gives "rs_city" -> "". The ranges, price,
    // percentChange, the location list, allConditions and the obv fields are left out.
    fun convertRsModelIntoMap(): LinkedHashMap<String, String>{
        val modelHashMap = LinkedHashMap<String, String>()
        modelHashMap["rs_category_name"] = this.rsCategoryName ?: ""
        modelHashMap["rs_property_type"] = this.rsPropertyType ?: ""
        modelHashMap["property_age"] = this.propertyAge ?: ""
        modelHashMap["rs_city"] = this.rsCity ?: ""
        modelHashMap["rs_location"] = this.rsLocation ?: ""
        modelHashMap["furnish_type"] = this.furnishType ?: ""
        modelHashMap["transaction_type"] = this.transactionType ?: ""
        modelHashMap["customer_type"] = this.customerType ?: ""
        modelHashMap["rs_property_size"] = this.rsPropertySize ?: ""
        modelHashMap["condition"] = this.condition
        return modelHashMap
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.customerType)
        dest.writeString(this.rsCity)
        // A 0 flag marks null, and a 1 is followed by the value, so createFromParcel reads the
        // flag first. For example, rangeFrom = 5 writes 1 then 5.
        if(this.rangeFrom == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.rangeFrom)
        }
        dest.writeString(this.propertyAge)
        if(this.isPremiumAvailable == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.isPremiumAvailable)
        }
        if(this.isRefineAvailable == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.isRefineAvailable)
        }
        dest.writeString(this.transactionType)
        dest.writeString(this.rsCategoryName)
        // The list is written without a flag. createStringArrayList on the reading side restores
        // it, including the null case.
        dest.writeStringList(this.rs_location_list)
        if(this.rangeTo == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.rangeTo)
        }

        if(this.allConditions == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // AllConditions writes its own fields inline here, so its CREATOR must read them at
            // exactly this point in the stream.
            this.allConditions.writeToParcel(dest,flags)
        }

        if(this.price == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.price)
        }

        dest.writeString(this.rsPropertyType)
        dest.writeString(this.rsLocation)
        dest.writeString(this.furnishType)
        dest.writeString(this.rsPropertySize)
        if(this.percentChange == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.percentChange)
        }
        // The last three strings must stay in this order, because the Creator reads them by
        // position after percentChange.
        dest.writeString(this.condition)
        dest.writeString(this.obv_report)
        dest.writeString(this.obv_image)
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RsCheckOBVModel> {
        // Reads the fields in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): RsCheckOBVModel {
            // Arguments map to the constructor by position, so adding or reordering a field needs
            // matching edits here, in writeToParcel and in the constructor. condition uses !!
            // because it is never written as null.
            return RsCheckOBVModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else AllConditions.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects
         * for typed arrays.
         */
        override fun newArray(size: Int): Array<RsCheckOBVModel?> {
            return arrayOfNulls<RsCheckOBVModel>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RsCheckOBVModel> = Creator()
    }

}
