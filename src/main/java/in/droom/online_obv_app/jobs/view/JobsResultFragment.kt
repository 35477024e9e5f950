/*
 * Shows a job's estimated pay range for a chosen condition grade on a gauge, lets the user change
 * the location or the grade, and fetches, opens or shares report files for the result. Data comes
 * in through the jobsOBVModel argument set by newInstance. setListner wires up the spinner, the
 * grade selectors and the tips pager, and updateConditionBlockSelection redraws prices, colours
 * and the needle target from jobsModel. A location change goes through JobsViewModel, whose result
 * replaces jobsModel and clears the shared download caches in AppConstants. getDownloadUrl reads
 * those caches, keyed by condition or "premium"; on a miss, getRefinedPrice calls the API, stores
 * the returned link and calls getDownloadUrl again.
 */
package `in`.droom.online_obv_app.jobs.view

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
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
import `in`.droom.online_obv_app.databinding.FragmentJobsRseultBinding
import `in`.droom.online_obv_app.jobs.models.JobsOBVModel
import `in`.droom.online_obv_app.jobs.models.JobsOBVResponse
import `in`.droom.online_obv_app.jobs.view_model.JobsViewModel
import `in`.droom.online_obv_app.fragments.result.DidYouKnowFragment
import `in`.droom.online_obv_app.util.AppConstants
import `in`.droom.online_obv_app.util.DialogManager
import `in`.droom.online_obv_app.util.GlobalMethods
import `in`.droom.online_obv_app.util.MarshmallowPermission

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener only for the call button. The host activity must be an
 * OBVJobsResultActivity, because setListner casts activity to that type.
 */
class JobsResultFragment : BaseFragment(), View.OnClickListener {
    private var mJobResultActivity: OBVJobsResultActivity? = null
    private lateinit var mJobRseultBinding: FragmentJobsRseultBinding
    private var adapter_trim_result: CustomSpinnerAdapterFirstItemHide? = null

    /**
     * Needle state in degrees: tarPos is the angle to reach, tarPos_old is the target already
     * animated toward, curPos is the tracked current angle (it starts at -90), and tarDiff is the
     * full swing of the current move.
     */
    private var tarDiff: Float = 0f
    private var tarPos_old: Float = 0f
    private var tarPos: Float = 0f
    private var curPos = -90f
    /**
     * Created lazily in updateConditionBlockSelection on the main thread, and used to drive the
     * updateNeedle loop.
     */
    private var needleUpdateHandler: Handler? = null

    /**
     * The current result. Each price response from the view model replaces it, and its condition
     * field is the cache key that getDownloadUrl and getRefinedPrice use.
     */
    private var jobsModel: JobsOBVModel? = null

