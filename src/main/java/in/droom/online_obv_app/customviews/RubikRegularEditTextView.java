/*
 * Forces a single face on a Material TextInputEditText: every setTypeface call is swapped for the
 * Rubik Regular typeface from GlobalMethods, and the passed tf is ignored.
 */
package in.droom.online_obv_app.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import in.droom.online_obv_app.util.GlobalMethods;

/**
 * Text input field that always draws in Rubik Regular whatever typeface is asked for.
 */
public class RubikRegularEditTextView extends TextInputEditText {

    public RubikRegularEditTextView(Context context) {
        super(context);
    }

    public RubikRegularEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The face depends only on the context, never on tf or on the current typeface.
     */
    @Override
    public void setTypeface(Typeface tf) {
        // In the layout editor the default typeface is kept.
        if (!isInEditMode())
            super.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, getContext()));
    }
}
