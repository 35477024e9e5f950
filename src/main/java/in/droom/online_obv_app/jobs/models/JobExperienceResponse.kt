/*
 * Response wrapper; unannotated fields let Gson map the keys code, data and errors by name.
 */
package `in`.droom.online_obv_app.jobs.models

class JobExperienceResponse {

    var code:String?=null

    var data:ArrayList<JobExperience>?=null

    var errors:String?=null
}
