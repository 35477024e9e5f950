/*
 * A fixed-length code entry field drawn as a row of underline dashes, one per allowed character,
 * with each typed character centred above its dash. init converts the dp defaults to pixels, reads
 * android:maxLength (default 4) as the dash count, removes the background and blocks the
 * copy/paste action mode. It also installs its own click handler, which moves the cursor to the
 * end before forwarding to any listener set through setOnClickListener. onDraw sizes the dashes
 * from the available width, and updateColorForLines picks stroke width and colour per dash from
 * focus and whether that dash has a character.
 */
package in.droom.online_obv_app.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.main.OBVApplication;

public class DashedEditText extends AppCompatEditText {
    /**
     * Namespace used to read the standard maxLength attribute from the XML attribute set.
     */
    public static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";
    private float space = 24; // 24 dp by default, space between the lines
    private float charSize;
    private float numChars = 4;
    private float lineSpacing = 8; // 8dp by default, height of the text from
    // our lines
    private int maxLength = 4;
    /**
     * Caller's listener; the internal click handler calls it after moving the cursor.
     */
    private View.OnClickListener onClickListener;
    private Paint paint;
    private float lineStroke = 1; // 1dp by default
    private float lineStrokeSelected = 2; // 2dp by default

    /**
     * This constructor runs init without attributes, so the default max length of 4 applies.
     */
    public DashedEditText(Context context) {
        super(context);
        init(context, null);
    }
    public DashedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public DashedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        float multi = context.getResources().getDisplayMetrics().density;
        // The dp fields are scaled in place, so init must run only once per instance.
        lineStroke = multi * lineStroke;
        lineStrokeSelected = multi * lineStrokeSelected;
        // Line color and width
        paint = new Paint(getPaint());
        paint.setStrokeWidth(lineStroke);
        // remove background
        setBackgroundResource(0);
        // space between characters
        space = multi * space;
        // bottom text spacing
        lineSpacing = multi * lineSpacing;
        // Max characters
        maxLength = attrs != null ? attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID, "maxLength", 4) : 4;
        numChars = maxLength;
        // Disable copy paste
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            // Returning false here stops the selection action mode from starting at all.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // When tapped, move cursor to end of text.
        super.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setSelection(getText().length());
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }
    /**
     * Stores the listener instead of replacing the internal click handler, which invokes it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }
    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Always throws, so the copy/paste blocking set through super in init stays in place.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // With 400 px available, density 2 (space 48) and 4 chars, charSize = (400 - 48*3) / 4 =
        // 64. A negative space makes gaps equal to dashes: 400 / 7 ≈ 57.1.
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        if (space < 0) {
            charSize = (availableWidth / (numChars * 2 - 1));
        } else {
            charSize = (availableWidth - (space * (numChars - 1))) / numChars;
        }
        int startX = getPaddingLeft();
        // Dashes sit on the bottom padding edge; characters are drawn lineSpacing pixels above
        // them.
        int bottom = getHeight() - getPaddingBottom();
        Editable text = getText();
        int textLength = text.length();
        float[] textWidths = new float[textLength];
        // Per-character widths let each glyph be centred on its dash.
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);
        // numChars dashes are always drawn, even for shorter text; characters beyond numChars are
        // not drawn.
        for (int i = 0; i < numChars; i++) {
            updateColorForLines(getText().length() > i);
            canvas.drawLine(startX, bottom, startX + charSize, bottom, paint);
            if (getText().length() > i) {
                float middle = startX + charSize / 2;
                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2, bottom - lineSpacing, getPaint());
            }
            if (space < 0) {
                startX += charSize * 2;
            } else {
                startX += charSize + space;
            }
        }
    }
    /**
     * When focused, strokes are wider and round-capped, red for dashes that already have a
     * character and light grey for empty ones. When unfocused, every dash uses the thin light-grey
     * stroke.
     */
    private void updateColorForLines(boolean next) {
        if (isFocused()) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(lineStrokeSelected);
            paint.setColor(ContextCompat.getColor(OBVApplication.getContext(),R.color.charcoal_light_grey));
            if (next) {
                paint.setColor(ContextCompat.getColor(OBVApplication.getContext(),R.color.red));
            }
        } else {
            paint.setStrokeWidth(lineStroke);
            paint.setColor(ContextCompat.getColor(OBVApplication.getContext(),R.color.charcoal_light_grey));
        }
    }
}
