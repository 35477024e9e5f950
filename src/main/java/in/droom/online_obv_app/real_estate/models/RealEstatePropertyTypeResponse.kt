/*
 * Response wrapper holding a code, an errors string and property type list.
 */
package `in`.droom.online_obv_app.real_estate.models

import java.util.ArrayList

class RealEstatePropertyTypeResponse {
    var code: String? = null
    var errors: String? = null
    var data: ArrayList<RealEstatePropertyType>? = null
}
