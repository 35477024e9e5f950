/*
 * Forces a single face on an AppCompatButton: every setTypeface call is swapped for the Rubik
 * Medium typeface from GlobalMethods, and the passed tf is ignored.
 */
package in.droom.online_obv_app.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import in.droom.online_obv_app.util.GlobalMethods;

/**
 * Button that always draws in Rubik Medium whatever typeface is asked for.
 */
public class RubikMediumButton extends AppCompatButton {

    public RubikMediumButton(Context context) {
        super(context);
    }

    public RubikMediumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The face depends only on the context, never on tf or on the current typeface.
     */
    @Override
    public void setTypeface(Typeface tf) {
        // In the layout editor the default typeface is kept.
        if (!isInEditMode())
            super.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_MEDIUM, getContext()));
    }
}
