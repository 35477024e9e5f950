package in.droom.online_obv_app.customviews;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.droom.online_obv_app.R;

/**
 * Vertical form field that shows a label, the selected item, a divider and an error line, and
 * opens a dialog list for picking an item.
 */
public class LabelledDropdown extends LinearLayout {

    private Context context;

    /**
     * Child Views:
     * <p>
     * 1. Label View - Shown above the selected item
     * 2. Text View - Shows the selected item and opens the popup
     * 3. Divider - Located below the text view
     * 4. Error Label - Label showing error
     */

    private boolean mDefaultErrorEnabled;
    private CharSequence mDefaultErrorText; // Custom error text to be shown by default in Error Label
    private TextView mLabel;
    private TextView mTextView;
    private View mDivider;
    private TextView mErrorLabel;
    private int mSelection;


    private int mWidgetColor;
    private int mWidgetColorActive;
    private String mLabelText;
    private boolean mLabelAnimatingOut;


    private BaseAdapter mPopupAdapter;
    private String mPopupTitle;


    public LabelledDropdown(Context context) {
        this(context, null);
    }

    public LabelledDropdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LabelledDropdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeLayout(context, attrs);
    }

    public LabelledDropdown(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeLayout(context, attrs);
    }

    private void initializeLayout(Context context, AttributeSet attrs) {

        prepareLayout(context); // Prepare Layout and inflate layout XML

        this.context = context;
        // Children are taken by index, so the inflated layout must keep the order label, text
        // view, divider, error label.
        mLabel = (TextView) getChildAt(0);
        mTextView = (TextView) getChildAt(1);
        mDivider = getChildAt(2);
        mErrorLabel = (TextView) getChildAt(3);

        // Set XML attributes (indices within R.styleable.LabelledDropdown)
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.LabelledDropdown, 0, 0);

        // Index 1 is the label text, 2 the normal color, 3 the active color and 0 the
        // default-error flag; both colors fall back to the same default color.
        String labelText = attributesArray.getString(1);
        mWidgetColor = attributesArray.getColor(2, ContextCompat.getColor(context, R.color.widget_labelled_spinner_default));
        mWidgetColorActive = attributesArray.getColor(3, ContextCompat.getColor(context, R.color.widget_labelled_spinner_default));
        mLabelText = labelText;
        // Set Label
        mLabel.setText(labelText);

        // The bottom padding is 3 raw pixels, not 3dp, unlike the top.
        mLabel.setPadding(0, dpToPixels(3), 0, 3);
        mTextView.setPadding(0, dpToPixels(5), 0, dpToPixels(5));

        // Set divider margins
        MarginLayoutParams dividerParams = (MarginLayoutParams) mDivider.getLayoutParams();
        dividerParams.rightMargin = dpToPixels(4);
        dividerParams.bottomMargin = dpToPixels(8);
        mDivider.setLayoutParams(dividerParams);

        // Set default widget color
        setColor(false);

        // Initially, align items with a 4dp left margin
        alignLabelWithSpinnerItem(4);

        // Set default error enabled
        mDefaultErrorEnabled = attributesArray.getBoolean(0, false);
        // An empty default error text means the error line is blank until setDefaultErrorText is
        // called.
        mDefaultErrorText = "";

        // The TypedArray must be recycled, and after this no attribute can be read.
        attributesArray.recycle();

    }

    /**
     * Inflates and prepares layout XML
     */
    private void prepareLayout(Context context) {
        // Inflate layout XML
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the four inflated children direct children of this
        // LinearLayout, which the index lookups rely on.
        layoutInflater.inflate(R.layout.custom_view_widget_labelled_dropdown, this, true);

        setOrientation(LinearLayout.VERTICAL);

        // Fill the parent's width and wrap the content's height
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This replaces any layout params given before attachment; a parent adding the view may
        // override them again.
        setLayoutParams(layoutParams);
    }

    /**
     * Returns label of this LabelledDropdown
     *
     * @return TextView - label of this dropdown
     */
    public TextView getLabel() {
        return mLabel;
    }

    /**
     * Returns text view of this LabelledDropdown
     *
     * @return TextView - text view showing the selected item
     */
    public TextView getTextView() {
        return mTextView;
    }

    /**
     * Returns divider between text view and error label of this LabelledDropdown
     *
     * @return View - divider between text view and error label of this LabelledDropdown
     */
    public View getDivider() {
        return mDivider;
    }

    /**
     * Returns error label of this LabelledDropdown
     *
     * @return TextView- error label of this LabelledDropdown
     */
    public TextView getErrorLabel() {
        return mErrorLabel;
    }

    /**
     * Sets whether to show error text below the dropdown
     *
     * @param flag - Set to True to show error text below the dropdown
     *             False to hide
     */

    public void setErrorLabelEnabled(boolean flag) {
        if (flag) {
            mErrorLabel.setVisibility(VISIBLE);
        } else {
            mErrorLabel.setVisibility(GONE);
        }
    }

    /**
     * Sets label text
     *
     * @param labelText Label Text to be shown
     */
    public void setLabelText(String labelText) {
        // Only stores the text; the visible label changes on the next animate-in, not now.
        mLabelText = labelText;
    }

    /**
     * Animates label
     *
     * @param state boolean flag to Animate in and out
     *              true  => in
     *              false => out
     */
    private void animateLabel(boolean state) {

        // Animating in is skipped while the label already shows text and is not animating out, so
        // repeated selections do not replay the animation.
        if (state) /* Don't do anything if state is true and label is having some non empty text. */ {
            if (!mLabel.getText().toString().isEmpty() && !mLabelAnimatingOut)
                return;
            mLabelAnimatingOut = false;
        }

        AnimationSet animationSet = new AnimationSet(true); // animation group
        TranslateAnimation translateAnimation; // Translate
        AlphaAnimation alphaAnimation;

        if (state) {

            // The label slides from 20px right and 30px down to its place while fading in over one
            // second.
            translateAnimation = new TranslateAnimation(20, 0, 30, 0);
            translateAnimation.setDuration(1000);

            alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(1000);

            mLabel.setText(mLabelText);

        } else {

            translateAnimation = new TranslateAnimation(0, 20, 0, 30);
            translateAnimation.setDuration(1000);

            alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(1000);
            mLabelAnimatingOut = true;

            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The text is cleared only when the fade-out ends, so it stays visible during
                    // the animation and animating in then runs again.
                    if (mLabelAnimatingOut) {
                        mLabelAnimatingOut = false;
                        mLabel.setText("");
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Keeps the final alpha and offset after the animation ends; without it the label would
        // jump back to full visibility.
        animationSet.setFillAfter(true);
        mLabel.startAnimation(animationSet);


    }

    /**
     * Gets label text
     *
     * @return CharSequence - Label text
     */
    public CharSequence getLabelText() {
        // Returns the shown text, which is empty after an animate-out even though the stored label
        // text is kept.
        return mLabel.getText();
    }

    /**
     * Set widget color
     *
     * @param active - boolean
     */
    public void setColor(boolean active) {

        // Set label color
        mLabel.setTextColor(active ? mWidgetColorActive : mWidgetColor);

        // Set divider color
        mDivider.setBackgroundColor(active ? mWidgetColorActive : mWidgetColor);
    }

    public int getColor() {
        // Always the inactive color, whatever state the widget is in.
        return mWidgetColor;
    }

    public void setDefaultErrorText(CharSequence defaultErrorText) {
        mDefaultErrorText = defaultErrorText;
    }


    public CharSequence getDefaultErrorText() {
        return mDefaultErrorText;
    }

    /**
     * Set default error enabled
     *
     * @param flag true  => error is active by default
     *             false => not active
     */
    public void setDefaultErrorEnabled(boolean flag) {
        mDefaultErrorEnabled = flag;
    }

    /**
     * @return Selection position of view's popup
     */
    public int getSelectedItemPosition() {
        return mSelection;
    }


    /**
     * @param position Selection position of view's popup
     */
    public void setSelection(int position) {

        // Selecting the current position again does nothing, so no animation or error update runs.
        if (position != mSelection) {
            mSelection = position;
            onItemSelected(position);
        }
    }


    /**
     * @return Selection item or null, if no item is selected
     */
    public Object getSelectedItem() {
        // A position of -1 or below, or no adapter, gives null.
        if (mPopupAdapter != null && mSelection >= 0) {
            return mPopupAdapter.getItem(mSelection);
        }
        return null;
    }


    /**
     * Gets called as soon as a new item is selected
     */
    private void onItemSelected(int position) {
        // -1 means no selection: the widget turns inactive, the label hides and, if enabled, the
        // default error shows with the error color on the divider.
        if (position == -1) {
            setColor(false);
            // Animating out
            animateLabel(false);
            // Show error
            if (mDefaultErrorEnabled) {
                mErrorLabel.setText(mDefaultErrorText);
                // Overrides the divider color setColor(false) just set.
                mDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.widget_labelled_spinner_error));
            }
        } else {
            setColor(true);
            // Animating In
            animateLabel(true);
            // Don't show error
            if (mDefaultErrorEnabled) {
                // A single space keeps the error line's height while hiding the error.
                mErrorLabel.setText(" ");
            }
        }

        // With no valid selection the title of the popup is shown as a placeholder.
        if (mPopupAdapter != null && mSelection >= 0 && mPopupAdapter.getItem(mSelection) != null)
            mTextView.setText(mPopupAdapter.getItem(mSelection).toString());
        else
            mTextView.setText(mPopupTitle);


    }

    /**
     * @param popupTitle   String Title
     * @param popupAdapter Adapter of popup list
     */
    public void setPopup(String popupTitle, BaseAdapter popupAdapter) {
        mPopupTitle = popupTitle;
        mPopupAdapter = popupAdapter;
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectionDialog();
            }
        });
        // Resets to no selection; if the selection was already -1 the reset is skipped and the
        // text view keeps its old text.
        setSelection(-1);
    }

    void showSelectionDialog() {
        // A new dialog is built on every tap; the ListView uses the same adapter each time.
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_view_widget_dropdown_popup);
        // A transparent window background lets the layout's own background shape show.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The width is set after setContentView so the dialog fills the screen width.
        mDialog.getWindow().setAttributes(lp);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        TextView tv_header = (TextView) mDialog.findViewById(R.id.tv_header);
        tv_header.setText(mPopupTitle);
        TextView btn_cancel = (TextView) mDialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        ListView lv = (ListView) mDialog.findViewById(R.id.lv);
        lv.setAdapter(mPopupAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long viewID) {
                // The list position is used directly as the selection index into the adapter.
                setSelection(position);
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }


    /**
     * Sets the left margin of label, error label and divider
     *
     * @param align boolean flag
     *              true  => 8dp left margin
     *              false => 4dp left margin
     */
    public void alignLabelWithSpinnerItem(boolean align) {
        if (align)
            alignLabelWithSpinnerItem(8);
        else
            alignLabelWithSpinnerItem(4);
    }

    /**
     * Sets the left margin of label, error label and divider
     *
     * @param leftMarginDp left margin in dp
     */
    private void alignLabelWithSpinnerItem(int leftMarginDp) {

        MarginLayoutParams params = (MarginLayoutParams) mLabel.getLayoutParams();
        params.leftMargin = dpToPixels(leftMarginDp);
        mLabel.setLayoutParams(params);
        // The error label gets the same params object as the label, so both always share the same
        // margins.
        mErrorLabel.setLayoutParams(params);

        // For Divider
        MarginLayoutParams dividerParams = (MarginLayoutParams) mDivider.getLayoutParams();
        dividerParams.leftMargin = dpToPixels(leftMarginDp);
        mDivider.setLayoutParams(dividerParams);
    }

    /**
     * Converts density independent pixels to absolute pixels
     *
     * @param dp density independent pixels
     * @return real pixels
     */
    private int dpToPixels(int dp) {

        // Zero stays zero with no density lookup.
        if (dp == 0) return 0;
        // +0.5f rounds to the nearest pixel
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }


}
