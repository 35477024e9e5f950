/*
 * Shows the jobs screen and listens for two app-info broadcasts from onCreate until onDestroy.
 * Each broadcast becomes a forced or non-forced call to onAppInfoReceived. The check menu action
 * starts the main activity.
 */
package `in`.droom.online_obv_app.jobs.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.base.BaseActivity

class OBVJobsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_jobs)
        val intentFilter = IntentFilter()
        intentFilter.addAction("APP_INFO_RECEIVED")
        intentFilter.addAction("APP_INFO_RECEIVED_FORCED")
        // The RECEIVER_NOT_EXPORTED constant exists only from Tiramisu on, so older versions use
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(appInfoReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        }else registerReceiver(appInfoReceiver, intentFilter)
    }

    protected override fun useBottomBar(): Int {
        return 4
    }

    override fun onResume() {
        title = resources.getString(R.string.obv_for_jobs)
        // These extras are put on the intent before super.onResume() runs, so they are already
        // present when the base class resumes.
        intent.putExtra("menu", 0)
        intent.putExtra("submenu", 3)
        super.onResume()
    }

    protected override fun onMenuItemClicked(id: Int) {
        super.onMenuItemClicked(id)
        // Either the view id or the string resource id triggers the same action.
        if (id == R.id.quick_check_obv_re || id == R.string.check_obv_btm) {
            startMainActivity(false)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering a receiver that is not registered throws, so the failure is caught and its
        // stack trace printed.
        try {
            unregisterReceiver(appInfoReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    fun onAppInfoReceived(isForced: Boolean){}

    private val appInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // isForced is true only for the forced action, compared ignoring case; a null
                // action gives false.
                onAppInfoReceived(intent.action.equals("APP_INFO_RECEIVED_FORCED", ignoreCase = true))
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }
}
