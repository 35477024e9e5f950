/*
 * Runs a timed touchscreen check in which a full-screen custom view draws 42 short grey segments
 * along the four edges and both diagonals. The user must drag a finger over all of them within 25
 * seconds. The layout size is measured once, then createLevel fills five parallel lists holding
 * two endpoints and a touched flag per segment. DemoView's touch handler only records the latest
 * point and requests a redraw. onDraw does the hit test, repaints, and finishes with RESULT_OK
 * once every flag is true. Timer expiry and back press open dialogs whose callback cancels the
 * timer and returns RESULT_CANCELED.
 */
package in.droom.online_obv_app.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class TouchscreenTestActivity extends Activity implements DialogManager.DialogManagerCallback {
    private DemoView demoView;
    private Paint paint;
    Canvas myCanvas;

    /**
     * Last touch point; -100 is the sentinel for no touch yet, and it is checked before any hit
     * test.
     */
    private float tx = -100, ty = -100;
    RelativeLayout relativeLayout;
    /**
     * Static, so the measured size belongs to the class rather than to one activity instance.
     */
    public static float width, height;
    /**
     * Parallel lists: index i of all five describes one segment, so each segment must add exactly
     * one entry to every list.
     */
    ArrayList<Float> line_x1 = new ArrayList<>();
    ArrayList<Float> line_x2 = new ArrayList<>();
    ArrayList<Float> line_y1 = new ArrayList<>();
    ArrayList<Float> line_y2 = new ArrayList<>();
    ArrayList<Boolean> line_bool = new ArrayList<>();
    private Paint line_paint;


    private CountDownTimer timer;
    private TextView tv_timer;
    private boolean isExpired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test_touchscreen);

        demoView = new DemoView(this);
        relativeLayout = findViewById(R.id.relativeLayout);
        tv_timer = findViewById(R.id.tv_timer);
        tv_timer.setText("25 seconds");
        // Ticks every second for 25 s; the label uses integer seconds, so 6500 ms left shows "6
        // seconds" and, being under 7000, turns the text orange.
        timer = new CountDownTimer(25000, 1000) {

            public void onTick(long millisUntilFinished) {
                tv_timer.setText(millisUntilFinished / 1000 + " seconds");
                if(millisUntilFinished < 7000){
                    tv_timer.setTextColor(GlobalMethods.getColor(TouchscreenTestActivity.this, R.color.dark_orange));
                }
            }

            public void onFinish() {
                // Set before the alert is shown, so a back press no longer offers the skip dialog
                // once time is up.
                isExpired = true;
                DialogManager.showAlertDialog(TouchscreenTestActivity.this,new SpannableString( getString(R.string.scan_touch_expire)),getString(R.string.obv_full),1, TouchscreenTestActivity.this);
            }
        }.start();


        paint = new Paint();
        line_paint = new Paint();

        // Stroke widths are in dp: at density 2 the grey stroke is 36 px and the white one 50 px,
        // so a touched segment fully covers its grey line.
        float densityScaleFactor = this.getResources().getDisplayMetrics().density;

        paint.setStrokeWidth(18.0f * densityScaleFactor);
        line_paint.setStrokeWidth(25.0f * densityScaleFactor);

        relativeLayout.addView(demoView);

        // Width and height are zero until the first layout pass, so segments are built here, and
        // the listener removes itself so they are created only once.
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width = relativeLayout.getWidth();
                height = relativeLayout.getHeight();

                createLevel();
            }
        });

    }

    /**
     * Builds 42 segments in order: 5 top, 5 bottom, 8 left, 8 right and 8 on each diagonal. For a
     * 1000x2000 layout the margins are 50 px wide and 100 px tall. Top and bottom rows run from x
     * 50 to 950 in 180 px steps at y 100 and 1900.
     */
    private void createLevel() {


        /*Top line */
        float start_x = width / 20f;
        float end_x = width - (width / 20);
        float y = height / 20f;
        float interval = (width - (width / 10)) / 5f;
        for (int i = 0; i < 5; i++) {
            line_x1.add(start_x);
            line_x2.add(start_x + interval);
            line_y1.add(y);
            line_y2.add(y);
            line_bool.add(false);
            start_x += interval;
        }


        float start_x1 = width / 20f;
        float y1 = height - (height / 20f);

        for (int i = 0; i < 5; i++) {
            line_x1.add(start_x1);
            line_x2.add(start_x1 + interval);
            line_y1.add(y1);
            line_y2.add(y1);
            line_bool.add(false);
            start_x1 += interval;
        }
        start_x1 = width / 20f;
        y1 = height / 20f;

        // Vertical steps split 90% of the height into 8 parts: at height 2000 that is 225 px, from
        // y 100 to 1900, reused for the right column at x end_x.
        interval = (height - (height / 10)) / 8f;
        for (int i = 0; i < 8; i++) {
            line_x1.add(start_x1);
            line_y1.add(y1);
            line_x2.add(start_x1);
            line_y2.add(y1 + interval);
            line_bool.add(false);
            y1 += interval;
        }
        y1 = height / 20f;
        for (int i = 0; i < 8; i++) {
            line_x1.add(end_x);
            line_y1.add(y1);
            line_x2.add(end_x);
            line_y2.add(y1 + interval);
            line_bool.add(false);
            y1 += interval;

        }

        // Diagonals start at one sixth of each dimension and span two thirds: at 1000x2000 the
        // first runs from (166.7, 333.3) to (833.3, 1666.7) in 8 steps of (83.3, 166.7), and the
        // second mirrors it from the right edge.
        start_x1 = width / 6f;
        y1 = height / 6f;
        float end_height_x1 = width / 3.0f;
        float end_height_y1 = height / 3.0f;
        interval = (width - end_height_x1) / 8f;
        float interval_y = (height - end_height_y1) / 8f;
        for (int i = 0; i < 8; i++) {
            line_x1.add(start_x1);
            line_y1.add(y1);
            line_x2.add(start_x1 + interval);
            line_y2.add(y1 + interval_y);
            line_bool.add(false);
            start_x1 += interval;
            y1 += interval_y;
        }
        start_x1 = width - (width / 6f);
        y1 = height / 6f;
        end_height_x1 = width / 3.0f;
        end_height_y1 = height / 3.0f;
        interval = (width - end_height_x1) / 8f;
        interval_y = (height - end_height_y1) / 8f;
        for (int i = 0; i < 8; i++) {
            line_x1.add(start_x1);
            line_y1.add(y1);
            line_x2.add(start_x1 - interval);
            line_y2.add(y1 + interval_y);
            line_bool.add(false);
            start_x1 -= interval;
            y1 += interval_y;
        }

    }

    @Override
    public void onBackPressed() {
        // After expiry back does nothing, so the only way out is through the expiry dialog's
        // callback.
        if(!isExpired) {
            DialogManager.showYesNoDialog(TouchscreenTestActivity.this, getString(R.string.skip), getString(R.string.scan_touch_cancel),1, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer != null)
            timer.cancel();
    }

    private class DemoView extends View {
        public DemoView(Context context) {
            super(context);
            myCanvas = new Canvas();

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // First pass strokes every segment grey; the pass below then redraws each one
            // according to its touched flag.
            for (int i = 0; i < line_x1.size(); i++) {
                paint.setColor(Color.parseColor("#6f727b"));
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLine(line_x1.get(i), line_y1.get(i), line_x2.get(i), line_y2.get(i), paint);
            }

            // Mark the first untouched segment whose end point lies within 25px of the touch
            for (int i = 0; i < line_x1.size(); i++) {

                // The tolerance is raw pixels, not density-scaled, and the box is square: a touch
                // at (60, 110) matches a segment starting at (50, 100). Neighbouring segments
                // share endpoints, so the lower index wins, and the break limits marking to one
                // segment per redraw.
                if (!(line_bool.get(i)) && tx != -100 && ty != -100 && ((tx >= (line_x1.get(i) - 25) && tx <= (line_x1.get(i) + 25) && ty >= (line_y1.get(i) - 25) && ty <= (line_y1.get(i) + 25)) ||
                        (tx >= (line_x2.get(i) - 25) && tx <= (line_x2.get(i) + 25) && ty >= (line_y2.get(i) - 25) && ty <= (line_y2.get(i) + 25)))) {
                    line_bool.set(i, true);
                    break;
                }

            }

            for (int i = 0; i < line_x1.size(); i++) {

                if (line_bool.get(i)) {
                    line_paint.setColor(Color.parseColor("#ffffff"));
                    line_paint.setAntiAlias(true);
                    line_paint.setStyle(Paint.Style.FILL);
                    line_paint.setStrokeCap(Paint.Cap.ROUND);
                    canvas.drawLine(line_x1.get(i), line_y1.get(i), line_x2.get(i), line_y2.get(i), line_paint);
                } else {
                    paint.setColor(Color.parseColor("#6f727b"));
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    canvas.drawLine(line_x1.get(i), line_y1.get(i), line_x2.get(i), line_y2.get(i), paint);
                }
            }

            // Once no flag is false, the timer is stopped so onFinish cannot fire, and RESULT_OK
            // is returned.
            if (!line_bool.contains(false)) {
                timer.cancel();
                setResult(RESULT_OK);
                finish();
            }

        }

        private void touchStart(float x, float y) {
            tx = x;
            ty = y;
        }

        private void touchMove(float x, float y) {
            tx = x;
            ty = y;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // Down and move store the point and request a redraw, where the hit test happens; up
            // only redraws and leaves the last point in place.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStart(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    invalidate();
                    break;
            }

            // Returning true claims the gesture, so later MOVE and UP events keep arriving at this
            // view.
            return true;
        }
    }

    @Override
    public void onCallback(int resultCode, String data) {
        timer.cancel();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
