/*
 * Open base model whose nullable category name comes from rs_category_name.
 */
package `in`.droom.online_obv_app.real_estate.models

import com.google.gson.annotations.SerializedName

open class RealEstateCategory(
    @SerializedName("rs_category_name")
    val rsCategoryName: String? = null
)
