/*
 * Shows a property's price result, with four condition selectors that set the price band, the
 * coloured gauge and needle, and the detail texts, all read from the current RsCheckOBVModel. The
 * model first comes from the fragment arguments. Picking another location in the spinner asks the
 * view model for a new price, and the answer replaces the model and redraws the Good band. The
 * selected condition is written into the model and used as the key into the shared report caches
 * in AppConstants: getDownloadUrl reads them, and getRefinedPrice fills them and then retries the
 * action. A main-thread handler pages the tip carousel until the view is destroyed.
 */
package `in`.droom.online_obv_app.real_estate.view

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar

import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.activity.UserInfoDialogFragment
import `in`.droom.online_obv_app.adapters.CustomSpinnerAdapterFirstItemHide
import `in`.droom.online_obv_app.api.APIRequestHandler
import `in`.droom.online_obv_app.base.BaseActivity
import `in`.droom.online_obv_app.base.BaseFragment
import `in`.droom.online_obv_app.databinding.FragmentRealEstateRseultBinding
import `in`.droom.online_obv_app.fragments.result.DidYouKnowFragment
import `in`.droom.online_obv_app.real_estate.models.RsCheckOBVModel
import `in`.droom.online_obv_app.real_estate.models.RsCheckOBVResponse
import `in`.droom.online_obv_app.real_estate.view_model.RealEstateViewModel
import `in`.droom.online_obv_app.util.AppConstants
import `in`.droom.online_obv_app.util.DialogManager
import `in`.droom.online_obv_app.util.GlobalMethods
import `in`.droom.online_obv_app.util.MarshmallowPermission

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Property result: price band per condition with a gauge, property details, a location spinner
 * that re-prices the property elsewhere, and report download/share (as JobsResultFragment does
 * for a salary).
 */
class RealEstateResultFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding: FragmentRealEstateRseultBinding
    /**
     * Null until onViewCreated reads it from the arguments; every method that needs it returns
     * early while it is null.
     */
    private var rsModel: RsCheckOBVModel? = null
    /**
     * Needle angle the next rotation starts from. The -90 start means the first display swings the
     * needle from -90 to -30.5, the Good angle.
     */
    private var curPos = -90f
    private val pagerHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so onDestroyView can remove it from pagerHandler.
     */
    private var pagerRunnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_real_estate_rseult, container, false)
        // Scoped to this fragment, so the observers below see only the requests made from this
        // screen.
        binding.viewModel = ViewModelProviders.of(this)[RealEstateViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys read here must match the ones newInstance writes.
        rsModel = arguments?.getParcelable("rsCheckOBVModel")
        binding.btnDaPhone.setOnClickListener(this)
        didYouKnow()
        setLocations(arguments?.getStringArrayList("locationlist"))

        val selectors = listOf(binding.selectorFairRsr, binding.selectorGoodRsr, binding.selectorVerygoodRsr, binding.selectorExcellentRsr)
        // The index in this list is the condition code, so tapping Very Good calls
        // updateConditionBlockSelection(2).
        selectors.forEachIndexed { code, selector -> selector.setOnClickListener { updateConditionBlockSelection(code) } }
        // Bad has no price band in the model; tapping it only shows a message and leaves the
        // selection unchanged.
        binding.selectorBadRsr.setOnClickListener {
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.performance_in_bad_condition))
        }

        // A new location's result replaces the model and shows its Good band, as on first display.
        binding.viewModel?.rsOBVPriceResultSuccess?.observe(viewLifecycleOwner, Observer {
            mActivity.hideSpinnerDialog()
            // The cached report urls and files belong to the previous result. Clearing them makes
            // getDownloadUrl fetch reports for the new location instead of reopening the old ones.
            AppConstants.temp_downloaded_urls?.clear()
            AppConstants.temp_downloaded_reports?.clear()
            rsModel = it
            updateConditionBlockSelection(1)
        })
        binding.viewModel?.error?.observe(viewLifecycleOwner, Observer {
            mActivity.hideSpinnerDialog()
            GlobalMethods.showSnackbar(mActivity as Activity?, it, Snackbar.LENGTH_LONG)
        })
        binding.viewModel?.exception?.observe(viewLifecycleOwner, Observer {
            mActivity.hideSpinnerDialog()
            mActivity.showError(it, false, false)
        })
        // The first display always shows the Good band.
        updateConditionBlockSelection(1)
    }

    /**
     * The current location comes first (hidden in the drop-down), then the other areas of the city.
     * The area list passed by the form starts with its "Location/Area" placeholder, which is skipped.
     */
    private fun setLocations(areas: ArrayList<String>?) {
        // A null location becomes "", which still takes the first, hidden slot.
        val current = rsModel?.rsLocation ?: ""
        val locations = arrayListOf(current)
        (areas?.drop(1) ?: rsModel?.rs_location_list ?: emptyList()).filterTo(locations) { it != current }
        binding.realStateResult.spinnerRealEstateResult.adapter =
                CustomSpinnerAdapterFirstItemHide(locations, false, false, R.dimen.text13, R.dimen.spacing5, 3)
        binding.realStateResult.spinnerRealEstateResult.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val model = rsModel ?: return
                // The spinner starts on position 0, the current location, so this check stops that
                // first selection, and any reselection of the shown location, from sending a
                // request.
                if (locations[position] == (model.rsLocation ?: "")) return
                mActivity.showSpinnerDialog(getString(R.string.loading_fetching), null, false)
                // Every other field of the current model is sent unchanged, with nulls as "". The
                // answer comes back through rsOBVPriceResultSuccess, error or exception, each of
                // which hides this spinner dialog.
                binding.viewModel?.checkOBVPrice(model.rsCategoryName ?: "", model.rsPropertyType ?: "",
                        model.propertyAge ?: "", model.rsCity ?: "", locations[position], model.furnishType ?: "",
                        model.transactionType ?: "", model.customerType ?: "", model.rsPropertySize ?: "")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Codes 0 to 3 select Fair, Good, Very Good and Excellent: the band's price, its colour on the
     * gauge and the needle angle.
     */
    fun updateConditionBlockSelection(conditionCode: Int) {
        val model = rsModel ?: return
        val names = arrayOf("Fair", "Good", "Very Good", "Excellent")
        val colors = intArrayOf(R.color.red, R.color.orange, R.color.yellow, R.color.green)
        val angles = floatArrayOf(-80.5f, -30.5f, 30.5f, 80.5f)
        // A band missing from the model yields a pair of nulls, shown as 0 below.
        val bands = model.allConditions
        val range = when (conditionCode) {
            0 -> Pair(bands?.fair?.rangeFrom, bands?.fair?.rangeTo)
            1 -> Pair(bands?.good?.rangeFrom, bands?.good?.rangeTo)
            2 -> Pair(bands?.veryGood?.rangeFrom, bands?.veryGood?.rangeTo)
            else -> Pair(bands?.excellent?.rangeFrom, bands?.excellent?.rangeTo)
        }
        // The condition name is also the key getDownloadUrl uses for cached reports and passes to
        // the share dialog.
        model.condition = names[conditionCode]

        val selectors = listOf(binding.selectorFairRsr, binding.selectorGoodRsr, binding.selectorVerygoodRsr, binding.selectorExcellentRsr)
        // Bad is always shown greyed and without its shape, whatever code is chosen.
        binding.selectorBadRsr.setColor(R.color.very_dark_white_grey)
        binding.selectorBadRsr.setShowShape(false)
        selectors.forEachIndexed { i, selector ->
            selector.setColor(if (i == conditionCode) colors[i] else R.color.very_dark_white_grey)
            selector.setShowShape(i == conditionCode)
        }
        binding.imgObvRsr.setImageResource(R.drawable.ic_obv)
        // SRC_ATOP tints the gauge drawable in the colour of the chosen band.
        binding.imgObvRsr.setColorFilter(ContextCompat.getColor(binding.imgObvRsr.context, colors[conditionCode]), PorterDuff.Mode.SRC_ATOP)
        binding.imgObvNeedleRsr.setImageResource(R.drawable.obv_needle)
        binding.imgObvRsr.visibility = View.VISIBLE
        binding.imgObvNeedleRsr.visibility = View.VISIBLE
        // Pivots at the horizontal centre and 85% down the needle image. Example: going from Good
        // to Very Good rotates from -30.5 to 30.5 degrees.
        val rotate = RotateAnimation(curPos, angles[conditionCode], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.85f)
        rotate.duration = 1500
        // Keeps the needle at its end angle; without it the image would snap back once the
        // animation ends.
        rotate.fillAfter = true
        binding.imgObvNeedleRsr.startAnimation(rotate)
        curPos = angles[conditionCode]

        binding.tvObvResultPrice.visibility = View.VISIBLE
        // A missing end of the band is passed as 0, and an asterisk is appended after the range.
        binding.tvObvResultPrice.text = GlobalMethods.convertValueToRs(range.first ?: 0) + " - " + GlobalMethods.convertValueToRs(range.second ?: 0) + "*"
        val productName = GlobalMethods.getProductName(model)
        binding.tvObvRealEstateResult.text = "OBV price of $productName in ${names[conditionCode]} condition"
        binding.realStateResult.tvResidentialApartmentLocation.text = productName
        binding.realStateResult.tvPropertySize.text = "${model.rsPropertySize ?: ""} sq ft"
        binding.realStateResult.tvPropertyAge.text = model.propertyAge ?: ""
        binding.realStateResult.tvPropertyFurnishingType.text = GlobalMethods.capitalizeWords(model.furnishType ?: "")
    }

    companion object {
        fun newInstance(model: RsCheckOBVModel, list: ArrayList<String>): RealEstateResultFragment {
            val fragment = RealEstateResultFragment()
            val bundle = Bundle()
            // These keys are the ones onViewCreated reads back.
            bundle.putParcelable("rsCheckOBVModel", model as Parcelable)
            bundle.putStringArrayList("locationlist", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_da_phone) {
            val resultActivity = activity as OBVRealEstateResultActivity
            val permission = MarshmallowPermission(resultActivity)
            // With the phone permission already granted the activity places the call; otherwise it
            // is requested with code 15.
            if (permission.checkPermissionForPhoneCall()) resultActivity.callPhone() else permission.requestPermissionForPhone(15)
        }
    }

    private fun didYouKnow() {
        val tips = arrayListOf(
                "OBV gives the exchange price for your current vehicle with your new/used favorite car.",
                "OBV is trusted by 245,000+ dealers worldwide for their daily transactions.",
                "OBV has been used by 275 Million+ users worldwide.",
                "OBV calculates residual value of any vehicle which helps in negotiating the lease terms efficiently.",
                "OBV with its data science approach calculates the clunker value and salvage price of the vehicle.",
                "OBV apart from India is currently available in Malaysia, Thailand, and Singapore.",
                "OBV takes in every detail of the vehicle like - color, number of owners, accident history and city to determine the most accurate price for the vehicle.",
                "OBV calculates the price of your vehicle by taking in the condition of every component of your vehicle like - AC, Steering, Brakes, Engine, Frame, Suspension,Transmission.",
                "OBV pricing report provides you tons of information about any used car like Total Cost Of Ownership, Next 3 Year Depreciation Of Vehicle, what Others Have Paid, Expert Reviews And Ratings.")
        // One dot per tip. The first dot starts selected to match the pager's first page.
        val dots = tips.indices.map { i ->
            val dot = ImageView(mActivity)
            dot.setImageResource(if (i == 0) R.drawable.pointer_selected else R.drawable.pointer_unselected)
            binding.didYouKnow.layoutPagerDots.addView(dot)
            // Each dot gets a 10 dp right margin.
            GlobalMethods.setMargins(dot, 0, 0, GlobalMethods.dpToPx(mActivity, 10), 0)
            dot
        }
        val viewPager = binding.didYouKnow.viewPager
        // The child fragment manager keeps the tip pages owned by this fragment.
        viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = DidYouKnowFragment.getInstance(tips[position])
            override fun getCount(): Int = tips.size
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                dots.forEachIndexed { i, dot -> dot.setImageResource(if (i == position) R.drawable.pointer_selected else R.drawable.pointer_unselected) }
            }
        })
        // Moves one page every 6 s, back and forth between the ends.
        var step = 1
        pagerRunnable = object : Runnable {
            override fun run() {
                // Reverses direction at either end. Example: with 9 tips, on page 8 with step 1,
                // page 9 is out of range, so step becomes -1 and the pager moves to 7.
                if (viewPager.currentItem + step !in tips.indices) step = -step
                viewPager.currentItem = viewPager.currentItem + step
                // Reposts itself, so the carousel runs until the callback is removed.
                pagerHandler.postDelayed(this, 6000)
            }
        }
        pagerHandler.postDelayed(pagerRunnable!!, 6000)
    }

    override fun onDestroyView() {
        // Stops the self-reposting runnable, which would otherwise keep moving a pager whose view
        // is gone.
        pagerRunnable?.let { pagerHandler.removeCallbacks(it) }
        super.onDestroyView()
    }

    /**
     * 2 opens the report for the selected condition, 3 shares it; 4 and 5 use a premium report
     * already fetched. A report not fetched yet is requested and the action retried.
     */
    fun getDownloadUrl(chainedAction: Int) {
        val permission = MarshmallowPermission(mActivity)
        if (!permission.checkPermissionForExternalStorage()) {
            // The action doubles as the request code, so the permission result can retry the same
            // action.
            permission.requestPermissionForExternalStorage(chainedAction)
            return
        }
        val model = rsModel ?: return
        val baseActivity = activity as BaseActivity
        val urls = AppConstants.temp_downloaded_urls
        val reports = AppConstants.temp_downloaded_reports
        // Premium actions use only what is already cached. They skip the user check and never
        // start a fetch.
        if (chainedAction == 4 || chainedAction == 5) {
            if (chainedAction == 4 && reports?.get("premium") != null) {
                GlobalMethods.openPdfFile(baseActivity, reports["premium"])
            } else if (chainedAction == 4 && urls?.get("premium") != null) {
                model.obv_report = urls["premium"]
                GlobalMethods.getDownloadPremiumReport(baseActivity, GlobalMethods.getProductName(model), 2)
            } else if (chainedAction == 5 && urls?.get("premium") != null) {
                DialogManager.showShareDialog(baseActivity, GlobalMethods.getProductName(model), model.condition, 1)
            }
            return
        }
        // With no saved user status as a String, the user info dialog is shown instead and
        // receives the action.
        if (GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING) !is String) {
            UserInfoDialogFragment.show(baseActivity, chainedAction, null)
            return
        }
        // A downloaded file is preferred over a url. Example: Good with nothing cached goes to
        // getRefinedPrice, which stores the url under "Good" and calls back here, and action 2
        // then opens that url.
        if (chainedAction == 2 && reports?.get(model.condition) != null) {
            GlobalMethods.openPdfFile(baseActivity, reports[model.condition])
        } else if (chainedAction == 2 && urls?.get(model.condition) != null) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(GlobalMethods.checkReportUrl(urls[model.condition]))))
        } else if (chainedAction == 3 && urls?.get(model.condition) != null) {
            DialogManager.showShareDialog(baseActivity, GlobalMethods.getProductName(model), model.condition, 0)
        } else {
            // Reached when the selected condition has no cached url, or when the action is neither
            // 2 nor 3.
            getRefinedPrice(model, chainedAction)
        }
    }

    private fun getRefinedPrice(model: RsCheckOBVModel, chainedAction: Int) {
        val params = model.convertRsModelIntoMap()
        // Added to the model's own parameters for this request.
        params["basic_download"] = "1"
        val call = APIRequestHandler.getInstance().getRealEstateOBVRefined(params, object : Callback<RsCheckOBVResponse> {
            override fun onResponse(call: Call<RsCheckOBVResponse>, response: Response<RsCheckOBVResponse>) {
                mActivity.hideSpinnerDialog()
                val body = response.body()
                // The code is compared case-insensitively; any other code shows the server's error
                // text.
                if (!body?.code.equals("success", true)) {
                    GlobalMethods.showSnackbar(mActivity as Activity?, body?.error, Snackbar.LENGTH_LONG)
                    return
                }
                val data = body?.data
                // The report url is preferred, with obv_image used when the report is empty.
                val report = if (!data?.obv_report.isNullOrEmpty()) data?.obv_report else data?.obv_image
                if (data == null || !GlobalMethods.isResultValid(data) || report.isNullOrEmpty()) {
                    GlobalMethods.showSnackbar(mActivity as Activity?, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG)
                    return
                }
                // Stored under the current condition, so the retried call below finds it and opens
                // or shares instead of fetching again.
                AppConstants.temp_downloaded_urls[model.condition] = report
                getDownloadUrl(chainedAction)
            }

            override fun onFailure(call: Call<RsCheckOBVResponse>, t: Throwable) {
                mActivity.hideSpinnerDialog()
                // The call's cancelled state is passed on along with the error.
                mActivity.showError(t, false, call.isCanceled)
            }
        })
        // The dialog is shown after the request is queued and receives the call itself.
        mActivity.showSpinnerDialog(mActivity.getString(R.string.loading_obv_report), null, call)
    }
}
