/*
 * Drives a real estate valuation form by binding a layout to RealEstateViewModel, asking it to
 * load the dropdown data and reacting to its LiveData. Choosing a category or city at any index
 * other than zero loads the dependent property types or areas. Index zero instead replaces the
 * dependent list with a single placeholder entry. Purpose and customer type are kept as integer
 * codes in the view model and shown as button selection. Next calls checkOBVPrice, whose success
 * opens a result activity, and Reset puts every field back to its default.
 */
package `in`.droom.online_obv_app.real_estate.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.base.BaseActivity
import `in`.droom.online_obv_app.base.BaseFragment
import `in`.droom.online_obv_app.databinding.FragmentHomeRealStateBinding
import `in`.droom.online_obv_app.real_estate.models.RealEstatePropertyType
import `in`.droom.online_obv_app.real_estate.view_model.RealEstateViewModel
import `in`.droom.online_obv_app.util.DialogManager
import `in`.droom.online_obv_app.util.GlobalMethods

class RealEstateFragment : BaseFragment(), View.OnClickListener {

    private lateinit var mBinding: FragmentHomeRealStateBinding

    /**
     * Scoped to this fragment, so the same view model instance and its selections are reused while
     * the fragment lives.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(RealEstateViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding  = DataBindingUtil.inflate(
            (layoutInflater),
            R.layout.fragment_home_real_state,
            /* parent = */ null,
            /* attachToParent = */ false
        )

        mBinding.viewModel = viewModel
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, LiveData used in binding expressions would not update the
        // views.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.include.btnNext.setOnClickListener(this)
        mBinding.include.btnReset.setOnClickListener(this)
        setObserverAndListner()
    }

    private fun setObserverAndListner() {

        // These loads run each time the view is created, not only on first creation.
        mBinding.viewModel?.loadRealEstateCategory()
        mBinding.viewModel?.loadRealEstateCity()
        mBinding.viewModel?.loadRealEstateAgeOfProperty()
        mBinding.viewModel?.loadRealEstateFurnishingType()
        viewModel.realEstateCategoryIndex.observe(viewLifecycleOwner, Observer {
            // Index zero is the placeholder slot. For example, index 3 reads
            // realEstateCategory[3].rsCategoryName and loads property types for that name. A null
            // list yields an empty name.
            if (it != 0) {
                val rsCategoryName =
                    viewModel.realEstateCategory.value?.let { arrList -> arrList[it]?.rsCategoryName }.orEmpty()

                viewModel.loadPropertyType(rsCategoryName)

            }
            else{
                // The index is reset to zero before the list is replaced, so the selection points
                // at the placeholder rather than a position in the old list.
                viewModel.realEstatePropertyTypeIndex.value=0
                val arrListThree = arrayListOf<RealEstatePropertyType>()
                arrListThree.add(RealEstatePropertyType("Property type"))
                viewModel.realEstatePropertyType.value=arrListThree
            }
        })

        viewModel.realEstateCityIndex.observe(viewLifecycleOwner, Observer {
            if (it != 0) {
                val rsCategoryName =
                    viewModel.realEstateCity.value?.let { arrStringlst -> arrStringlst[it] }.orEmpty()
                viewModel.loadRealEstateArea(rsCategoryName)
            }
            else{
                viewModel.realEstateAreaIndex.value=0
                val arrListFour = arrayListOf<String>()
                arrListFour.add("Location/Area")
                viewModel.realEstateArea.value=arrListFour
            }
        })

        viewModel.purpose.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Code 1 selects sell and 2 selects buy. Any other non-null value leaves both
                // buttons unselected.
                mBinding.purposeLayout.btnSell.isSelected = it == 1
                mBinding.purposeLayout.btnBuy.isSelected = it == 2
            }
        })
        mBinding.purposeLayout.btnSell.setOnClickListener { viewModel.purpose.value = 1 }
        mBinding.purposeLayout.btnBuy.setOnClickListener { viewModel.purpose.value = 2 }
        // The individual radio button maps to code 2, and every other checked id maps to 1.
        mBinding.purposeLayout.rgParty.setOnCheckedChangeListener { _, id ->
            viewModel.customerType.value = if (id == R.id.rb_individual) 2 else 1
        }


        viewModel.error.observe(viewLifecycleOwner, Observer {
            DialogManager.showAlertDialog(activity, it)
        })

        // The exception's content is not shown. Only a generic message appears.
        viewModel.exception.observe(viewLifecycleOwner, Observer {
            DialogManager.showAlertDialog(activity, "Unexpected error")
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            if (it)
                (activity as? BaseActivity)?.showSpinnerDialog(
                    getString(R.string.loading_fetching),
                    null, false
                )
            else
                (activity as? BaseActivity)?.hideSpinnerDialog()
        })

        // Passes the result as a Parcelable along with the current area list, and clears
        // activities above an existing instance of the target.
        viewModel.rsOBVSuccess.observe(viewLifecycleOwner, Observer {
            val intent = Intent(requireContext(), OBVRealEstateResultActivity::class.java)
            intent.putExtra("rsCheckOBVModel", it as Parcelable?)
            intent.putStringArrayListExtra("list",viewModel.realEstateArea.value)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            requireContext().startActivity(intent)

        })

        // Defaults are set only when null, so values kept by the view model survive view
        // recreation. Because this runs after the observers are registered, the purpose observer
        // highlights sell immediately.
        if (viewModel.purpose.value == null) viewModel.purpose.value = 1
        if (viewModel.customerType.value == null) viewModel.customerType.value = 1


    }

    override fun onClick(v: View) {
        // Hides the keyboard before either button's action runs.
        GlobalMethods.hideKeyboard(activity as BaseActivity)
        when (v.id) {
            R.id.btn_next -> {
                mBinding.viewModel?.checkOBVPrice()
            }

            R.id.btn_reset -> {
                resetAllFields()
            }

        }
    }

    /**
     * Setting the category and city indexes to zero also triggers their observers, which apply the
     * same placeholder resets a second time.
     */
    private fun resetAllFields() {
        mBinding.viewModel?.purpose?.value = 1
        mBinding.viewModel?.customerType?.value = 1
        mBinding.viewModel?.realEstateCategoryIndex?.value=0
        mBinding.viewModel?.realEstatePropertyTypeIndex?.value=0
        val arrList = arrayListOf<RealEstatePropertyType>()
        arrList.add(RealEstatePropertyType("Property type"))
        mBinding.viewModel?.realEstatePropertyType?.value=arrList
        mBinding.viewModel?.realEstateCityIndex?.value=0
        mBinding.viewModel?.realEstateAreaIndex?.value=0
        val arrListFour = arrayListOf<String>()
        arrListFour.add("Location/Area")
        mBinding.viewModel?.realEstateArea?.value=arrListFour
        mBinding.viewModel?.realEstatePropertyAgeIndex?.value=0
        mBinding.viewModel?.realEstateFurnishingTypeIndex?.value=0
        // Size is an observable field rather than LiveData, so it is cleared with set instead of
        // value.
        mBinding.viewModel?.realEstateSize?.set("")
    }
}
