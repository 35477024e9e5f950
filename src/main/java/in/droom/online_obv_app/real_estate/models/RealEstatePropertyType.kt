/*
 * Model that adds the rs_property_type value to the category name it inherits.
 */
package `in`.droom.online_obv_app.real_estate.models

import com.google.gson.annotations.SerializedName

class RealEstatePropertyType(
    @SerializedName("rs_property_type")
    val rsPropertyType: String? = null
): RealEstateCategory()
