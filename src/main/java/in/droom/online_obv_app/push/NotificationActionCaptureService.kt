/*
 * Reports what the user did with a push notification to a server URL as background work run by
 * WorkManager. The companion's enqueWork packs the action, row id and report URL into the worker's
 * input Data under the same three keys that doWork later reads back, so those keys must stay in
 * step. doWork moves to the IO dispatcher, builds a small map from those values and passes it,
 * with the URL, to APIRequestHandler.saveNotificationUserAction. All requests share one unique
 * work name with the KEEP policy, so an enqueue made while an earlier request is still pending or
 * running is dropped.
 */
package `in`.droom.online_obv_app.push

import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import `in`.droom.online_obv_app.api.APIRequestHandler
import `in`.droom.online_obv_app.models.NotificationClickResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationActionCaptureService(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters){
    companion object {
        fun enqueWork(context: Context, action: String, rowId : String, apiUrl : String){
            val data = Data.Builder()
            data.putString("USER_ACTION", action)
            data.putString("NOTIFICATION_ROW_ID", rowId)
            data.putString("NOTIFICATION_REPORT_URL", apiUrl)
            val workManager = WorkManager.getInstance(context)
            val request = OneTimeWorkRequest.Builder(NotificationActionCaptureService::class.java)
                .setInputData(data.build())
                .build()
            // KEEP keeps the existing request and ignores this one, so a second tap that comes in
            // quickly can go unreported.
            workManager.beginUniqueWork("notification-action-capture", ExistingWorkPolicy.KEEP, request).enqueue()

        }
    }

    /**
     * The returned Result is a constant success, so neither a skipped report nor the callback's
     * outcome leads WorkManager to retry.
     */
    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO){

            val notificationAction = inputData.getString("USER_ACTION")
            val notificationRowId = inputData.getString("NOTIFICATION_ROW_ID")
            val notificationAPIURL = inputData.getString("NOTIFICATION_REPORT_URL")

            // Row id and URL must both be non-null and non-empty, but the action may be missing;
            // for example action null and rowId "5" sends only {rowId=5}.
            if(!TextUtils.isEmpty(notificationRowId) && !TextUtils.isEmpty(notificationAPIURL)){
                val hashMap = HashMap<String, String>()
                // The null check is repeated because the compiler cannot infer non-null from
                // TextUtils.isEmpty.
                if(notificationRowId != null){
                    hashMap["rowId"] = notificationRowId
                }
                if(notificationAction != null){
                    hashMap["userAction"] = notificationAction
                }
                APIRequestHandler
                    .getInstance()
                    .saveNotificationUserAction(object : Callback<NotificationClickResponse> {
                    override fun onFailure(call: Call<NotificationClickResponse>, t: Throwable) {

                    }

                    override fun onResponse(call: Call<NotificationClickResponse>, response: Response<NotificationClickResponse>) {

                    }
                }, hashMap, notificationAPIURL!!)
            }
        }

        return Result.success()

    }
}
