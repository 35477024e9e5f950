/*
 * A material text input that reports focus changes to a single KeyboardListener. It also reports a
 * loss when Back is released before the input method handles it, so closing the keyboard with Back
 * counts as losing focus even though focus stays. Any typeface set on it is replaced with the
 * app's Rubik Regular font.
 */
package in.droom.online_obv_app.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.google.android.material.textfield.TextInputEditText;

import in.droom.online_obv_app.util.GlobalMethods;

public class KeyboardEditText extends TextInputEditText {
    KeyboardListener listener;

    public KeyboardEditText(Context context) {
        super(context);
    }
    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void setTypeface(Typeface tf) {
        // The requested typeface is ignored; in the layout editor the call is skipped entirely,
        // leaving the default font.
        if (!isInEditMode()) {
            super.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR,getContext()));
        }
    }
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (listener != null)
            listener.onStateChanged(this, focused);
    }
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of Back reports, so one press reports once, and the event still goes on
        // to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null)
                listener.onStateChanged(this, false);
        }
        return super.onKeyPreIme(keyCode, event);
    }
    public void setOnKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
    public interface KeyboardListener {
        void onStateChanged(KeyboardEditText view, boolean focused);
    }
}
