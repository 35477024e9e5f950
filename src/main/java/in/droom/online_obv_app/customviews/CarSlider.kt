/*
 * A seek bar that keeps its own reference to the thumb drawable and otherwise behaves exactly like
 * the AppCompat seek bar.
 */
package `in`.droom.online_obv_app.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class CarSlider : AppCompatSeekBar {
    private var mThumb: Drawable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setThumb(thumb: Drawable) {
        super.setThumb(thumb)
        // Stored after the superclass call, so mThumb holds the latest drawable passed here.
        mThumb = thumb
    }

    /**
     * Passes each touch event straight to the superclass and returns its result unchanged.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }
}
