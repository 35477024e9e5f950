/*
 * Holds the state of a job price form: six option lists, each paired with a selected-index
 * LiveData and a loader flag, plus LiveData for price results, error text and exceptions. Each
 * list starts with one placeholder entry at position 0. Every load method fetches options through
 * APIRequestHandler, puts the same placeholder back in front and publishes the new list, so index
 * 0 always means "nothing chosen". The parameterless checkOBVPrice validates the chosen indices,
 * reads the chosen entries and posts them. The overload posts caller-supplied strings instead and
 * publishes to its own result LiveData.
 */
package `in`.droom.online_obv_app.jobs.view_model

import android.text.TextUtils

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import `in`.droom.online_obv_app.api.APIRequestHandler
import `in`.droom.online_obv_app.jobs.models.JobCategory
import `in`.droom.online_obv_app.jobs.models.JobExperience
import `in`.droom.online_obv_app.jobs.models.JobExperienceResponse
import `in`.droom.online_obv_app.jobs.models.JobProfileType
import `in`.droom.online_obv_app.jobs.models.JobProfileTypeResponse
import `in`.droom.online_obv_app.jobs.models.JobsCategoryResponse
import `in`.droom.online_obv_app.jobs.models.JobsOBVModel
import `in`.droom.online_obv_app.jobs.models.JobsOBVResponse
import `in`.droom.online_obv_app.models.StringArrayGenericResponse
import `in`.droom.online_obv_app.util.base_view_model.BaseViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JobsViewModel : BaseViewModel() {
    /**
     * Each field group is a triple: the list of options, the chosen position in it, and a flag
     * that is true while that list's request is running. No code in this class writes the index
     * fields; they are read only by validate and checkOBVPrice.
     */
    val jobCategory: MutableLiveData<ArrayList<JobCategory>> = MutableLiveData()
    val jobCategoryIndex: MutableLiveData<Int> = MutableLiveData()
    val jobCategoryLoader = ObservableField<Boolean>()

    val jobProfileType: MutableLiveData<ArrayList<JobProfileType>> = MutableLiveData()
    val jobProfileTypeIndex: MutableLiveData<Int> = MutableLiveData()
    val jobProfileTypeLoader = ObservableField<Boolean>()

    val jobExperience: MutableLiveData<ArrayList<JobExperience>> = MutableLiveData()
    val jobExperienceIndex: MutableLiveData<Int> = MutableLiveData()
    val jobExperienceLoader = ObservableField<Boolean>()

    val jobLocation: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val jobLocationIndex: MutableLiveData<Int> = MutableLiveData()
    val jobLocationLoader = ObservableField<Boolean>()

    val jobEducationLevel: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val jobEducationLevelIndex: MutableLiveData<Int> = MutableLiveData()
    val jobEducationLevelLoader = ObservableField<Boolean>()


    val jobCollegeTier: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val jobCollegeTierIndex: MutableLiveData<Int> = MutableLiveData()
    val jobCollegeTierLoader = ObservableField<Boolean>()


    /**
     * jobsOBVSuccess receives the result of the parameterless checkOBVPrice, and
     * jobsOBVPriceResultSuccess receives the result of the overload that takes strings.
     */
    var jobsOBVSuccess: MutableLiveData<JobsOBVModel> = MutableLiveData()
    var jobsOBVPriceResultSuccess: MutableLiveData<JobsOBVModel> = MutableLiveData()

    /**
     * exception receives transport failures and anything thrown while a response is handled. error
     * receives server error text, an empty string when the server sent none, and the "Please
     * select" messages from validate.
     */
    var exception: MutableLiveData<Throwable> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()

    init {
        // isLoading is inherited from BaseViewModel and given a fresh MutableLiveData here. Only
        // the two price requests toggle it; the list loads use their own loader flags.
        isLoading = MutableLiveData()

        // The placeholder is seeded so each list has its prompt before any load. The load methods
        // re-insert the same text at index 0, so positions keep the same meaning after a reload.
        val jobsCategory: ArrayList<JobCategory> = ArrayList()
        jobsCategory.add(JobCategory("Category"))
        jobCategory.value = jobsCategory
        jobCategoryLoader.set(false)


        val jobsProfileType: ArrayList<JobProfileType> = ArrayList()
        jobsProfileType.add(JobProfileType("0", "Profile type"))
        jobProfileType.value = jobsProfileType
        jobProfileTypeLoader.set(false)


        val jobsExperience: ArrayList<JobExperience> = ArrayList()
        jobsExperience.add(JobExperience(0, "Experience"))
        jobExperience.value = jobsExperience
        jobExperienceLoader.set(false)


        val jobsLocation: ArrayList<String> = ArrayList()
        jobsLocation.add("Location")
        jobLocation.value = jobsLocation
        jobLocationLoader.set(false)


        val jobsEducationLevel: ArrayList<String> = ArrayList()
        jobsEducationLevel.add("Education Level")
        jobEducationLevel.value = jobsEducationLevel
        jobEducationLevelLoader.set(false)

        val jobsCollegeTier: ArrayList<String> = ArrayList()
        jobsCollegeTier.add("College Tier")
        jobCollegeTier.value = jobsCollegeTier
        jobCollegeTierLoader.set(false)

    }

    /**
     * Sets the loader, then fetches categories. A body with code "success" and non-null data
     * replaces the list. With null data the list stays as it was. Any other body sets error.
     */
    fun loadJobCategory() {
        jobCategoryLoader.set(true)
        APIRequestHandler
            .getInstance()
            .loadJobCategory(object : Callback<JobsCategoryResponse> {
                override fun onResponse(
                    call: Call<JobsCategoryResponse>,
                    response: Response<JobsCategoryResponse>
                ) {
                    try {
                        // A response only counts as successful with a non-null body whose code is
                        // exactly "success". TextUtils.equals returns false for a null code rather
                        // than throwing.
                        if (response.body() != null && TextUtils.equals(response.body()!!.code, "success")) {
                            response.body()!!.data?.let {
                                // For example, server data [A, B] becomes [Category, A, B], so
                                // index 1 selects A and index 0 stays the placeholder.
                                it.add(0, JobCategory("Category"))
                                // Empties the previous list object before the new one is assigned.
                                // Anything still holding the old reference sees an empty list.
                                jobCategory.value?.clear()
                                jobCategory.value = it
                            }

                        } else {
                            // A missing errors field, or a missing body, still posts an empty
                            // string, so error observers are notified on every unsuccessful
                            // response.
                            error.value = response.body()?.errors ?: ""
                        }
                    } catch (e: Exception) {
                        // Catches anything thrown while the body is read or the list is changed,
                        // so the loader reset below still runs.
                        exception.value = e
                    }
                    // Runs after the try/catch, so the flag is cleared on success, on an error
                    // body and on an exception alike.
                    jobCategoryLoader.set(false)
                }

                // Transport-level failure: no body exists, so only the loader is reset and the
                // throwable is published.
                override fun onFailure(call: Call<JobsCategoryResponse>, t: Throwable) {
                    jobCategoryLoader.set(false)
                    exception.value = t
                }

            })
    }


    /**
     * Same flow as loadJobCategory. The chosen category is passed as the trailing argument after
     * the callback.
     */
    fun loadProfileType(category: String) {
        jobProfileTypeLoader.set(true)
        APIRequestHandler
            .getInstance()
            .loadJobProfileType(object : Callback<JobProfileTypeResponse> {
                override fun onResponse(
                    call: Call<JobProfileTypeResponse>,
                    response: Response<JobProfileTypeResponse>
                ) {
                    try {
                        if (response.body() != null && TextUtils.equals(response.body()!!.code, "success")) {

                            response.body()!!.data?.let {

                                // Re-inserts the placeholder at position 0 so jobProfileTypeIndex
                                // 0 keeps meaning "not chosen".
                                it.add(0, JobProfileType("0", "Profile type"))

                                jobProfileType.value?.clear()
                                jobProfileType.value = it
                            }

                        } else {
                            error.value = response.body()?.errors ?: ""
                        }
                    } catch (e: Exception) {
                        exception.value = e
                    }
                    jobProfileTypeLoader.set(false)
                }

                override fun onFailure(call: Call<JobProfileTypeResponse>, t: Throwable) {
                    jobProfileTypeLoader.set(false)
                    exception.value = t
                }

            }, category)
    }

    /**
     * Same flow again. The category and profile type chosen earlier in the form are forwarded, so
     * the options can depend on both.
     */
    fun loadExperience(category: String, profileType: String) {
        jobExperienceLoader.set(true)
        APIRequestHandler
            .getInstance()
            .loadJobExperience(object : Callback<JobExperienceResponse> {
                override fun onResponse(
                    call: Call<JobExperienceResponse>,
                    response: Response<JobExperienceResponse>
                ) {
                    try {
                        if (response.body() != null && TextUtils.equals(response.body()!!.code, "success")) {

                            response.body()!!.data?.let {
                                it.add(0, JobExperience(0, "Experience"))
                                jobExperience.value?.clear()
                                jobExperience.value = it
                            }

                        } else {
                            error.value = response.body()?.errors ?: ""
                        }
                    } catch (e: Exception) {
                        exception.value = e
                    }
                    jobExperienceLoader.set(false)
                }

                override fun onFailure(call: Call<JobExperienceResponse>, t: Throwable) {
                    jobExperienceLoader.set(false)
                    exception.value = t
                }

            }, category, profileType)
    }

    /**
     * Takes the three earlier selections and forwards them in form order: category, profile type,
     * experience.
     */
    fun loadJobLocationArea(category: String, profileType: String, experience: String) {
        jobLocationLoader.set(true)
        APIRequestHandler
            .getInstance()
            .loadJobLocation(object : Callback<StringArrayGenericResponse> {
                override fun onResponse(
                    call: Call<StringArrayGenericResponse>,
                    response: Response<StringArrayGenericResponse>
                ) {
                    try {
                        if (response.body() != null && TextUtils.equals(response.body()!!.code, "success")) {

                            response.body()!!.data?.let {
                                // The server returns plain strings here, so the placeholder is the
                                // bare string "Location" rather than a model object.
                                it.add(0, "Location")
                                jobLocation.value?.clear()
                                jobLocation.value = it
                            }

                        } else {
                            error.value = response.body()?.errors ?: ""
                        }
                    } catch (e: Exception) {
                        exception.value = e
                    }
                    jobLocationLoader.set(false)
                }

                override fun onFailure(call: Call<StringArrayGenericResponse>, t: Throwable) {
                    jobLocationLoader.set(false)
                    exception.value = t
                }

            }, category, profileType, experience)
    }


    /**
     * Takes no arguments, so education levels can be loaded without any earlier selection.
     * Otherwise it follows the same success, error and failure handling as the other loaders.
     */
    fun loadJobEducationLevel() {
        jobEducationLevelLoader.set(true)
        APIRequestHandler
            .getInstance()
            .loadJobEducationLevel(object : Callback<StringArrayGenericResponse> {
                override fun onResponse(
                    call: Call<StringArrayGenericResponse>,
                    response: Response<StringArrayGenericResponse>
                ) {
                    try {
                        if (response.body() != null && TextUtils.equals(response.body()!!.code, "success")) {

                            response.body()!!.data?.let {
                                it.add(0, "Education Level")
                                jobEducationLevel.value?.clear()
                                jobEducationLevel.value = it
                            }

                        } else {
                            error.value = response.body()?.errors ?: ""
                        }
                    } catch (e: Exception) {
                        exception.value = e
                    }
                    jobEducationLevelLoader.set(false)
                }

                override fun onFailure(call: Call<StringArrayGenericResponse>, t: Throwable) {
                    jobEducationLevelLoader.set(false)
                    exception.value = t
                }

            })
    }

    /**
     * Same parameterless pattern as loadJobEducationLevel, publishing to jobCollegeTier with its
     * "College Tier" placeholder.
     */
    fun loadCollegeTier() {
        jobCollegeTierLoader.set(true)
        APIRequestHandler
            .getInstance()
            .loadJobCollegeTier(object : Callback<StringArrayGenericResponse> {
                override fun onResponse(
                    call: Call<StringArrayGenericResponse>,
                    response: Response<StringArrayGenericResponse>
                ) {
                    try {
                        if (response.body() != null && TextUtils.equals(response.body()!!.code, "success")) {

                            response.body()!!.data?.let {
                                it.add(0, "College Tier")
                                jobCollegeTier.value?.clear()
                                jobCollegeTier.value = it
                            }

                        } else {
                            error.value = response.body()?.errors ?: ""
                        }
                    } catch (e: Exception) {
                        exception.value = e
                    }
                    jobCollegeTierLoader.set(false)
                }

                override fun onFailure(call: Call<StringArrayGenericResponse>, t: Throwable) {
                    jobCollegeTierLoader.set(false)
                    exception.value = t
                }

            })
    }


    /**
     * Validates the six indices, builds the request map from the chosen entries, and posts it. The
     * result goes to jobsOBVSuccess. Unlike the overload, it sends no "condition" key.
     */
    fun checkOBVPrice() {

        // When validation fails, validate has already set error. Nothing is sent, and isLoading is
        // left unchanged.
        if (!validate())
            return

        // an unset index falls back to the first entry
        val map: HashMap<String, String> = HashMap()
        // Reads the entry at the chosen index and takes its name field. For example, index 2 in
        // [Category, X, Y] gives Y's categoryName. A null list or a null field gives "". The index
        // must be below the list size; this lookup sits outside any try, so an out-of-range index
        // throws to the caller.
        map["jb_category_name"] = this.jobCategory.value?.let {
            it[this.jobCategoryIndex.value ?: 0]?.categoryName
        } ?: ""

        map["jb_profile_type"] = this.jobProfileType.value?.let {
            it[jobProfileTypeIndex.value ?: 0]?.pofileType
        } ?: ""

        map["jb_exp_name"] = this.jobExperience.value?.let {
            it[jobExperienceIndex.value ?: 0]?.jbExpName
        } ?: ""

        // The string lists need no property access: the chosen element itself is sent.
        map["jb_location"] = this.jobLocation.value?.let {
            it[jobLocationIndex.value ?: 0]
        } ?: ""

        map["jb_education_name"] = this.jobEducationLevel.value?.let {
            it[jobEducationLevelIndex.value ?: 0]
        } ?: ""

        map["jb_college_tier_name"] = this.jobCollegeTier.value?.let {
            it[jobCollegeTierIndex.value ?: 0]
        } ?: ""

        // Set just before the request; both callbacks set it back to false.
        isLoading.value = true

        APIRequestHandler
            .getInstance()
            .postCheckJobsData(object : Callback<JobsOBVResponse> {
                override fun onResponse(
                    call: Call<JobsOBVResponse>,
                    response: Response<JobsOBVResponse>
                ) {
                    try {
                        if (response.body() != null && TextUtils.equals(response.body()!!.code, "success")) {
                            // With a success code but null data, nothing is posted to
                            // jobsOBVSuccess; only isLoading is reset.
                            response.body()!!.data?.let { data ->
                                jobsOBVSuccess.value = data
                            }
                        } else {
                            // This response type carries its message in error, not errors as the
                            // list responses do.
                            error.value = response.body()?.error ?: ""
                        }
                    } catch (e: Exception) {
                        exception.value = e
                    }
                    // Placed after the try/catch, so loading ends even when reading the body
                    // throws.
                    isLoading.value = false
                }

                override fun onFailure(call: Call<JobsOBVResponse>, t: Throwable) {
                    isLoading.value = false
                    exception.value = t
                }

            }, map)
    }

    /**
     * Only the first unselected field is reported, checked in form order from category to college
     * tier. An index never set counts as unselected.
     */
    private fun validate(): Boolean {
        // Index 0 is the placeholder each load method keeps at the front, so 0 and an unset index
        // are both treated as unselected.
        if ((jobCategoryIndex.value ?: 0) == 0) {
            error.value = "Please select Category"
            return false
        }
        if ((jobProfileTypeIndex.value ?: 0) == 0) {
            error.value = "Please select Profile Type"
            return false
        }

        if ((jobExperienceIndex.value ?: 0) == 0) {
            error.value = "Please select Experience"
            return false
        }

        if ((jobLocationIndex.value ?: 0) == 0) {
            error.value = "Please select Location"
            return false
        }

        if ((jobEducationLevelIndex.value ?: 0) == 0) {
            error.value = "Please select Education Level"
            return false
        }

        if ((jobCollegeTierIndex.value ?: 0) == 0) {
            error.value = "Please select College Tier"
            return false
        }

        // Reached only when all six indices are non-zero.
        return true

    }

    /**
     * Sends the given strings as they are, without validate and without reading the lists or
     * indices. Null arguments become empty strings, except condition.
     */
    fun checkOBVPrice(
        categoryName: String?, profileType: String?, experience: String?, location: String?,
        education: String?, collegeTier: String?, condition: String?
    ) {

        val map: HashMap<String, String> = HashMap()
        map["jb_category_name"] = categoryName ?: ""
        map["jb_profile_type"] = profileType ?: ""
        map["jb_exp_name"] = experience ?: ""
        map["jb_location"] = location ?: ""
        map["jb_education_name"] = education ?: ""
        map["jb_college_tier_name"] = collegeTier ?: ""
        // A null condition is sent as "Good". This is the only request that includes a condition
        // key.
        map["condition"] = condition ?: "Good"

        // Shares isLoading with the parameterless checkOBVPrice. If both run at once, whichever
        // finishes first clears the flag.
        isLoading.value = true

        APIRequestHandler
            .getInstance()
            .postCheckJobsData(object : Callback<JobsOBVResponse> {
                override fun onResponse(
                    call: Call<JobsOBVResponse>,
                    response: Response<JobsOBVResponse>
                ) {
                    try {
                        if (response.body() != null && TextUtils.equals(response.body()!!.code, "success")) {
                            // Publishes to jobsOBVPriceResultSuccess, so observers of
                            // jobsOBVSuccess are not triggered by this call.
                            response.body()!!.data?.let { data ->
                                jobsOBVPriceResultSuccess.value = data
                            }
                        } else {
                            // Same handling as the first price request: a missing message posts an
                            // empty string.
                            error.value = response.body()?.error ?: ""
                        }
                    } catch (e: Exception) {
                        exception.value = e
                    }
                    isLoading.value = false
                }

                // On transport failure, loading is cleared before the throwable is published, so
                // the loading indicator is already off when exception observers react.
                override fun onFailure(call: Call<JobsOBVResponse>, t: Throwable) {
                    isLoading.value = false
                    exception.value = t
                }

            }, map)
    }

}
