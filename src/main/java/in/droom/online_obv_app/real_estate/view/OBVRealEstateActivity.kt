/*
 * Shows the real-estate home screen and sends check menu clicks to the main activity. A receiver
 * for two app-info broadcast actions is registered in onCreate and unregistered in onDestroy, so
 * it lives as long as the activity.
 */
package `in`.droom.online_obv_app.real_estate.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.base.BaseActivity

class OBVRealEstateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_real_state)

        val filter = IntentFilter()
        filter.addAction("APP_INFO_RECEIVED")
        filter.addAction("APP_INFO_RECEIVED_FORCED")

        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it. Older versions use the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(appInfoReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(appInfoReceiver, filter)
        }
    }

    override fun onResume() {
        title = resources.getString(R.string.obv_for_real_estate)
        // The extras go on the activity's own intent before super.onResume runs, so anything the
        // base class reads from that intent already sees menu 0 and submenu 1.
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
            // Unregistering a receiver that is not registered throws. Any such exception is only
            // logged.
            unregisterReceiver(appInfoReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMenuItemClicked(id: Int) {
        super.onMenuItemClicked(id)
        when (id) {
            // A string resource id and a view id both lead to the same call.
            R.string.check_obv_btm, R.id.quick_check_obv_re -> startMainActivity(false)
        }
    }

    override fun useBottomBar(): Int = 4
}
