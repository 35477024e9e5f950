/*
 * Sends the stored push token to the server in a background WorkManager job and turns the server's
 * answer into the job's result. enqueWork schedules a single run under a unique name. doWork reads
 * the token from preferences, builds the request parameters and suspends until the Retrofit
 * callback fires, then reports success or asks for a retry.
 */
package `in`.droom.online_obv_app.push

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import `in`.droom.online_obv_app.api.APIRequestHandler
import `in`.droom.online_obv_app.models.GenericResponse
import `in`.droom.online_obv_app.util.GlobalMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateNotificationTokenService(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        // The flag is written inside the launched child coroutine; withContext waits for its
        // children to finish, so the value is final before the return below reads it.
        var succeeded = false
        withContext(Dispatchers.IO) {
            launch {
                // The cast throws if the stored preference is missing or not a String, which fails
                // this run instead of retrying it.
                val fcmToken = GlobalMethods.getFromPrefs("gcmID", GlobalMethods.STRING) as String
                val params: HashMap<String?, String?> = HashMap()
                params["device_id"] = fcmToken
                params["os"] = "AndroidOS"
                params["module"] = "obv"
                // The server's reply decides what this worker returns.
                succeeded = suspendCancellableCoroutine { cont ->
                    APIRequestHandler.getInstance().saveFCMToken(object : Callback<GenericResponse> {
                        override fun onFailure(call: Call<GenericResponse>, t: Throwable) {
                            // A network or conversion error resumes with false, so the work is
                            // retried.
                            cont.resume(false)
                        }

                        override fun onResponse(call: Call<GenericResponse>, response: Response<GenericResponse>) {
                            // Only the HTTP status counts here, since isSuccessful is true for
                            // codes 200 to 299; the response body is not inspected.
                            cont.resume(response.isSuccessful)
                        }
                    }, params)
                }
            }
        }
        // A failed request asks WorkManager to retry this work.
        return if (succeeded) Result.success() else Result.retry()
    }

    companion object {
        fun enqueWork(context: Context) {
            val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(UpdateNotificationTokenService::class.java).build()
            // With KEEP, a call made while work under this name is still pending or running is
            // dropped, so at most one token upload is queued.
            WorkManager.getInstance(context).beginUniqueWork("update-notification-token", ExistingWorkPolicy.KEEP, request).enqueue()
        }
    }
}