    /**
     * Auto-advance task for the tips pager. didyouKnow assigns it during onCreateView, so it is
     * set before onDestroyView removes it.
     */
    private lateinit var mRunnable: Runnable
    private var didYouKnowHandler: Handler? = null
    /**
     * Delay in milliseconds between automatic tip page changes.
     */
    var INTERVAL_DID_YOU_KNOW = 6000
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflated with no parent and attachToRoot false; the fragment framework attaches the
        // returned root.
        mJobRseultBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_jobs_rseult, null, false)
        // The view model is scoped to this fragment, so it lives as long as the fragment, not the
        // activity.
        mJobRseultBinding.viewModel = ViewModelProviders.of(this)[JobsViewModel::class.java]
        setListner(mJobRseultBinding)
        return mJobRseultBinding.root
    }

    private fun setListner(view: FragmentJobsRseultBinding) {
        mJobResultActivity = activity as OBVJobsResultActivity?
        mJobRseultBinding.btnDaPhone.setOnClickListener(this)
        didyouKnow(view)

        // The key matches the one written by newInstance.
        jobsModel = arguments?.getParcelable("jobsOBVModel")
        var locationList: ArrayList<String> = ArrayList()

        // The options are jbLocation first, then every entry of jobLocation. For example,
        // jbLocation "A" with jobLocation ["B","C"] gives ["A","B","C"].
        var jobList = jobsModel?.jobLocation as ArrayList<String>
        jobsModel?.jbLocation?.let { locationList.add(it) }
        locationList.addAll(jobList)
        adapter_trim_result = CustomSpinnerAdapterFirstItemHide(locationList, false, false, R.dimen.text13, R.dimen.spacing5, 3)

        view.jobResult.spinnerJobResult.adapter = adapter_trim_result

        // Because jbLocation is added first, a non-null jbLocation matches at index 0. If it is
        // null, no entry compares equal and the spinner keeps its default selection.
        var index = 0
        for (value in locationList) {
            if (value == jobsModel?.jbLocation) {
                view.jobResult.spinnerJobResult.setSelection(index)
                break
            }
            index++
        }
        view.jobResult.spinnerJobResult.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // The comparison is case-sensitive. Picking the entry equal to jbLocation,
                // including the one selected during setup, sends no request.
                if (!jobsModel?.jbLocation.equals(locationList[position], false)) {

                    // The jobsOBVPriceResultSuccess observer below hides this spinner. Every query
                    // field except the location is taken unchanged from jobsModel.
                    mActivity?.showSpinnerDialog(getString(R.string.loading_fetching), null, false)
                    mJobRseultBinding.viewModel?.checkOBVPrice(jobsModel?.jbCategoryName,
                            jobsModel?.jbProfileType,
                            jobsModel?.jbExpName,
                            locationList[position],
                            jobsModel?.jbEducationName,
                            jobsModel?.jbCollegeTierName, jobsModel?.condition)

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // Observed with viewLifecycleOwner, so the callback stops once the view is destroyed.
        mJobRseultBinding.viewModel?.jobsOBVPriceResultSuccess?.observe(viewLifecycleOwner, Observer {

            mActivity?.hideSpinnerDialog()

            jobsModel = it
            // Cached report files and links belong to the previous result, so they are dropped
            // before a report for the new one can be requested.
            AppConstants.temp_downloaded_reports?.clear()
            AppConstants.temp_downloaded_urls?.clear()
            // Each new result resets the gauge to Good.
            updateConditionBlockSelection(1, true, view)
        })

        // The initial state shows Good (code 1) before any user input.
        updateConditionBlockSelection(1, true, view)

        // Reacts only on ACTION_UP, so the grade changes when the finger lifts; returning false
        // leaves the event to the view's own handling. jobsModel.condition is set after the
        // redraw, and getDownloadUrl and getRefinedPrice read it later.
        view.selectorFairRsr!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                updateConditionBlockSelection(0, true, view)
                jobsModel?.condition = "Fair"
            }
            false
        }

        view.selectorGoodRsr!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                updateConditionBlockSelection(1, true, view)
                jobsModel?.condition = "Good"
            }
            false
        }

        view.selectorVerygoodRsr!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                updateConditionBlockSelection(2, true, view)
                jobsModel?.condition = "Very Good"
            }
            false
        }

        view.selectorExcellentRsr!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                updateConditionBlockSelection(3, true, view)
                jobsModel?.condition = "Excellent"
            }
            false
        }
        // Bad is never selectable here; tapping it only shows a message.
        view.selectorBadRsr!!.setOnClickListener {
            GlobalMethods.showSnackbar(mActivity,
                    mActivity.getString(R.string.performance_in_bad_condition))
        }
    }

    /**
     * Posted to needleUpdateHandler. On the first run after a target change, it starts a 1500 ms
     * rotation from curPos to tarPos. It then reruns every 5 ms, advancing curPos by
     * tarDiff/1500*5 so that curPos follows the animation until it lies within 2% of tarPos.
     */
    var updateNeedle: Runnable = object : Runnable {
        override fun run() {
            val animListener: Animation.AnimationListener = object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // fillAfter makes the final rotation persist once the animation finishes,
                    // instead of the needle returning to its layout angle.
                    animation.fillAfter = true
                }
            }
            // Only a new target starts an animation; later ticks for the same target only step
            // curPos.
            if (tarPos_old != tarPos) {

                // Every target set by updateConditionBlockSelection is above -90, so for those
                // targets this branch shows the gauge.
                if (tarPos > -90) {
                    mJobRseultBinding.imgObvRsr!!.visibility = View.VISIBLE
                    mJobRseultBinding.imgObvNeedleRsr!!.visibility = View.VISIBLE
                } else {
                    mJobRseultBinding.imgObvRsr!!.visibility = View.GONE
                    mJobRseultBinding.imgObvNeedleRsr!!.visibility = View.GONE
                }
                tarDiff = tarPos - curPos
                // Pivots at the horizontal centre and 85% of the way down the needle image.
                val rotate = RotateAnimation(curPos, tarPos, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.85f)
                rotate.duration = 1500
                rotate.setAnimationListener(animListener)
                rotate.interpolator = LinearInterpolator()
                mJobRseultBinding.imgObvNeedleRsr!!.startAnimation(rotate)
            }
            tarPos_old = tarPos
            // For a positive target the stop band is 0.98t to 1.02t; for a negative target it is
            // 1.02t to 0.98t. Example: curPos -90 to tarPos -30.5 gives tarDiff 59.5 and a step of
            // about 0.198. The band is -31.11 to -29.89, which is wider than one step, so after
            // about 297 ticks curPos lands inside it.
            if (tarPos >= 0 && (curPos < tarPos * 0.98 || curPos > tarPos * 1.02)) {
                curPos += tarDiff / 1500 * 5
            } else if (tarPos < 0 && (curPos > tarPos * 0.98 || curPos < tarPos * 1.02)) {
                curPos += tarDiff / 1500 * 5
            } else {
                // Snaps exactly to the target so that the next move's tarDiff starts from the true
                // angle.
                curPos = tarPos
                needleUpdateHandler!!.removeCallbacks(this)
                return
            }
            // Each tick is 5 ms apart, matching the step size used above.
            needleUpdateHandler!!.postDelayed(this, 5)
        }
    }

    /**
     * Redraws the grade selectors, icon tint, price range and headline for conditionCode 0 Fair, 1
     * Good, 2 Very Good or 3 Excellent, and sets the needle target to -80.5, -30.5, 30.5 or 80.5
     * degrees. Any other code leaves the colours, price and tarPos unchanged and the headline's
     * condition empty.
     */
    fun updateConditionBlockSelection(conditionCode: Int, resetRefineParams: Boolean, view: FragmentJobsRseultBinding) {
        var condition = ""
        view.imgObvRsr!!.setImageResource(R.drawable.ic_job)
        view.imgObvNeedleRsr!!.setImageResource(R.drawable.obv_needle)
        if (needleUpdateHandler == null) needleUpdateHandler = Handler()
        // The posted runnable runs only after this method returns on the main thread, so it sees
        // the tarPos set in the when block below.
        needleUpdateHandler!!.post(updateNeedle)
        when (conditionCode) {
            // Fair: only the Fair selector is highlighted, in red; every other selector, including
            // Bad, is greyed with its shape hidden.
            0 -> {
                view.tvObvResultPrice!!.visibility = View.VISIBLE
                view.imgObvRsr!!.setImageResource(R.drawable.ic_job)
                view.imgObvRsr!!.setColorFilter(ContextCompat.getColor(view.imgObvRsr!!.context, R.color.red),
                        PorterDuff.Mode.SRC_ATOP)
                view.selectorBadRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorBadRsr!!.setShowShape(false)
                view.selectorFairRsr!!.setColor(R.color.red)
                view.selectorFairRsr!!.setShowShape(true)
                view.selectorGoodRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorGoodRsr!!.setShowShape(false)
                view.selectorVerygoodRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorVerygoodRsr!!.setShowShape(false)
                view.selectorExcellentRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorExcellentRsr!!.setShowShape(false)
                // Missing range values show as 0, and the displayed text is the converted
                // from-value, " - ", the converted to-value and a trailing "*".
                view.tvObvResultPrice.text = GlobalMethods.convertValueToRs(jobsModel?.allConditions?.fair?.rangeFrom ?: 0) + " - " + GlobalMethods.convertValueToRs(jobsModel?.allConditions?.fair?.rangeTo ?: 0) + "*"
                condition = "Fair"
                tarPos = -80.5f
            }

            // Good: same layout as Fair, with orange on the Good selector and the good price
            // range.
            1 -> {
                view.tvObvResultPrice!!.visibility = View.VISIBLE
                view.imgObvRsr!!.setImageResource(R.drawable.ic_job)
                view.imgObvRsr!!.setColorFilter(ContextCompat.getColor(view.imgObvRsr!!.context, R.color.orange),
                        PorterDuff.Mode.SRC_ATOP)
                view.selectorBadRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorBadRsr!!.setShowShape(false)
                view.selectorFairRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorFairRsr!!.setShowShape(false)
                view.selectorGoodRsr!!.setColor(R.color.orange)
                view.selectorGoodRsr!!.setShowShape(true)
                view.selectorVerygoodRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorVerygoodRsr!!.setShowShape(false)
                view.selectorExcellentRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorExcellentRsr!!.setShowShape(false)
                view.tvObvResultPrice.text = GlobalMethods.convertValueToRs(jobsModel?.allConditions?.good?.rangeFrom ?: 0) + " - " + GlobalMethods.convertValueToRs(jobsModel?.allConditions?.good?.rangeTo ?: 0) + "*"
                condition = "Good"
                tarPos = -30.5f
            }

            // Very Good: yellow highlight and the veryGood price range.
            2 -> {
                view.tvObvResultPrice!!.visibility = View.VISIBLE
                view.imgObvRsr!!.setImageResource(R.drawable.ic_job)
                view.imgObvRsr!!.setColorFilter(ContextCompat.getColor(view.imgObvRsr!!.context, R.color.yellow),
                        PorterDuff.Mode.SRC_ATOP)
                view.selectorBadRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorBadRsr!!.setShowShape(false)
                view.selectorFairRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorFairRsr!!.setShowShape(false)
                view.selectorGoodRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorGoodRsr!!.setShowShape(false)
                view.selectorVerygoodRsr!!.setColor(R.color.yellow)
                view.selectorVerygoodRsr!!.setShowShape(true)
                view.selectorExcellentRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorExcellentRsr!!.setShowShape(false)
                view.tvObvResultPrice.text = GlobalMethods.convertValueToRs(jobsModel?.allConditions?.veryGood?.rangeFrom ?: 0) + " - " + GlobalMethods.convertValueToRs(jobsModel?.allConditions?.veryGood?.rangeTo ?: 0) + "*"
                condition = "Very Good"
                tarPos = 30.5f
            }

            // Excellent: green highlight and the excellent price range.
            3 -> {
                view.tvObvResultPrice!!.visibility = View.VISIBLE
                view.imgObvRsr!!.setImageResource(R.drawable.ic_job)
                view.imgObvRsr!!.setColorFilter(ContextCompat.getColor(view.imgObvRsr!!.context, R.color.green),
                        PorterDuff.Mode.SRC_ATOP)
                view.selectorBadRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorBadRsr!!.setShowShape(false)
                view.selectorFairRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorFairRsr!!.setShowShape(false)
                view.selectorGoodRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorGoodRsr!!.setShowShape(false)
                view.selectorVerygoodRsr!!.setColor(R.color.very_dark_white_grey)
                view.selectorVerygoodRsr!!.setShowShape(false)
                view.selectorExcellentRsr!!.setColor(R.color.green)
                view.selectorExcellentRsr!!.setShowShape(true)
                view.tvObvResultPrice.text = GlobalMethods.convertValueToRs(jobsModel?.allConditions?.excellent?.rangeFrom ?: 0) + " - " + GlobalMethods.convertValueToRs(jobsModel?.allConditions?.excellent?.rangeTo ?: 0) + "*"
                condition = "Excellent"
                tarPos = 80.5f
            }
        }
        // Uses the local label rather than jobsModel.condition, because the touch listeners update
        // that field only after this call.
        view.tvObvRealEstateResult!!.text = String.format(getString(R.string.obv_job_result), jobsModel?.jbProfileType, condition)
        view.jobResult!!.tvEducationLevel!!.text = GlobalMethods.capitalizeWords(jobsModel?.jbEducationName ?: "")
        view.jobResult!!.tvCollegeTier!!.text = GlobalMethods.capitalizeWords(jobsModel?.jbCollegeTierName ?: "")
        view.jobResult!!.tvExperience!!.text = GlobalMethods.capitalizeWords(jobsModel?.jbExpName ?: "")
        view.jobResult!!.tvJobLocation!!.text = mActivity.getString(R.string.s_at, if (jobsModel?.jbProfileType.isNullOrEmpty()) "" else jobsModel?.jbProfileType)
    }

    companion object {
        /**
         * keyValue must be a Parcelable or null; otherwise the cast throws ClassCastException.
         */
        fun newInstance(keyValue: Any?, list: java.util.ArrayList<String>): JobsResultFragment {
            val fragment = JobsResultFragment()
            val bundle = Bundle()
            // setListner reads this key back through arguments.
            bundle.putParcelable("jobsOBVModel", keyValue as Parcelable?)
            bundle.putStringArrayList("locationlist", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only the call button is registered. Without phone permission it requests it with request
     * code 15 and places no call on that tap.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_da_phone -> {

                val permission = MarshmallowPermission(mJobResultActivity)
                if (permission.checkPermissionForPhoneCall()) {
                    mJobResultActivity?.callPhone()
                } else {
                    permission.requestPermissionForPhone(15)
                }
            }
        }
    }

    /**
     * Builds the tips pager with one dot per tip and a handler that moves the pages back and
     * forth.
     */
    private fun didyouKnow(view: FragmentJobsRseultBinding) {
        val fragmentList = java.util.ArrayList<String>()
        // A one-element array, so the runnable and setCurrentPagerItem share and flip the
        // direction across calls.
        var isReverse = booleanArrayOf(false)
        fragmentList.add("OBV gives the exchange price for your current vehicle with your new/used favorite car.")
        fragmentList.add("OBV is trusted by 245,000+ dealers worldwide for their daily transactions.")
        fragmentList.add("OBV has been used by 275 Million+ users worldwide.")
        fragmentList.add("OBV calculates residual value of any vehicle which helps in negotiating the lease terms efficiently.")
        fragmentList.add("OBV with its data science approach calculates the clunker value and salvage price of the vehicle.")
        fragmentList.add("OBV apart from India is currently available in Malaysia, Thailand, and Singapore.")
        fragmentList.add("OBV takes in every detail of the vehicle like - color, number of owners, accident history and city to determine the most accurate price for the vehicle.")
        fragmentList.add("OBV calculates the price of your vehicle by taking in the condition of every component of your vehicle like - AC, Steering, Brakes, Engine, Frame, Suspension,Transmission.")
        fragmentList.add("OBV pricing report provides you tons of information about any used car like Total Cost Of Ownership, Next 3 Year Depreciation Of Vehicle, what Others Have Paid, Expert Reviews And Ratings.")

        val len = fragmentList.size
        val dots = java.util.ArrayList<ImageView>()
        // The first dot starts selected, matching page 0; each dot gets a 10 dp right margin.
        for (i in 0 until len) {
            val pointerImageView = ImageView(mActivity)
            pointerImageView.setImageResource(if (i == 0) R.drawable.pointer_selected else R.drawable.pointer_unselected)
            view.didYouKnow?.layoutPagerDots?.addView(pointerImageView)
            GlobalMethods.setMargins(pointerImageView, 0, 0, GlobalMethods.dpToPx(mActivity, 10), 0)
            dots.add(pointerImageView)
        }
        // childFragmentManager ties the tip pages to this fragment rather than to the activity.
        view.didYouKnow.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {

            override fun getItem(position: Int): Fragment {
                val fragment = DidYouKnowFragment.getInstance(fragmentList[position])
                return fragment
            }

            override fun getCount(): Int {
                return len
            }
        }

        view.didYouKnow?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Redraws every dot so that only the one for position is selected, whether the page
            // changed by swipe or by the timer.
            override fun onPageSelected(position: Int) {
                for (i in 0 until len) {
                    val pointerImageView = dots[i]
                    if (i == position) {
                        pointerImageView.setImageResource(R.drawable.pointer_selected)
                    } else {
                        pointerImageView.setImageResource(R.drawable.pointer_unselected)
                    }
                }
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageScrollStateChanged(arg0: Int) {
            }
        })
        // Stored in a field so that onDestroyView can remove the pending task.
        val mHandler = Handler()
        didYouKnowHandler = mHandler

        //Create runnable for posting
        mRunnable = Runnable {
            // Each run moves one page and reschedules itself, so the cycle continues until its
            // callbacks are removed.
            setCurrentPagerItem(view.didYouKnow?.viewPager!!, len, isReverse)
            mHandler.postDelayed(mRunnable, INTERVAL_DID_YOU_KNOW.toLong())
        }
        // Advances once immediately, from page 0 to 1, and then every INTERVAL_DID_YOU_KNOW
        // milliseconds (6000 unless changed).
        setCurrentPagerItem(view.didYouKnow?.viewPager!!, len, isReverse)
        mHandler.postDelayed(mRunnable, INTERVAL_DID_YOU_KNOW.toLong())
    }

    override fun onDestroyView() {
        // Stops the auto-advance before the view is torn down, because the runnable refers to this
        // binding's ViewPager.
        didYouKnowHandler?.removeCallbacks(mRunnable)
        super.onDestroyView()
    }

    /**
     * Moves the pages back and forth: with 9 tips the order is 0 to 8, then 7 down to 0, then 1
     * again. At either end it flips isReverse and recurses; with len of 2 or more the recursive
     * call always moves, so the recursion never goes deeper than one call. A len of 0 or 1 does
     * nothing.
     */
    private fun setCurrentPagerItem(viewPager: ViewPager, len: Int, isReverse: BooleanArray) {
        if (len <= 1) {
            return
        }
        val currentPosition = viewPager.currentItem
        if (!isReverse[0]) {
            if (currentPosition < len - 1) {
                viewPager.currentItem = currentPosition + 1
            } else {
                isReverse[0] = true
                setCurrentPagerItem(viewPager, len, isReverse)
            }
        } else {
            if (currentPosition > 0) {
                viewPager.currentItem = currentPosition - 1
            } else {
                isReverse[0] = false
                setCurrentPagerItem(viewPager, len, isReverse)
            }
        }
    }

    /**
     * chained_action selects the outcome: 2 opens the condition's report, 3 shares it, 4 opens or
     * downloads the premium report, and 5 shares it. Checks run in this order: storage permission
     * (requested with chained_action as the request code), a loaded jobsModel, the premium cases,
     * a stored user_status, then the caches keyed by jobsModel.condition.
     */
    fun getDownloadUrl(chained_action: Int) {
        val permission = MarshmallowPermission(mActivity)
        if (!permission.checkPermissionForExternalStorage()) {
            permission.requestPermissionForExternalStorage(chained_action)
            return
        }
        if (this.jobsModel == null) {
            return
        }
        // The premium actions use only cached entries under "premium" and return even when nothing
        // is cached, so they never reach getRefinedPrice. For action 4, a downloaded file takes
        // priority over a link; a link is first copied into obv_report and then downloaded.
        if (chained_action == 4 || chained_action == 5) {
            if (chained_action == 4 && AppConstants.temp_downloaded_reports!!.containsKey("premium") && AppConstants.temp_downloaded_reports!!["premium"] != null) {
                GlobalMethods.openPdfFile(activity as BaseActivity, AppConstants.temp_downloaded_reports!!["premium"])
            } else if (chained_action == 4 && AppConstants.temp_downloaded_urls!!.containsKey("premium") && AppConstants.temp_downloaded_urls!!["premium"] != null) {
                this.jobsModel!!.obv_report = AppConstants.temp_downloaded_urls!!["premium"]
                GlobalMethods.getDownloadPremiumReport(activity as BaseActivity, GlobalMethods.getProductName(jobsModel), 2)
            } else if (chained_action == 5 && AppConstants.temp_downloaded_urls!!.containsKey("premium") && AppConstants.temp_downloaded_urls!!["premium"] != null) {
                DialogManager.showShareDialog(activity as BaseActivity, GlobalMethods.getProductName(jobsModel), jobsModel!!.condition, 1)
            }
            return
        }
        val userStatus = GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING)
        // Without a stored String status, the user info dialog is shown with chained_action, and
        // nothing else happens in this call.
        if (userStatus !is String) {
            UserInfoDialogFragment.show(activity as BaseActivity, chained_action, null)
            return
        }
        // A downloaded file for the current condition is preferred over its link.
        if (chained_action == 2 && AppConstants.temp_downloaded_reports != null && AppConstants.temp_downloaded_reports!!.containsKey(jobsModel!!.condition) && AppConstants.temp_downloaded_reports!![jobsModel!!.condition] != null) {
            GlobalMethods.openPdfFile(activity as BaseActivity, AppConstants.temp_downloaded_reports!![jobsModel!!.condition])
            return
        }
        if (chained_action == 2 && AppConstants.temp_downloaded_urls != null && AppConstants.temp_downloaded_urls!!.containsKey(jobsModel!!.condition) && AppConstants.temp_downloaded_urls!![jobsModel!!.condition] != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The link passes through checkReportUrl and is opened by whichever app handles
            // ACTION_VIEW.
            intent.data = Uri.parse(GlobalMethods.checkReportUrl(AppConstants.temp_downloaded_urls!![jobsModel!!.condition]))
            startActivity(intent)
            return
        }
        if (chained_action == 3 && AppConstants.temp_downloaded_urls != null && AppConstants.temp_downloaded_urls!!.containsKey(jobsModel!!.condition) && AppConstants.temp_downloaded_urls!![jobsModel!!.condition] != null) {
            DialogManager.showShareDialog(activity as BaseActivity, GlobalMethods.getProductName(jobsModel), jobsModel!!.condition, 0)
            return
        }
        // Actions 2 or 3 with nothing cached, and any action outside 2 to 5 such as 0, fetch from
        // the API.
        getRefinedPrice(chained_action)
    }

    /**
     * Posts the job fields as a query map. On success with chained_action above 0, it caches
     * obv_report, or obvImage when obv_report is null or empty, under jobsModel.condition and
     * re-enters getDownloadUrl, which then finds the new entry. With chained_action 0, a valid
     * reply only hides the spinner.
     */
    private fun getRefinedPrice(chained_action: Int) {
        // Any positive action shows the report-loading message; 0 shows the evaluating message.
        val spinnerMessage = mActivity.getString(if (chained_action > 0) R.string.loading_obv_report else R.string.loading_evaluating)
        val queryMap = HashMap<String, String>()
        // Null fields are sent as empty strings, so every key is present in the request.
        queryMap["jb_category_name"] = jobsModel?.jbCategoryName ?: ""
        queryMap["jb_profile_type"] = jobsModel?.jbProfileType ?: ""
        queryMap["jb_exp_name"] = jobsModel?.jbExpName ?: ""
        queryMap["jb_location"] = jobsModel?.jbLocation ?: ""
        queryMap["jb_education_name"] = jobsModel?.jbEducationName ?: ""
        queryMap["jb_college_tier_name"] = jobsModel?.jbCollegeTierName ?: ""

        queryMap["condition"] = jobsModel?.condition ?: ""

        queryMap["basic_download"] = "1"

        val call: Call<JobsOBVResponse> = APIRequestHandler.getInstance().postCheckJobsData(object : Callback<JobsOBVResponse> {
            override fun onResponse(call: Call<JobsOBVResponse>, response: Response<JobsOBVResponse>) {
                // The spinner is hidden first, so it is cleared whatever the outcome, including
                // exceptions below.
                mActivity!!.hideSpinnerDialog()
                try {

                    // The match is case-insensitive; any other code shows the error text from the
                    // body.
                    if (response.body()?.code.equals("success", true)) {
                        val data = response.body()?.data
                        if (GlobalMethods.isResultValid(data)) {
                            if (chained_action > 0) {
                                if (data?.obv_report != null && data.obv_report!!.isNotEmpty()) {
                                    // The cache map is asserted non-null here, so
                                    // AppConstants.temp_downloaded_urls must already exist.
                                    AppConstants.temp_downloaded_urls!![jobsModel?.condition] = data.obv_report
                                    getDownloadUrl(chained_action)
                                } else if (data?.obvImage != null && data.obvImage!!.isNotEmpty()) {
                                    AppConstants.temp_downloaded_urls!![jobsModel?.condition] = data.obvImage
                                    getDownloadUrl(chained_action)
                                } else {
                                    GlobalMethods.showSnackbar(mActivity as Activity?, mActivity!!.getString(R.string.err_server_error), Snackbar.LENGTH_LONG)
                                }
                            }
                        } else {
                            GlobalMethods.showSnackbar(mActivity as Activity?, mActivity!!.getString(R.string.err_server_error), Snackbar.LENGTH_LONG)
                        }
                    } else {
                        GlobalMethods.showSnackbar(mActivity as Activity?, response.body()?.error, Snackbar.LENGTH_LONG)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    GlobalMethods.showSnackbar(mActivity as Activity?, mActivity!!.getString(R.string.err_server_error), Snackbar.LENGTH_LONG)
                }
            }

            override fun onFailure(call: Call<JobsOBVResponse>, t: Throwable) {
                // Hides the spinner, then passes the throwable and call.isCanceled to the
                // activity's showError.
                mActivity!!.hideSpinnerDialog()
                mActivity!!.showError(t, false, call.isCanceled)
            }
        }, queryMap)

        // The spinner receives the Call returned by postCheckJobsData; both callbacks above hide
        // it.
        mActivity!!.showSpinnerDialog(spinnerMessage, null, call)
    }
}
