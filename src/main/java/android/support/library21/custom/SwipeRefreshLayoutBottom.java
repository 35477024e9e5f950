/*
 * Shows a spinner at the bottom and reports a refresh when the user drags the content upward while
 * it is already scrolled to its end. onInterceptTouchEvent watches gestures meant for the content
 * and takes the stream once the finger has moved up past the touch slop. onTouchEvent then decides
 * on release whether the pull went far enough. The two handlers share downY and dragging, and
 * refreshing blocks new pulls until setRefreshing(false) is called.
 */
package android.support.library21.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * Pull-to-refresh from the bottom: pulling up the content (its first child) once it cannot scroll
 * further down calls the listener and shows a spinner at the bottom until setRefreshing(false).
 */
public class SwipeRefreshLayoutBottom extends FrameLayout {

    /**
     * Called at most once per completed pull, after the spinner is already showing.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private final ProgressBar progress;
    /**
     * Upward travel in pixels that a finger must exceed before the gesture counts as a pull.
     */
    private final int touchSlop;
    /**
     * Pull length needed to trigger, 64dp in pixels; at density 2 that is 128px.
     */
    private final float triggerDistance;
    /**
     * Y of the last ACTION_DOWN; a pull is measured as downY minus the current Y, so it is
     * positive when the finger moves up.
     */
    private float downY;
    private boolean dragging, refreshing;

    public SwipeRefreshLayoutBottom(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        // The spinner is not a child yet; setRefreshing adds it later, after the content, so
        // getChildAt(0) stays the content.
        progress.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        // Only the first colour is applied; the rest are ignored, and an empty call changes
        // nothing.
        if (colorResIds.length > 0)
            progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResIds[0])));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Added on the first call only; a second addView of the same view would fail because it
        // already has a parent.
        if (progress.getParent() == null)
            addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean canPull() {
        View target = getChildAt(0);
        // canScrollVertically(1) false means the content is at its bottom end; while refreshing or
        // disabled no pull can start.
        return isEnabled() && !refreshing && target != null && target != progress && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When no pull is possible every event goes to the content, and dragging keeps whatever
        // value it had.
        if (!canPull()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: slop 8, down at 500, move to 490 gives 10 > 8, so from here on the
                // layout takes the gesture.
                if (downY - ev.getY() > touchSlop) dragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the stream to onTouchEvent and a cancel to the content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Claiming the down only when a pull is possible lets the layout receive the moves of
            // a touch no child consumed.
            return canPull();
        }
        // Example: trigger 128px, down at 800, up at 650 gives 150 > 128 with dragging set, so a
        // refresh starts; a shorter pull only resets dragging.
        if (action == MotionEvent.ACTION_UP && dragging && downY - ev.getY() > triggerDistance) {
            dragging = false;
            // The spinner is shown before the listener runs, so a listener that finishes at once
            // can hide it again with setRefreshing(false).
            setRefreshing(true);
            if (listener != null) listener.onRefresh();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop) {
            dragging = true;
        }
        // Every other event is consumed so the gesture stays with this layout.
        return true;
    }
}
