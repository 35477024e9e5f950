/*
 * One home block: an optional title, its items and an integer item type, 0 by default.
 */
package `in`.droom.online_obv_app.models

import java.util.ArrayList

data class HomeBlockModel(
    var title: String? = "",
    var list: ArrayList<OBVDataModel> = ArrayList(),
    var itemType: Int = 0
)
