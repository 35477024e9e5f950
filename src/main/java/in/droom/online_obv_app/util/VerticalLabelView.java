/*
 * Measures and draws one line of text turned a quarter turn counter-clockwise. The text and paint
 * are set once in the constructor from layout attributes. onMeasure swaps the text's extents: the
 * line height becomes the width and the text length becomes the height. onDraw rotates the canvas
 * to match. Nothing in the class changes the text after construction.
 */
package in.droom.online_obv_app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A label drawn bottom-to-top, e.g. a tab on the screen edge. Reads android:textSize, android:textColor
 * and android:text.
 */
public class VerticalLabelView extends View {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private String text = "";

    public VerticalLabelView(Context context) {
        this(context, null);
    }

    public VerticalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // sorted by attribute id, as obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text});
        // Without textSize the size falls back to 14 scaled pixels, which follow the user's font
        // scale. Without textColor the colour is white.
        paint.setTextSize(a.getDimension(0, 14 * getResources().getDisplayMetrics().scaledDensity));
        paint.setColor(a.getColor(1, Color.WHITE));
        CharSequence label = a.getText(2);
        a.recycle();
        if (label != null) text = label.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), bounds);
        int w = (int) (paint.descent() - paint.ascent()) + getPaddingLeft() + getPaddingRight();
        int h = bounds.width() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The origin moves to the bottom padding edge, and to the right by minus the ascent
        // (ascent is negative, so this adds). After the −90° rotation the baseline sits one ascent
        // in from the left padding and the text runs upward.
        canvas.translate(getPaddingLeft() - paint.ascent(), getHeight() - getPaddingBottom());
        canvas.rotate(-90);
        canvas.drawText(text, 0, 0, paint);
        canvas.restore();
    }
}
