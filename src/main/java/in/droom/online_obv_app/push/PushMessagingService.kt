/*
 * Receives Firebase Cloud Messaging events and turns data messages into local notifications.
 * onNewToken stores the refreshed token under the "gcmID" preference and enqueues
 * UpdateNotificationTokenService. onMessageReceived reads fixed keys from the data payload and
 * chooses one of two sendNotification overloads. One deeplink value is turned into an implicit
 * VIEW intent on a custom scheme, and every other value goes in an explicit intent to
 * HomeActivity. Both overloads then build the same notification: a PendingIntent whose request
 * code is the notification id, a high-importance channel, and a big-picture style whose image
 * getBitmap downloads on the calling thread.
 */
package `in`.droom.online_obv_app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.activity.HomeActivity
import `in`.droom.online_obv_app.util.GlobalMethods
import java.io.IOException
import java.io.InputStream
import java.net.URL

class PushMessagingService : FirebaseMessagingService() {
    val NOTIFICATION_DELETED_ACTION = "NOTIFICATION_DELETED"

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The "gcmID" key is the same one UnmapDeviceService reads back as notification_token.
        GlobalMethods.saveToPrefs("gcmID", token, GlobalMethods.STRING)
        UpdateNotificationTokenService.enqueWork(applicationContext)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Messages that carry only a notification block and no data map leave this empty, and
        // nothing is posted here.
        val data: Map<String?, String?> = remoteMessage.data
        if (data.isNotEmpty()) {

            // A missing key becomes an empty string, but a key present with a null value stays
            // null; for example a payload without "image" yields "" and so gets the big-text
            // style.
            val rowId = if (data.containsKey("rowId")) data["rowId"] else ""
            val reportUrl = if(data.containsKey("reportUrl")) data["reportUrl"] else ""
            val message = if (data.containsKey("summary")) data["summary"] else ""
            val imagePath = if (data.containsKey("image")) data["image"] else ""
            val title = if (data.containsKey("title")) data["title"] else ""
            val deeplink = if (data.containsKey("deeplink")) data["deeplink"] else ""

            if (deeplink != null && deeplink.equals("https://app.example/discovery_media_content", ignoreCase = true)) {
                try {
                    // The web URL is swapped for the custom-scheme URI, and the intent has no
                    // component, so the system picks the activity that handles that URI.
                    sendNotification(message, title, imagePath, "app.example://discovery_media_content",rowId,reportUrl)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                // The extra keys NOTIFICATION_ROW_ID and NOTIFICATION_REPORT_URL match the input
                // keys that NotificationActionCaptureService reads.
                val intent = Intent(this, HomeActivity::class.java)
                intent.action = Intent.ACTION_VIEW
                // CLEAR_TOP brings an existing HomeActivity to the top instead of stacking a new
                // copy above the activities it would clear.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.data = Uri.parse(deeplink)
                intent.putExtra("TITLE", title)
                intent.putExtra("NOTIFICATION_ROW_ID", rowId)
                intent.putExtra("NOTIFICATION_REPORT_URL", reportUrl)
                try {
                    sendNotification(message, title, imagePath, intent)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }


    @Throws(IOException::class)
    private fun sendNotification(msg: String?, msgTitle: String?, imagePath: String?, intent: Intent?) {
        // A null intent posts nothing.
        intent?.let {
            val id = NotificationGenerator.getNotificationID()
            // On M and later the PendingIntent is made immutable. UPDATE_CURRENT replaces the
            // extras of a matching PendingIntent that already exists.
            val FLAG: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // The notification id is the request code, so each notification keeps its own extras.
            val pendingIntent = PendingIntent.getActivity(
                this,
                id,
                intent,
                FLAG
            )

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelID = getString(R.string.default_notification_channel_id)
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Channels exist only from O onward. Creating a channel that already exists with the
            // same id leaves its importance unchanged, so this call can run for each message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(NotificationChannel(channelID, "AppNotificationChannel", NotificationManager.IMPORTANCE_HIGH))
            }
            var style: NotificationCompat.Style? = null
            // An IOException from the image download propagates out of this method, so
            // onMessageReceived catches it and no notification is posted for that message.
            if (!TextUtils.isEmpty(imagePath)) {
                style = NotificationCompat.BigPictureStyle().setSummaryText(msg).bigPicture(if (imagePath != null) getBitmap(imagePath) else null)
            } else {
                style = NotificationCompat.BigTextStyle()
            }

            val builder = NotificationCompat.Builder(this, channelID)
                .setSmallIcon(R.drawable.ic_obv)
                .setContentTitle(msgTitle)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(uri)
                .setContentIntent(pendingIntent)
                .setStyle(style)

            builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_obv))

            // The same id serves as request code and notification id, so whenever
            // NotificationGenerator returns distinct ids, each message shows as a separate
            // notification and does not replace the last one.
            notificationManager.notify(id, builder.build())
        }
    }


    @Throws(IOException::class)
    private fun sendNotification(msg: String?, msgTitle: String?, imagePath: String?, deeplink: String?,notificationRowId : String?,notificationReportUrl : String?) {
        // Unlike the other overload, this intent names no class, so which activity opens depends
        // on intent resolution of the deeplink URI.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(deeplink)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val id = NotificationGenerator.getNotificationID()
        intent.putExtra("TITLE", msgTitle)
        intent.putExtra("NOTIFICATION_ROW_ID", notificationRowId)
        intent.putExtra("NOTIFICATION_REPORT_URL", notificationReportUrl)

        val FLAG: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            id,
            intent,
            FLAG
        )

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelID = getString(R.string.default_notification_channel_id)
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This repeats the other overload's channel setup, so changes to channel id, name or
        // importance need to be made in both places.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(channelID, "AppNotificationChannel", NotificationManager.IMPORTANCE_HIGH))
        }
        var style: NotificationCompat.Style? = null
        if (!TextUtils.isEmpty(imagePath)) {
            style = NotificationCompat.BigPictureStyle().setSummaryText(msg).bigPicture(if (imagePath != null) getBitmap(imagePath) else null)
        } else {
            style = NotificationCompat.BigTextStyle()
        }

        val builder = NotificationCompat.Builder(this, channelID)
            .setSmallIcon(R.drawable.ic_obv)
            .setContentTitle(msgTitle)
            .setContentText(msg)
            .setAutoCancel(true)
            .setSound(uri)
            .setContentIntent(pendingIntent)
            .setStyle(style)

        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_obv))

        notificationManager.notify(id, builder.build())
    }

    /*
     * Get a bitmap from the URL and return the bitmap
     * */
    @Throws(IOException::class)
    private fun getBitmap(url: String): Bitmap? {
        // openStream returns the raw response body as an InputStream whatever the content type.
        val url1 = URL(url)
        val connection: InputStream = url1.openStream()
        // decodeStream returns null when the bytes are not a decodable image, and bigPicture then
        // receives null.
        return BitmapFactory.decodeStream(connection)
    }
}
