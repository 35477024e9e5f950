/*
 * Category, make, model, default trim and default year, with a nullable photo and nullable trim
 * and year lists.
 */
package `in`.droom.online_obv_app.models

class YearTrimDataModel(
    var category_id: String,
    var make: String,
    var model: String,
    var default_trim: String,
    var photo: String?,
    var default_year: String,
    var trimList: ArrayList<String>?,
    var yearList: ArrayList<String>?
)
