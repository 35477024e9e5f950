/*
 * Groups home-screen search results into four OBV lists; each defaults to empty but may be set to
 * null.
 */
package `in`.droom.online_obv_app.models

import java.util.ArrayList

data class BlockBySearchDataModel(
    var searchByLocation: ArrayList<OBVDataModel>? = ArrayList(),
    var topSearchData: ArrayList<OBVDataModel>? = ArrayList(),
    var modelSearchData: ArrayList<OBVDataModel>? = ArrayList(),
    var recentAdd: ArrayList<OBVDataModel>? = ArrayList()
)
