/*
 * Collects device and app details for unmapping a device, on the background thread that
 * JobIntentService provides. enqueWork places the token in the intent under "droom_token", and
 * onHandleWork reads it back from there. onHandleWork first resolves the app version name from the
 * package manager, then works only if a token is present. It then fills a JSON object from
 * Build.DEVICE, a fixed OS name, the token stored under "gcmID" and that version.
 */
package `in`.droom.online_obv_app.push

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.UrlQuerySanitizer
import android.os.Build
import androidx.core.app.JobIntentService
import `in`.droom.online_obv_app.main.OBVApplication
import `in`.droom.online_obv_app.util.GlobalMethods
import org.json.JSONObject

class UnmapDeviceService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        var appVersion = ""
        // If the package lookup fails or versionName is null, app_version stays an empty string.
        try {
            val packageInfo: PackageInfo = OBVApplication.getInstance().packageManager.getPackageInfo(packageName, 0)
            appVersion = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val droomToken = intent.getStringExtra("droom_token")
        // A null token extra skips all the JSON assembly.
        droomToken?.let {
            val sanitizer = UrlQuerySanitizer("")
            if (!sanitizer.hasParameter("droom_token")) "" + "?droom_token=$droomToken"
            val jsonObject = JSONObject()
            // Build.DEVICE is the device's industrial design name, not a per-install identifier.
            jsonObject.put("advertising_identifier", Build.DEVICE)
            jsonObject.put("os", "AndroidOS")
            jsonObject.put("notification_token", GlobalMethods.getFromPrefs("gcmID", GlobalMethods.STRING))
            jsonObject.put("app_version", appVersion)
        }
    }

    companion object {
        fun enqueWork(context: Context, droomToken: String?) {
            val intent = Intent(context, UnmapDeviceService::class.java)
            intent.putExtra("droom_token", droomToken)
            // JobIntentService needs the same job id for every enqueue of a given class, so 0 must
            // stay fixed for this service.
            enqueueWork(context, UnmapDeviceService::class.java, 0, intent)
        }
    }
}
