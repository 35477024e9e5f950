/*
 * Nullable make, model, year, trim and photo fields, each defaulting to an empty string.
 */
package `in`.droom.online_obv_app.models

data class SimilarSearchModel(
    var make: String? = "",
    var model: String? = "",
    var year: String? = "",
    var trim: String? = "",
    var photo: String? = ""
)
