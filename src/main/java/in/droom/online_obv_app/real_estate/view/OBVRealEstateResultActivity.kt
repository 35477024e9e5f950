/*
 * Shows the result of a real-estate check held in a RsCheckOBVModel. onCreate clears the shared
 * AppConstants.temp_downloaded_urls map, reads the model and a city list from the intent,
 * registers the app-info receiver and, on first creation only, adds a RealEstateResultFragment
 * tagged with its class name. Download and share menu clicks either open a report selection
 * dialog, when isPremiumAvailable is 1, or ask that fragment for a download URL with action 2 or
 * 3. getActiveFragment finds the fragment by the same tag, so the tag used when adding it must
 * stay in step.
 */
package `in`.droom.online_obv_app.real_estate.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.base.BaseActivity
import `in`.droom.online_obv_app.real_estate.models.RsCheckOBVModel
import `in`.droom.online_obv_app.util.AppConstants
import `in`.droom.online_obv_app.util.DialogManager
import `in`.droom.online_obv_app.util.GlobalMethods

class OBVRealEstateResultActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The map is shared static state. It is created on first use and emptied on later visits,
        // so URLs stored for an earlier result are not reused.
        if (AppConstants.temp_downloaded_urls == null) {
            AppConstants.temp_downloaded_urls = HashMap()
        } else {
            AppConstants.temp_downloaded_urls.clear()
        }

        setContentView(R.layout.activity_real_estate_result)

        // The !! throws if the extra is missing. realEstateResultModel must be set here before
        // onMenuItemClicked reads it.
        realEstateResultModel = intent.getParcelableExtra("rsCheckOBVModel")!!
        val cities: ArrayList<String>? = intent.getStringArrayListExtra("list")

        val filter = IntentFilter()
        filter.addAction("APP_INFO_RECEIVED")
        filter.addAction("APP_INFO_RECEIVED_FORCED")

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(appInfoReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(appInfoReceiver, filter)
        }

        // After recreation the fragment manager restores the fragment, so it is added only on a
        // fresh start. If the list extra is absent, no fragment is added and getActiveFragment
        // returns null.
        if (savedInstanceState == null) cities?.let {
            val realEstateResultFragment = RealEstateResultFragment.newInstance(realEstateResultModel, cities)

            supportFragmentManager.beginTransaction().add(
                R.id.real_estate_fragment_container,
                realEstateResultFragment,
                realEstateResultFragment::class.java.name
            ).commit()
        }
    }

    override fun onResume() {
        title = resources.getString(R.string.obv_price)
        intent.putExtra("menu", 0)
        intent.putExtra("submenu", 1)

        super.onResume()
    }

    private val appInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val isForced: Boolean =
                    intent.action.equals("APP_INFO_RECEIVED_FORCED", true)
                onAppInfoReceived(isForced)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onAppInfoReceived(isForced: Boolean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(appInfoReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. If no
     * app can handle it, startActivity throws and a snackbar is shown instead.
     */
    fun callPhone() {
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.type = "text/plain"
        callIntent.data = Uri.parse("tel:5550100100")
        try {
            startActivity(callIntent)
        } catch (e: Exception) {
            GlobalMethods.showSnackbar(this, getString(R.string.call_app_unavailable), 0)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dials only for request code 15 and only when the base class's isPermissionGranted is
        // true.
        if (isPermissionGranted && requestCode == 15) {
            callPhone()
        }
    }

    override fun onMenuItemClicked(id: Int) {
        super.onMenuItemClicked(id)
        when (id) {
            R.id.quick_download_real_estate_result, R.string.download_report_btm -> {
                // The dialog's second argument is false for download and true for share. Any other
                // premium value skips the dialog.
                when (realEstateResultModel.isPremiumAvailable) {
                    1 -> DialogManager.showReportSelectionDialog(this, false)
                    else -> {
                        val fragment = getActiveFragment()
                        // The safe call does nothing when no result fragment is attached.
                        fragment?.getDownloadUrl(2)
                    }
                }
            }
            R.id.quick_share_real_estate_result, R.string.share_report_btm -> {
                when (realEstateResultModel.isPremiumAvailable) {
                    1 -> DialogManager.showReportSelectionDialog(this, true)
                    else -> {
                        val fragment = getActiveFragment()
                        fragment?.getDownloadUrl(3)
                    }
                }
            }
            R.id.quick_check_obv_rer, R.string.check_obv_btm -> startMainActivity(false)
            R.id.quick_check_another_property, R.string.check_another_property -> {
                // With CLEAR_TOP, an existing OBVRealEstateActivity in the task is brought forward
                // and the activities above it, this one included, are finished.
                val intent = Intent(this, OBVRealEstateActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                startActivityWithAnim(intent, true)
            }
        }
    }

    /**
     * Passes the action code on to the result fragment, doing nothing when none is found.
     */
    fun getDownloadUrl(action: Int) {
        val fragment = getActiveFragment()
        fragment?.getDownloadUrl(action)
    }

    fun getActiveFragment(): RealEstateResultFragment? {
        // The cast to a nullable type returns null when no fragment has the tag. A fragment of
        // another type under that tag would throw ClassCastException.
        return supportFragmentManager.findFragmentByTag(RealEstateResultFragment::class.java.name) as RealEstateResultFragment?
    }

    /**
     * The field is lateinit, so reading it before onCreate assigns it throws.
     */
    lateinit var realEstateResultModel: RsCheckOBVModel

    override fun useBottomBar(): Int = 3
}
