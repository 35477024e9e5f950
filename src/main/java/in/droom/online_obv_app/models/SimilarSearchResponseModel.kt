/*
 * Pairs a nullable response code with a required list of string lists as data.
 */
package `in`.droom.online_obv_app.models

data class SimilarSearchResponseModel(
    var code: String? = "",
    var data: ArrayList<ArrayList<String>>
)
