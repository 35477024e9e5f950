/*
 * Static helpers that each wrap one Android platform constructor, field write or view method call,
 * so callers reach these APIs through a single static method; the class keeps no state and needs
 * no call order.
 */
package androidx.tracing;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * The flags value is passed on unchanged, so any flag bits the platform accepts for a trigger
     * URI apply here too.
     */
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    /**
     * Can return null when the drawer layout is not attached to a window.
     */
    public static WindowInsets rootWindowInsetsOf(DrawerLayout layout) {
        return layout.getRootWindowInsets();
    }

    /**
     * The raw map is handed straight to the platform constructor without any checks on its
     * entries.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    public static void doNothing() {
    }

    public static void setContentMimeTypes(EditorInfo info, String[] contentMimeTypes) {
        // Stores the array reference itself, so later edits to the caller's array show through in
        // the editor info.
        info.contentMimeTypes = contentMimeTypes;
    }

    public static void saveRecyclerViewAttributeData(RecyclerView view, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        // The typed array is only passed along and not recycled here, so the caller still owns it.
        view.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }

    public static void saveViewPagerAttributeData(ViewPager2 pager, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        // Mirrors the RecyclerView helper above, with every argument forwarded to the pager
        // unchanged.
        pager.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }
}
