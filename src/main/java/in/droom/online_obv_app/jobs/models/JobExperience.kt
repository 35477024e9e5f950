/*
 * Gson model of one job experience option; keys missing from the JSON leave fields null.
 */
package `in`.droom.online_obv_app.jobs.models

import com.google.gson.annotations.SerializedName

data class JobExperience(
    @SerializedName("job_id")
    val jobId :Int?=null,

    @SerializedName("jb_exp_name")
    val jbExpName: String?=null
)
