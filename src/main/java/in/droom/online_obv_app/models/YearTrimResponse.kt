/*
 * Response pairing a required code with nullable year-trim data, errors and error code.
 */
package `in`.droom.online_obv_app.models

class YearTrimResponse(
    var code: String,
    var data: YearTrimDataModel?,
    var errors: String?,
    var error_code: String?
)
