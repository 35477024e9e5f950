/*
 * Three static atomic counters hand out process-wide sequence numbers, one for notification IDs
 * and one for each of two kinds of request code.
 */
package in.droom.online_obv_app.push;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationGenerator {
    private static final AtomicInteger notificationId = new AtomicInteger(0) ;
    private static final AtomicInteger pendingIntentRequestCode = new AtomicInteger(0) ;
    private static final AtomicInteger notificationClickIntentRequestCode = new AtomicInteger(0) ;
    /**
     * Pre-increments, so the first call returns 1, then 2, and so on; past Integer.MAX_VALUE it
     * wraps to negative values.
     */
    public static int getNotificationID() {
        return notificationId.incrementAndGet();
    }

    public static int getPendingIntentRequestCode() {
        return pendingIntentRequestCode.incrementAndGet();
    }

    public static int getNotificationClickIntentRequestCode() {
        return notificationClickIntentRequestCode.incrementAndGet();
    }
}
