/*
 * Drives a three-step feedback form: step 1 collects a rating and a user type, step 2 a follow-up
 * answer with optional written feedback, and step 3 follows a response whose code is "success".
 * The view binds to the observable fields and calls the change, submit and back methods. Results
 * arrive through Retrofit callbacks that set step, error or exception. extraParams supplies the
 * vehicle, city and contact values sent with every submission, and any missing key is sent as an
 * empty string.
 */
package `in`.droom.online_obv_app.nps.view_model

import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import `in`.droom.online_obv_app.api.APIRequestHandler
import `in`.droom.online_obv_app.models.GenericResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NPSViewModel : ViewModel() {

    /**
     * -1 means no rating has been chosen yet, which onUserTypeChange checks for.
     */
    val rating = ObservableField<Int?>()
    val userType = ObservableField<String?>()
    /**
     * 1 at start, 2 once both rating and user type are set, 3 after a submit answered with code
     * "success".
     */
    val step = ObservableField<Int>()

    val feedback = ObservableField<String?>()
    val step2Question = ObservableField<String?>()
    /**
     * Answer choices keyed "bad", "average" and "good"; each list ends with "Others", which
     * validate() treats as needing written feedback.
     */
    val step2Options: HashMap<String, ArrayList<String>> = HashMap()
    var condition = ""
    var step2Answer = ObservableField<String?>()

    var extraParams = HashMap<String, String>()
    var exception = MutableLiveData<Throwable?>()
    var error = MutableLiveData<String?>()

    /**
     * Raised only by step2Submit and cleared by either callback; step2Back does nothing while it
     * is true.
     */
    var isPostingData = ObservableField<Boolean?>()
    var ratingCounts = ObservableField<String?>()
    var commentsCounts = ObservableField<String?>()

    init {
        rating.set(-1)
        step.set(1)

        isPostingData.set(false)

        step2Options["bad"] = ArrayList<String>().apply {
            add("OBV Price is broad and within 5% of Market Price")
            add("OBV Price is broad and within 5-10% of Market Price")
            add("OBV Price is broad and > 10% of Market Price")
            add("Others")
        }

        step2Options["average"] = ArrayList<String>().apply {
            add("OBV Price can come within 2% of Market Price")
            add("Can add more categories/products in OBV")
            add(" Add more options to access OBV")
            add("Others")
        }

        step2Options["good"] = ArrayList<String>().apply {
            add("OBV Price is accurate and within 1-2% of the Market Price")
            add("OBV Price is comprehensive and covers all the Make Models")
            add("OBV Price is Free")
            add("Others")
        }
    }

    /**
     * Step 2 is reached by whichever of rating or user type is chosen last, e.g. user type first,
     * then rating 4 moves the form to step 2.
     */
    fun onRatingChange(mRating: Int) {
        rating.set(mRating)
        if (userType.get() != null)
            step.set(2)
    }

    fun onUserTypeChange(mUserType: String) {
        userType.set(mUserType)
        if (rating.get() != -1)
            step.set(2)
    }

    fun setStep2Question(heading: String) {
        step2Question.set(heading)
    }

    fun step2Submit() {
        if (!validate()) return
        isPostingData.set(true)
        step1Submit(false)
    }

    /**
     * With isStep2Cancel true, feedback, question and answer are sent as empty strings, so only
     * step 1 data goes out; this method does not raise isPostingData itself.
     */
    fun step1Submit(isStep2Cancel: Boolean) {

        APIRequestHandler.getInstance().submitFeedback(object : Callback<GenericResponse> {

            override fun onResponse(call: Call<GenericResponse>, response: Response<GenericResponse>) {
                try {
                    val resp = response.body()
                    // A null body, or any code other than "success", is reported through error
                    // using the server's errors text, or an empty string if there is none.
                    if (resp != null && TextUtils.equals(resp.code, "success"))
                        step.set(3)
                    else
                        error.value = resp?.errors ?: ""

                } catch (e: Exception) {
                    exception.value = e
                }
                // Cleared on both the success and error paths, and also when handling the body
                // throws.
                isPostingData.set(false)
            }

            override fun onFailure(call: Call<GenericResponse>, t: Throwable) {
                isPostingData.set(false)
                exception.value = t
            }
        },
            extraParams["make"] ?: "",
            extraParams["model"] ?: "",
            extraParams["year"] ?: "",
            extraParams["trim"] ?: "",
            if (isStep2Cancel) "" else (feedback.get() ?: ""),
            rating.get()?.toString() ?: "",
            userType.get() ?: "",
            if (isStep2Cancel) "" else (step2Question.get() ?: ""),
            if (isStep2Cancel) "" else (step2Answer.get() ?: ""),
            extraParams["city"] ?: "",
            extraParams["phone"] ?: "",
            extraParams["email"] ?: ""
        )
    }

    fun step2Back() {
        // Compared with false, so a null flag also blocks going back.
        if (isPostingData.get() == false)
            step.set(1)
    }

    private fun validate(): Boolean {
        // Checked in order, so a missing answer is reported before missing feedback.
        if (step2Answer.get().isNullOrEmpty()) {
            error.value = "Please select any option."
            return false
        }

        // The match is case-sensitive, so only the exact "Others" option requires feedback text.
        if (step2Answer.get().equals("Others", false) && feedback.get().isNullOrEmpty()) {
            error.value = "Please provide feedback before submit."
            return false
        }

        return true
    }
}
