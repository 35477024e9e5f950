/*
 * Serializable multi-year response holding a code, optional year data and an optional error
 * string.
 */
package `in`.droom.online_obv_app.models

import java.io.Serializable

class MultiYearOBVResponse(
    var code: String,
    var data: MultiYearsContainerModel?,
    var errors: String?
) : Serializable
