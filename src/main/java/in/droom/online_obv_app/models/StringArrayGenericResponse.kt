/*
 * Response holder whose code, errors and string-list data all start as null.
 */
package `in`.droom.online_obv_app.models

class StringArrayGenericResponse {

    var code: String? = null

    var errors: String? = null

    var data: ArrayList<String>? = null
}
