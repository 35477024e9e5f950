/*
 * Shows a jobs form whose dropdowns cascade: category, profile type, experience and location are
 * each reset or reloaded when the selection above them changes. The fragment binds a data-binding
 * layout to a JobsViewModel and starts the first loads. It then observes the index LiveData, so
 * index 0 restores placeholder lists below it and any other index asks the view model for the next
 * level. Loading, error and success LiveData drive a spinner, alert dialogs and the result screen.
 */
package `in`.droom.online_obv_app.jobs.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.base.BaseActivity
import `in`.droom.online_obv_app.base.BaseFragment
import `in`.droom.online_obv_app.databinding.FragmentHomeJobsBinding
import `in`.droom.online_obv_app.jobs.models.JobExperience
import `in`.droom.online_obv_app.jobs.models.JobProfileType
import `in`.droom.online_obv_app.jobs.view_model.JobsViewModel
import `in`.droom.online_obv_app.util.DialogManager
import `in`.droom.online_obv_app.util.GlobalMethods

class JobsFragment : BaseFragment(), View.OnClickListener {

    private lateinit var mBinding: FragmentHomeJobsBinding

    /**
     * Lazy, so the view model is created on first access in onCreateView and scoped to this
     * fragment.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(JobsViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the inflater and
        // container parameters.
        mBinding = FragmentHomeJobsBinding.inflate(layoutInflater)
        mBinding.viewModel = viewModel
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.include.btnNext.setOnClickListener(this)
        mBinding.include.btnReset.setOnClickListener(this)
        setObserverAndListner()

        // Index 0 is the placeholder entry, so the dependent selections are cleared
        viewModel.jobCategoryIndex.observe(viewLifecycleOwner) { index ->
            if (index == 0) {
                // Writing this index also triggers the jobProfileTypeIndex observer registered
                // below, which repeats the experience and location reset.
                viewModel.jobProfileTypeIndex.value = 0
                val typeList = arrayListOf(JobProfileType("0", "Profile type"))
                viewModel.jobProfileType.value = typeList

                viewModel.jobExperienceIndex.value = 0
                val experienceList = arrayListOf(JobExperience(0, "Experience"))
                viewModel.jobExperience.value = experienceList

                viewModel.jobLocationIndex.value = 0
                val locationList = arrayListOf("Location")
                viewModel.jobLocation.value = locationList
            } else {
                // The index counts the placeholder, so index 1 is the second entry of jobCategory;
                // a null list falls back to an empty category name.
                viewModel.loadProfileType(viewModel.jobCategory.value?.get(index)?.categoryName
                        ?: "")
            }
        }

        viewModel.jobProfileTypeIndex.observe(viewLifecycleOwner) { index ->
            if (index == 0) {
                viewModel.jobExperienceIndex.value = 0
                val experienceList = arrayListOf(JobExperience(0, "Experience"))
                viewModel.jobExperience.value = experienceList

                viewModel.jobLocationIndex.value = 0
                val locationList = arrayListOf("Location")
                viewModel.jobLocation.value = locationList
            } else {
                // Example: category index 2 and type index 1 call
                // loadExperience(jobCategory[2].categoryName, jobProfileType[1].pofileType); a
                // null category index falls back to 0, the placeholder.
                viewModel.loadExperience(viewModel.jobCategory.value?.get(viewModel.jobCategoryIndex.value
                        ?: 0)?.categoryName ?: "",
                        viewModel.jobProfileType.value?.get(index)?.pofileType ?: "")
            }
        }

        viewModel.jobExperienceIndex.observe(viewLifecycleOwner) { index ->
            if (index == 0) {
                viewModel.jobLocationIndex.value = 0
                val locationList = arrayListOf("Location")
                viewModel.jobLocation.value = locationList
            } else {
                // A location lookup needs all three names chosen above; each name falls back to ""
                // when its list is null.
                viewModel.loadJobLocationArea(viewModel.jobCategory.value?.get(viewModel.jobCategoryIndex.value
                        ?: 0)?.categoryName ?: "",
                        viewModel.jobProfileType.value?.get(viewModel.jobProfileTypeIndex.value
                                ?: 0)?.pofileType ?: "",
                        viewModel.jobExperience.value?.get(index)?.jbExpName ?: "")
            }
        }

        //Error handle..
        viewModel.error.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            DialogManager.showAlertDialog(activity, it)
        })

        // The exception value is ignored and a fixed message is shown instead.
        viewModel.exception.observe(viewLifecycleOwner, {
            DialogManager.showAlertDialog(activity, "Unexpected error")
        })

        // The spinner is shown or hidden only when the host is a BaseActivity; otherwise nothing
        // happens.
        viewModel.isLoading.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading!!)
                (activity as? BaseActivity)?.showSpinnerDialog(getString(R.string.loading_fetching), null, false)
            else
                (activity as? BaseActivity)?.hideSpinnerDialog()
        })

        viewModel.jobsOBVSuccess.observe(viewLifecycleOwner, {
            val intent = Intent(requireContext(), OBVJobsResultActivity::class.java)
            // The success value must be Parcelable for this cast; the current location list goes
            // along under "list".
            intent.putExtra("jobsOBVModel", it as Parcelable)
            intent.putStringArrayListExtra("list", viewModel.jobLocation.value)
            // If the result activity is already in the task, the activities above it are finished
            // and that instance is reused.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            requireContext().startActivity(intent)
        })
    }

    override fun onClick(v: View) {
        // The keyboard is hidden before either action; this cast needs the host to be a
        // BaseActivity.
        GlobalMethods.hideKeyboard(activity as BaseActivity)
        when (v.id) {
            R.id.btn_next -> {
                // Goes through the binding's view model, which is the same instance as viewModel.
                mBinding.viewModel?.checkOBVPrice()
            }
            R.id.btn_reset -> {
                resetAllFields()
            }
        }
    }

    /**
     * Only starts the three initial loads; the category list feeds the cascade observed in
     * onViewCreated.
     */
    private fun setObserverAndListner() {
        viewModel.loadJobCategory()
        viewModel.loadJobEducationLevel()
        viewModel.loadCollegeTier()
    }

    private fun resetAllFields() {
        // Setting the category index fires its observer, which also resets the dependent lists;
        // education level and college tier have no observers here, so they are reset only by this
        // method.
        mBinding.viewModel?.jobCategoryIndex?.value = 0

        mBinding.viewModel?.jobProfileTypeIndex?.value = 0
        val typeList = arrayListOf(JobProfileType("0", "Profile type"))
        mBinding.viewModel?.jobProfileType?.value = typeList

        mBinding.viewModel?.jobExperienceIndex?.value = 0
        val experienceList = arrayListOf(JobExperience(0, "Experience"))
        mBinding.viewModel?.jobExperience?.value = experienceList

        mBinding.viewModel?.jobLocationIndex?.value = 0
        val locationList = arrayListOf("Location")
        mBinding.viewModel?.jobLocation?.value = locationList

        mBinding.viewModel?.jobEducationLevelIndex?.value = 0
        mBinding.viewModel?.jobCollegeTierIndex?.value = 0
    }

}
