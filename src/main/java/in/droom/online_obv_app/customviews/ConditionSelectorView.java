/*
 * A text label with a small triangle marker, tinted to the label's background colour. The marker
 * sits above the text, or below it and mirrored when the flip attribute is set. Construction
 * inflates the layout, adds the marker to the inner RelativeLayout, then reads the text, colours
 * and flip flag from styled attributes by index. setColor recolours both the text background and
 * the marker, setShowShape hides the marker while keeping its space, and click and touch listeners
 * are forwarded to the inner RelativeLayout.
 */
package in.droom.online_obv_app.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.util.GlobalMethods;

public class ConditionSelectorView extends LinearLayout {
    private Context context;
    private String text;
    private TextView textView;
    private ImageView marker;
    private RelativeLayout parent;
    private int textColor, backgroundColor;
    /**
     * Shared by every instance and decoded only by the first one constructed; it is passed to
     * GlobalMethods.changeBitmapColor each time a marker is recoloured.
     */
    private static Bitmap markerBitmap;
    private boolean flipShape;

    public ConditionSelectorView(Context context) {
        this(context, null);
    }

    public ConditionSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConditionSelectorView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeLayout(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ConditionSelectorView(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeLayout(context, attrs);
    }

    @SuppressLint("InflateParams")
    void initializeLayout(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_view_condition_selector, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        parent = (RelativeLayout) this.getChildAt(0);
        textView = (TextView) parent.getChildAt(0);

        // The text view needs an id so the flipped marker can be placed below it with
        // RelativeLayout.BELOW.
        int textViewId = ViewCompat.generateViewId();
        textView.setId(textViewId);

        if (markerBitmap == null) {
            markerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.marker_triangle);
        }

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ConditionSelectorView, 0, 0);
        // Attributes are read by position within R.styleable.ConditionSelectorView: index 3 is
        // read as the flip flag, 0 as the text colour, 2 as the background colour and 1 as the
        // text, so that order must hold.
        flipShape = a.getBoolean(3,
                false);

        marker = new ImageView(context);

        if (!flipShape) {
            // Default shape: the marker is squashed to 75% height and centred above the text. The
            // text is re-laid below it with a -8 dp top margin, so the two overlap.
            marker.setScaleY(0.75f);

            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            marker.setLayoutParams(linearParams);
            // Added at index 0, so it is drawn before, and therefore under, the text where they
            // overlap.
            parent.addView(marker, 0);

            // The id must be set before the BELOW rule below reads it through marker.getId().
            int markerViewId = ViewCompat.generateViewId();
            marker.setId(markerViewId);

            RelativeLayout.LayoutParams textViewRel = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            textViewRel.addRule(RelativeLayout.BELOW, marker.getId());
            textView.setLayoutParams(textViewRel);
            GlobalMethods.setMargins(textView, 0, GlobalMethods.dpToPx(context, -8), 0, 0);
        } else {
            // Flipped shape: a negative scale mirrors the triangle vertically, and it sits below
            // the text, pulled up 8 dp by a negative margin.
            marker.setScaleY(-0.75f);

            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linearParams.addRule(RelativeLayout.BELOW, textViewId);
            linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            marker.setLayoutParams(linearParams);
            parent.addView(marker, 0);

            GlobalMethods.setMargins(marker, 0, GlobalMethods.dpToPx(context, -8), 0, 0);
        }

        textColor = a.getColor(0,
                ContextCompat.getColor(context, R.color.white));
        textView.setTextColor(textColor);

        backgroundColor = a.getColor(
                2,
                ContextCompat.getColor(context, R.color.grey));
        textView.setBackgroundColor(backgroundColor);

        // The marker takes the same colour as the label background so the two match.
        GlobalMethods.changeBitmapColor(markerBitmap, marker, backgroundColor);

        text = a.getString(1);
        textView.setText(text);
        // Horizontal padding uses padding5 and vertical padding uses padding10.
        textView.setPadding(GlobalMethods.dpResToPx(context, R.dimen.padding5),
                GlobalMethods.dpResToPx(context, R.dimen.padding10),
                GlobalMethods.dpResToPx(context, R.dimen.padding5),
                GlobalMethods.dpResToPx(context, R.dimen.padding10));

        a.recycle();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        parent.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        parent.setOnTouchListener(onTouchListener);
    }

    /**
     * selectedColor is a colour resource id, not a colour value: it is resolved for the marker but
     * passed unresolved to setBackgroundTint. Padding is then set again to the construction
     * values.
     */
    public void setColor(int selectedColor) {
        backgroundColor = GlobalMethods.getColor(context,
                selectedColor);
        GlobalMethods.setBackgroundTint(context, textView, selectedColor);
        GlobalMethods.changeBitmapColor(markerBitmap, marker,
                backgroundColor);
        textView.setPadding(GlobalMethods.dpResToPx(context, R.dimen.padding5),
                GlobalMethods.dpResToPx(context, R.dimen.padding10),
                GlobalMethods.dpResToPx(context, R.dimen.padding5),
                GlobalMethods.dpResToPx(context, R.dimen.padding10));
    }

    /**
     * Takes a colour resource id, unlike the raw colour read from attributes.
     */
    public void setTextColor(int resId) {
        textColor = ContextCompat.getColor(context, resId);
        textView.setTextColor(textColor);
    }

    /**
     * INVISIBLE rather than GONE keeps the marker's space, so the text layout doesn't shift.
     */
    public void setShowShape(boolean showShape) {
        if (showShape) {
            marker.setVisibility(View.VISIBLE);
        } else {
            marker.setVisibility(View.INVISIBLE);
        }
    }
}
