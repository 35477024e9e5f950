/*
 * Gson model of a profile type, which also inherits categoryName, read from jb_category_name.
 */
package `in`.droom.online_obv_app.jobs.models

import com.google.gson.annotations.SerializedName

class JobProfileType  (
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("jb_profile_type")
    val pofileType: String? = null,
) : JobCategory()
