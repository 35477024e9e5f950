/*
 * Response wrapper holding a code, an errors string and category list.
 */
package `in`.droom.online_obv_app.real_estate.models

import java.util.ArrayList

class RealEstateCategoryResponse {
    var code: String? = null
    var errors: String? = null
    var data: ArrayList<RealEstateCategory>? = null
}
