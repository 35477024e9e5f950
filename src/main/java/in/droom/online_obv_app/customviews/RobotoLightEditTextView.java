/*
 * Material text input field whose typeface is always light Roboto, since setTypeface replaces any
 * requested font with the ROBOTO_LIGHT one from GlobalMethods.
 */
package in.droom.online_obv_app.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import in.droom.online_obv_app.util.GlobalMethods;

public class RobotoLightEditTextView extends TextInputEditText {
    String TAG = getClass().getName();
    String ttfName;

    Context context;


    public RobotoLightEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setTypeface(Typeface rf) {
        // In the layout editor preview no typeface is set at all.
        if (!isInEditMode())
            super.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.ROBOTO_LIGHT, getContext()));
    }
}
