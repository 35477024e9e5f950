/*
 * Response wrapper for profile types; JSON keys code, data and errors map by field name.
 */
package `in`.droom.online_obv_app.jobs.models

class JobProfileTypeResponse {
    var code:String?=null

    var data:ArrayList<JobProfileType>?=null

    var errors:String?=null
}
