/*
 * Coordinator behavior that keeps a scrolling child pinned just below any LinearLayout it depends
 * on. Whenever that dependency's bottom edge moves, the child is moved to that y. The child's
 * first inner view is then stretched to its first-recorded bottom plus 110% of the dependency's
 * height. The child must be a CustomScrollView, since it is cast to one.
 */
package in.droom.online_obv_app.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import in.droom.online_obv_app.customviews.CustomScrollView;

public class OBVResultScrollableContentBehavior extends
        CoordinatorLayout.Behavior<View> {
    int initBottom = -10;
    private float offsetTop;
    boolean isBottomSet;
    public OBVResultScrollableContentBehavior() {
        super();
    }
    public OBVResultScrollableContentBehavior(Context context,
                                           AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child,
                                   View dependency) {
        return (dependency instanceof LinearLayout);
    }
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          View child, View dependency) {
        float y = dependency.getBottom();
        if (y != offsetTop) {
            offsetTop = y;
            child.setY(y);

            ViewGroup childView = (ViewGroup) ((CustomScrollView) child).getChildAt(0);
            // The inner bottom is captured only once, so repeated moves don't compound. With
            // initBottom 800 and a dependency 200 px tall, the new bottom is 800 + 220 = 1020.
            if (!isBottomSet) {
                isBottomSet = true;
                initBottom = childView.getBottom();
            }
            childView.setBottom(initBottom + (int) (dependency.getHeight() * 1.1));
            return true;
        }
        return false;
    }
}
