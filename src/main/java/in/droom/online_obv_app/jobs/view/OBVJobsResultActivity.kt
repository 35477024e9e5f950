/*
 * Hosts the jobs OBV result fragment for a model and a string list passed in the intent, and
 * routes the share, download, check and check-another menu actions. Share and download go to the
 * fragment's getDownloadUrl unless the model reports premium as 1, in which case a report
 * selection dialog opens instead. The fragment is looked up by its class-name tag, so
 * getActiveFragment returns null whenever it was never added. Like OBVJobsActivity, it listens for
 * app-info broadcasts between onCreate and onDestroy.
 */
package `in`.droom.online_obv_app.jobs.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.base.BaseActivity
import `in`.droom.online_obv_app.jobs.models.JobsOBVModel
import `in`.droom.online_obv_app.util.AppConstants
import `in`.droom.online_obv_app.util.DialogManager
import `in`.droom.online_obv_app.util.GlobalMethods
import java.util.HashMap

class OBVJobsResultActivity : BaseActivity() {
    private lateinit var jobsOBVModel: JobsOBVModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_estate_result)
        // The shared URL map is created on first use and emptied on every later create, so entries
        // from an earlier result are not kept.
        if (AppConstants.temp_downloaded_urls == null) AppConstants.temp_downloaded_urls = HashMap()
        else AppConstants.temp_downloaded_urls.clear()
        // Throws if the caller did not put a jobsOBVModel extra.
        this.jobsOBVModel = intent.getParcelableExtra("jobsOBVModel")!!
        val list = intent.getStringArrayListExtra("list")
        val intentFilter = IntentFilter()
        intentFilter.addAction("APP_INFO_RECEIVED")
        intentFilter.addAction("APP_INFO_RECEIVED_FORCED")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(appInfoReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        }else registerReceiver(appInfoReceiver, intentFilter)
        // On recreation the fragment manager restores the fragment, so it is added only on a fresh
        // start. With no list extra, none is added, and the fragment calls below do nothing.
        if (savedInstanceState == null && list != null) {
            val jobsResultFragment: JobsResultFragment = JobsResultFragment.newInstance(jobsOBVModel, list)
            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction()
                .add(R.id.real_estate_fragment_container, jobsResultFragment, JobsResultFragment::class.java.name).commit()
        }
    }

    protected override fun useBottomBar(): Int {
        return 5
    }

    override fun onResume() {
        title = resources.getString(R.string.obv_price)
        intent.putExtra("menu", 0)
        intent.putExtra("submenu", 3)
        super.onResume()
    }

    protected override fun onMenuItemClicked(id: Int) {
        super.onMenuItemClicked(id)
        if (id == R.id.quick_share_jobs_result || id == R.string.share_report_btm) {
            // Premium counts only when isPremiumAvailable() is exactly 1; null or any other value
            // sends the share branch straight to the fragment with 3.
            if (jobsOBVModel.isPremiumAvailable() == null || jobsOBVModel.isPremiumAvailable() != 1) {
                getActiveFragment()?.getDownloadUrl(
                    3
                )
            } else {
                DialogManager.showReportSelectionDialog(this, true)
            }
        } else if (id == R.id.quick_download_jobs_result || id == R.string.download_report_btm) {
            // Same premium rule as sharing, but the download branch passes 2 and the dialog gets
            // false.
            if (jobsOBVModel.isPremiumAvailable() == null || jobsOBVModel.isPremiumAvailable() != 1) {
                getActiveFragment()?.getDownloadUrl(2)
            } else {
                DialogManager.showReportSelectionDialog(this, false)
            }
        } else if (id == R.id.quick_check_obv_jobs || id == R.string.check_obv_btm) {
            startMainActivity(false)
        } else if (id == R.id.quick_check_another_jobs || id == R.string.check_another_profile) {
            val intent = Intent(this, OBVJobsActivity::class.java)
            // If an OBVJobsActivity is already in the task, the activities above it, this one
            // included, are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivityWithAnim(intent, true)
        }
    }

    fun getDownloadUrl(downloadShareId: Int) {
        val activeFragment = getActiveFragment()
        activeFragment?.getDownloadUrl(downloadShareId)
    }

    fun getActiveFragment(): JobsResultFragment? {
        return supportFragmentManager.findFragmentByTag(JobsResultFragment::class.java.name) as JobsResultFragment?
    }

    fun onAppInfoReceived(isForced: Boolean){}

    /**
     * Opens the dialer with a fixed number rather than placing the call; if no app can handle the
     * intent, a snackbar reports it.
     */
    fun callPhone() {
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.setType("text/plain")
        callIntent.data = Uri.parse("tel:5550100100")
        try {
            startActivity(callIntent)
        } catch (e: Exception) {
            GlobalMethods.showSnackbar(this, getString(R.string.call_app_unavailable), 0)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 15, and only when the base class reports the permission granted, leads
        // to the dialer.
        if (isPermissionGranted && requestCode == 15) {
            callPhone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(appInfoReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private val appInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                onAppInfoReceived(intent.action.equals("APP_INFO_RECEIVED_FORCED", ignoreCase = true))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
