/*
 * Builds a labelled spinner field entirely in code, adding the label, spinner, divider and error
 * line in that order. The divider's colour depends on two things: the neutral colour set through
 * setColor and whether the error line has text. applyColor recomputes it whenever either changes.
 * setSelection can paint the divider with the error colour for the hint row, which lasts until the
 * next call that reaches applyColor. Callers get the Spinner through getSpinner to attach adapters
 * and listeners.
 */
package in.droom.online_obv_app.customviews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Vertical form field: a small label above a Spinner, a divider and an error line. The label is
 * hidden while its text is empty; callers clear it while the hint row (position 0) is selected.
 */
public class LabelledSpinner extends LinearLayout {
    /**
     * One colour shared by the error text and by the divider whenever an error is shown.
     */
    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");
    private final TextView mLabel;
    private final Spinner mSpinner;
    private final View mDivider;
    private final TextView mErrorLabel;
    /**
     * Neutral colour of label and divider until setColor replaces it.
     */
    private int mColor = Color.parseColor("#9E9E9E");
    private boolean mErrorLabelEnabled = true;
    private boolean mDefaultErrorEnabled = false;

    public LabelledSpinner(Context context) {
        this(context, null);
    }

    public LabelledSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelledSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // One density-independent pixel in device pixels, truncated to an int. For example, a
        // density of 2.75 gives 2, so every padding below is a multiple of that rounded value.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLabel.setPadding(4 * dp, 3 * dp, 0, 0);
        // INVISIBLE rather than GONE keeps the label's height reserved, so the spinner does not
        // shift when a label appears.
        mLabel.setVisibility(INVISIBLE);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSpinner = new Spinner(context);
        addView(mSpinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mDivider = new View(context);
        // The divider is one dp high.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp);
        dividerParams.setMargins(4 * dp, 0, 4 * dp, 0);
        addView(mDivider, dividerParams);

        mErrorLabel = new TextView(context);
        mErrorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mErrorLabel.setTextColor(ERROR_COLOR);
        mErrorLabel.setPadding(4 * dp, 2 * dp, 0, 2 * dp);
        addView(mErrorLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        applyColor();
        // Starts with no error. Because mErrorLabelEnabled starts true, the empty error line is
        // INVISIBLE and still holds its space.
        setErrorText(null);
    }

    public Spinner getSpinner() {
        return mSpinner;
    }

    public void setLabelText(String labelText) {
        mLabel.setText(labelText);
        mLabel.setVisibility(TextUtils.isEmpty(labelText) ? INVISIBLE : VISIBLE);
    }

    /**
     * Colours label and divider with a colour resource, e.g. grey while nothing is chosen.
     */
    public void setColor(int colorRes) {
        mColor = ContextCompat.getColor(getContext(), colorRes);
        applyColor();
    }

    private void applyColor() {
        mLabel.setTextColor(mColor);
        // The divider shows the error colour whenever the error line has text, so calling setColor
        // never hides a pending error.
        mDivider.setBackgroundColor(TextUtils.isEmpty(mErrorLabel.getText()) ? mColor : ERROR_COLOR);
    }

    /**
     * Shows the error below the divider; null or empty clears it.
     */
    public void setErrorText(CharSequence errorText) {
        // Null is stored as an empty string, so applyColor and setErrorLabelEnabled read empty
        // text rather than null.
        mErrorLabel.setText(errorText == null ? "" : errorText);
        if (!TextUtils.isEmpty(errorText)) mErrorLabel.setVisibility(VISIBLE);
        else mErrorLabel.setVisibility(mErrorLabelEnabled ? INVISIBLE : GONE);
        applyColor();
    }

    /**
     * Whether the error line keeps its space while there is no error.
     */
    public void setErrorLabelEnabled(boolean enabled) {
        mErrorLabelEnabled = enabled;
        // Passes the current error text back in so the new visibility rule applies at once; an
        // error that is already shown stays visible.
        setErrorText(mErrorLabel.getText());
    }

    /**
     * Whether the divider turns red while the hint row (position 0) is selected through setSelection.
     */
    public void setDefaultErrorEnabled(boolean enabled) {
        mDefaultErrorEnabled = enabled;
    }

    public void setSelection(int position) {
        mSpinner.setSelection(position);
        // Any position at or below zero counts as the hint row. Any other position returns the
        // divider to the colour applyColor derives.
        if (mDefaultErrorEnabled && position <= 0) mDivider.setBackgroundColor(ERROR_COLOR);
        else applyColor();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // ViewGroup.setEnabled does not reach the children, so the spinner is enabled or disabled
        // explicitly.
        mSpinner.setEnabled(enabled);
    }
}
