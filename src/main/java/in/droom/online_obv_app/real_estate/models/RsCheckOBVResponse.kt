/*
 * Wraps a valuation check reply: a code string, the model under "data", and an error string read
 * from "errors".
 */
package `in`.droom.online_obv_app.real_estate.models

import com.google.gson.annotations.SerializedName

data class RsCheckOBVResponse(
    @SerializedName("code")
    val code: String ? = null,

    @SerializedName("data")
    val data: RsCheckOBVModel ? = null,

    @SerializedName("errors")
    val error: String ? = null,
)
