/*
 * Response wrapper whose data is a single JobsOBVModel rather than a list; the JSON key errors
 * fills the field named error.
 */
package `in`.droom.online_obv_app.jobs.models

import com.google.gson.annotations.SerializedName

 data class JobsOBVResponse(
     @SerializedName("code")
    val code: String? = null,

    @SerializedName("data")
    val data: JobsOBVModel? = null,

     @SerializedName("errors")
     val error:String?=null
)
