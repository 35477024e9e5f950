/*
 * Data binding adapters that feed LiveData lists into LabelledSpinner views and keep a selected
 * index in sync with them in both directions. Each adapter first finds the hosting
 * AppCompatActivity by unwrapping the view's context. It then observes the given LiveData with
 * that activity as lifecycle owner and builds a new spinner adapter on every emission. For
 * selection, setSelectedValueToSpinner pushes the index into the spinner, and
 * changeSelectedIndexSpinner installs a listener that signals data binding, which then reads the
 * position back through changeSelectedValueToSpinner. When no activity is found or the LiveData is
 * null, these adapters do nothing.
 */
package `in`.droom.online_obv_app.util

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.lifecycle.MutableLiveData
import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.customviews.LabelledSpinner
import `in`.droom.online_obv_app.jobs.models.JobCategory
import `in`.droom.online_obv_app.jobs.models.JobExperience
import `in`.droom.online_obv_app.jobs.models.JobProfileType
import `in`.droom.online_obv_app.jobs.view.adaptors.JobExperienceSpinnerAdapter
import `in`.droom.online_obv_app.real_estate.models.RealEstateCategory
import `in`.droom.online_obv_app.real_estate.models.RealEstatePropertyType
import `in`.droom.online_obv_app.real_estate.view.adaptors.CategorySpinnerAdapter
import `in`.droom.online_obv_app.real_estate.view.adaptors.CustomStringSpinnerAdapter

/**
 * Walks the ContextWrapper chain through baseContext until it meets an AppCompatActivity, and
 * returns null once it reaches a context that is not a wrapper. For example, a view inflated with
 * a ContextThemeWrapper around the activity fails the first check, and the wrapper's baseContext,
 * the activity, is then returned.
 */
fun View.getParentActivity(): AppCompatActivity? {
    var context: Context? = this.context
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}


/**
 * Each call adds another observer to the LiveData it is given, and each emitted list replaces the
 * spinner's adapter with a new CategorySpinnerAdapter, so the spinner always shows the latest
 * list.
 */
@BindingAdapter("app:bindRealStateCategoryListToSpinner")
fun setListToSpinner(
    view: LabelledSpinner,
    listOfCategories: MutableLiveData<ArrayList<RealEstateCategory>>?
) {
    val parentActivity = view.getParentActivity()
    if (parentActivity != null && listOfCategories != null) {
        // The observer is tied to the activity's lifecycle, so it stops receiving updates once the
        // activity is destroyed.
        listOfCategories.observe(parentActivity) { list ->
            view.spinner?.adapter = CategorySpinnerAdapter(list, false, false)
        }
    }
}

/**
 * Uses the jobs package's CategorySpinnerAdapter, written with its full name because the
 * real-estate class with the same simple name is the one imported.
 */
@BindingAdapter("app:bindJobCategoryListToSpinner")
fun setJobCategorySpinner(
    view: LabelledSpinner,
    listOfCategories: MutableLiveData<ArrayList<JobCategory>>?
) {
    val parentActivity = view.getParentActivity()
    if (parentActivity != null && listOfCategories != null) {
        listOfCategories.observe(parentActivity) { list ->
            view.spinner?.adapter =
                `in`.droom.online_obv_app.jobs.view.adaptors.CategorySpinnerAdapter(
                    list,
                    false,
                    false
                )
        }
    }
}
/**
 * Profile types go through the same jobs CategorySpinnerAdapter as job categories.
 */
@BindingAdapter("app:bindJobProfileTypeListToSpinner")
fun setJobProfileTypeSpinner(
    view: LabelledSpinner,
    listOfCategories: MutableLiveData<ArrayList<JobProfileType>>?
) {
    val parentActivity = view.getParentActivity()
    if (parentActivity != null && listOfCategories != null) {
        listOfCategories.observe(parentActivity) { list ->
            view.spinner?.adapter =
                `in`.droom.online_obv_app.jobs.view.adaptors.CategorySpinnerAdapter(
                    list,
                    false,
                    false
                )
        }
    }
}

/**
 * Experience entries use their own JobExperienceSpinnerAdapter rather than a category adapter.
 */
@BindingAdapter("app:bindJobExperienceListToSpinner")
fun setJobExperienceSpinner(
    view: LabelledSpinner,
    listOfCategories: MutableLiveData<ArrayList<JobExperience>>?
) {
    val parentActivity = view.getParentActivity()
    if (parentActivity != null && listOfCategories != null) {
        listOfCategories.observe(parentActivity) { list ->
            view.spinner?.adapter =
                JobExperienceSpinnerAdapter(
                    list,
                    false,
                    false
                )
        }
    }
}


