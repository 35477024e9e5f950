/*
 * One future-year entry: the year, yearly kilometres driven, and optional range bounds and OBV
 * price kept as strings.
 */
package `in`.droom.online_obv_app.models

import java.io.Serializable

class MultiYearsDataEntity(
    var year: String,
    var kms_driven_per_year: Int,
    var range_from: String? = null,
    var range_to: String? = null,
    var obv_price: String? = null
) : Serializable
