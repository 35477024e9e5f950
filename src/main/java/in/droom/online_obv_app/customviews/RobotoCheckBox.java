/*
 * CheckBox whose label always uses the regular Roboto typeface, since setTypeface swaps whatever
 * is requested for the ROBOTO_REGULAR font from GlobalMethods.
 */
package in.droom.online_obv_app.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import in.droom.online_obv_app.util.GlobalMethods;

public class RobotoCheckBox extends CheckBox {
    String TAG = getClass().getName();
    String ttfName;

    Context context;


    public RobotoCheckBox(Context context) {
        super(context);
        this.context = context;
    }

    public RobotoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RobotoCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void setTypeface(Typeface rf) {
        // The lookup uses getContext() rather than the stored field; in the layout editor the call
        // is skipped and the typeface stays as it was.
        if (!isInEditMode())
            super.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.ROBOTO_REGULAR, getContext()));
    }
}
