/*
 * Button that always renders in light Roboto: setTypeface ignores its argument and applies the
 * font GlobalMethods returns for ROBOTO_LIGHT.
 */
package in.droom.online_obv_app.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import in.droom.online_obv_app.util.GlobalMethods;

public class RobotoLightButton extends AppCompatButton {
    String TAG = getClass().getName();
    String ttfName;

    Context context;


    public RobotoLightButton(Context context) {
        super(context);
    }

    public RobotoLightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    @Override
    public void setTypeface(Typeface rf) {
        // getContext() serves the lookup, so it works after the one-argument constructor too,
        // which leaves the context field unset.
        if (!isInEditMode())
            super.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.ROBOTO_LIGHT, getContext()));
    }
}
