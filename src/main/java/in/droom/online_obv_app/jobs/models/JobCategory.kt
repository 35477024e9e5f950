/*
 * Gson model of a job category name, open so JobProfileType can extend it.
 */
package `in`.droom.online_obv_app.jobs.models

import com.google.gson.annotations.SerializedName

open class JobCategory (
    @SerializedName("jb_category_name")
    val categoryName: String? = null
)
