/*
 * Forces a single face: every setTypeface call is swapped for the Rubik Bold typeface from
 * GlobalMethods, and the passed tf is ignored.
 */
package in.droom.online_obv_app.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import in.droom.online_obv_app.util.GlobalMethods;

/**
 * Text view that always draws in Rubik Bold whatever typeface is asked for.
 */
public class RubikBoldTextView extends TextView {

    public RubikBoldTextView(Context context) {
        super(context);
    }

    public RubikBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The face depends only on the context, never on tf or on the current typeface.
     */
    @Override
    public void setTypeface(Typeface tf) {
        // In the layout editor the default typeface is kept.
        if (!isInEditMode())
            super.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_BOLD, getContext()));
    }
}