/**
 * Property types reuse the imported real-estate CategorySpinnerAdapter.
 */
@BindingAdapter("app:bindRealStatePropertyTypeListToSpinner")
fun setPropertyTypeListToSpinner(
    view: LabelledSpinner,
    listOfCategories: MutableLiveData<ArrayList<RealEstatePropertyType>>?
) {
    val parentActivity = view.getParentActivity()
    if (parentActivity != null && listOfCategories != null) {
        listOfCategories.observe(parentActivity) { list ->
            view.spinner?.adapter =
                CategorySpinnerAdapter(list, false, false)
        }
    }
}

/**
 * Plain strings are shown through CustomStringSpinnerAdapter.
 */
@BindingAdapter("app:bindStringListToSpinner")
fun setStringListToSpinner(
    view: LabelledSpinner,
    listOfCategories: MutableLiveData<ArrayList<String>>?
) {
    val parentActivity = view.getParentActivity()
    if (parentActivity != null && listOfCategories != null) {
        listOfCategories.observe(parentActivity) { list ->
            view.spinner?.adapter =
                CustomStringSpinnerAdapter(list, false, false)
        }
    }
}

/**
 * Covers the model-to-view direction: every index the LiveData emits is applied to the inner
 * spinner with setSelection.
 */
@BindingAdapter("app:selectedIndexToSpinner")
fun setSelectedValueToSpinner(
    view: LabelledSpinner,
    selectedIndex: MutableLiveData<Int>?
) {
    val parentActivity = view.getParentActivity()
    if (parentActivity != null && selectedIndex != null) {
        selectedIndex.observe(parentActivity) {
            view.spinner?.setSelection(it!!)
        }
    }
}

/**
 * The event half of the two-way binding: calling onChange on the listener makes data binding call
 * changeSelectedValueToSpinner and write the result back to the bound LiveData. Setting
 * onItemSelectedListener here replaces any listener the inner spinner already had.
 */
@BindingAdapter("selectedIndexToSpinnerAttrChanged")
fun changeSelectedIndexSpinner(
    view: LabelledSpinner,
    selectedIndexToSpinnerAttrChanged: InverseBindingListener
) {
    val parentActivity = view.getParentActivity()
    if (parentActivity != null) {

        view.spinner?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    selectedIndexToSpinnerAttrChanged.onChange()
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view2: View?,
                    position: Int,
                    id: Long
                ) {
                    // The binding is notified before the label is touched, so the bound value
                    // updates even for ids that get no label.
                    selectedIndexToSpinnerAttrChanged.onChange()
                    // Position 0 clears the label, so a label appears only once a later row is
                    // picked.
                    if (position == 0) {
                        view.setLabelText("")
                    } else {
                        // The label text is chosen from the LabelledSpinner's own id, and an id
                        // not listed leaves the label unchanged. For example, picking row 3 on
                        // spinner_city sets "City", while spinner_category and
                        // spinner_job_category both set "Category".
                        when (view.id) {
                            R.id.spinner_age_of_property -> {
                                view.setLabelText("Age Of Property")
                            }
                            R.id.spinner_category -> {
                                view.setLabelText("Category")
                            }
                            R.id.spinner_city -> {
                                view.setLabelText("City")
                            }
                            R.id.spinner_furnishing_type -> {
                                view.setLabelText("Furnishing Type")
                            }
                            R.id.spinner_job_category -> {
                                view.setLabelText("Category")
                            }
                            R.id.spinner_job_college_tier -> {
                                view.setLabelText("College Tier")
                            }
                            R.id.spinner_job_education_level -> {
                                view.setLabelText("Education Level")
                            }
                            R.id.spinner_job_experience -> {
                                view.setLabelText("Experience")
                            }
                            R.id.spinner_job_location -> {
                                view.setLabelText("Location")
                            }
                            R.id.spinner_location_area -> {
                                view.setLabelText("Location/Area")
                            }
                            R.id.spinner_profile_type -> {
                                view.setLabelText("Profile Type")
                            }
                            R.id.spinner_property_type -> {
                                view.setLabelText("Property Type")
                            }
                        }
                    }
                }
            }
    }
}

/**
 * Inverse adapter that returns the inner spinner's selected position, or 0 when no activity is
 * found. For example, if the user picks the third row, 2 is written back to the bound LiveData.
 */
@InverseBindingAdapter(
    attribute = "selectedIndexToSpinner",
    event = "selectedIndexToSpinnerAttrChanged"
)
fun changeSelectedValueToSpinner(
    view: LabelledSpinner
): Int {
    val parentActivity = view.getParentActivity()
    if (parentActivity != null) {
        return view.spinner.selectedItemPosition
    }
    return 0

}
