/*
 * Response wrapper for job categories; JSON keys code, data and errors map by field name.
 */
package `in`.droom.online_obv_app.jobs.models

class JobsCategoryResponse {
    var code:String?=null

    var data:ArrayList<JobCategory>?=null

    var errors:String?=null
}
