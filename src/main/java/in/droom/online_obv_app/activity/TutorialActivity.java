/*
 * Shows a swipeable image tutorial in one of three modes, chosen by an int "mode" intent extra,
 * and each mode has its own page count and image set. setupUI reads the mode, sets the page count
 * and installs a pager whose touch listener turns horizontal swipes into calls to nextSlide and
 * previousSlide. The pager does not handle the drag itself. The scroll listener records the pager
 * position in CUR_PAGE, highlights the matching indicator dot and sets the button label. nextSlide
 * either moves forward one page or, after the last page, saves the skip choice, opens the home
 * screen in splash mode and finishes. CUR_PAGE and COMING_PAGE are shared by the touch and scroll
 * listeners so the pager is re-enabled once a forward swipe reaches its target page.
 */
package in.droom.online_obv_app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.util.GlobalMethods;

/**
 * Registers itself as the click listener so the continue button lands in onClick and advances the
 * tutorial the same way a forward swipe does.
 */
public class TutorialActivity extends AppCompatActivity implements View.OnClickListener {

    ViewPager mPager;
    /**
     * Set once in setupUI from the mode: 1 for BASIC_REPORT, 6 for SPLASH and 11 for
     * PREMIUM_REPORT. Any other mode value leaves it at 0, so the adapter reports no pages. Both
     * getCount and the bound check in nextSlide read it.
     */
    int NUM_PAGES;
    /**
     * Last position reported by onPageScrolled. It starts at 0, and both setupUI and
     * onConfigurationChanged pass it to setPage to restore the visible page.
     */
    int CUR_PAGE = 0;
    /**
     * Target of the latest forward swipe. When onPageScrolled reports this position, the pager is
     * enabled again.
     */
    int COMING_PAGE = 0;
    TutorialPagerAdapter mPagerAdapter;
    TextView btn_continue;
    CheckBox tv_skip;
    /**
     * Stays SPLASH unless the launching intent carries an int extra under "mode" holding one of
     * the three constants below.
     */
    int mode=SPLASH;
    /**
     * Callers pass these values as the "mode" extra. They select the page count, the images, the
     * button labels and whether finishing opens the home screen.
     */
    public static final int SPLASH=0;
    public static final int BASIC_REPORT=1;
    public static final int PREMIUM_REPORT=2;
    /**
     * One indicator dot per possible page. Dot n is highlighted when the pager is at position n-1,
     * and every other dot shows the unselected drawable.
     */
    ImageView mSlidePointer1, mSlidePointer2, mSlidePointer3,
            mSlidePointer4, mSlidePointer5, mSlidePointer6, mSlidePointer7,
            mSlidePointer8, mSlidePointer9, mSlidePointer10, mSlidePointer11;
    /**
     * X coordinates of the touch-down and touch-up of the current gesture, compared in the touch
     * listener to tell a swipe direction from a tap.
     */
    float x1, x2;
    /**
     * Holds whichever page view instantiateItem inflated last; each new page overwrites it.
     */
    View pagerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupUI, because every view lookup there depends on it.
        setContentView(R.layout.activity_tutorial);
        setupUI();
    }

    public void setupUI() {
        // If the extras bundle or the "mode" key is missing, mode keeps its SPLASH default.
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("mode")){
            mode=getIntent().getExtras().getInt("mode");
        }

        mSlidePointer1 = (ImageView) findViewById(R.id.slidepointer1);
        mSlidePointer2 = (ImageView) findViewById(R.id.slidepointer2);
        mSlidePointer3 = (ImageView) findViewById(R.id.slidepointer3);
        mSlidePointer4 = (ImageView) findViewById(R.id.slidepointer4);
        mSlidePointer5 = (ImageView) findViewById(R.id.slidepointer5);
        mSlidePointer6 = (ImageView) findViewById(R.id.slidepointer6);
        mSlidePointer7 = (ImageView) findViewById(R.id.slidepointer7);
        mSlidePointer8 = (ImageView) findViewById(R.id.slidepointer8);
        mSlidePointer9 = (ImageView) findViewById(R.id.slidepointer9);
        mSlidePointer10 = (ImageView) findViewById(R.id.slidepointer10);
        mSlidePointer11 = (ImageView) findViewById(R.id.slidepointer11);
        tv_skip=(CheckBox) findViewById(R.id.cb_skip_intro);
        btn_continue = (TextView) findViewById(R.id.btn_continue);
        // A tap on this button reaches onClick, which calls nextSlide. On the last page it
        // finishes the tutorial.
        btn_continue.setOnClickListener(this);

        // These page counts match the cases that instantiateItem fills for each mode: one image
        // for basic, six for splash and eleven for premium.
        if (mode==BASIC_REPORT) {
            NUM_PAGES = 1;
            mSlidePointer2.setVisibility(View.GONE);
            mSlidePointer3.setVisibility(View.GONE);
            mSlidePointer4.setVisibility(View.GONE);
            mSlidePointer5.setVisibility(View.GONE);
            mSlidePointer6.setVisibility(View.GONE);
        }else if(mode==SPLASH){
            NUM_PAGES = 6;
        }else if (mode==PREMIUM_REPORT) {
            NUM_PAGES = 11;
        }

        // The skip checkbox is shown only for the splash tutorial.
        if(mode!=SPLASH){
            tv_skip.setVisibility(View.GONE);
        }

        mPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter reads mode and NUM_PAGES when it builds and counts pages, so both must be
        // set before this point.
        mPagerAdapter = new TutorialPagerAdapter(this);
        mPager.setAdapter(mPagerAdapter);
        // Returning true from this listener consumes every touch on the pager, so the pager's own
        // drag handling does not run. Pages change only through setCurrentItem in nextSlide and
        // previousSlide.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        // A swipe needs more than 30 pixels of horizontal travel. For example,
                        // down at 300 and up at 250 gives 280 < 300, which moves forward. Up at
                        // 290 matches neither branch and is ignored as a tap. Moving the finger
                        // left goes forward and moving it right goes back.
                        if (x2 + 30 < x1) {
                            // Disabled here and re-enabled by onPageScrolled once CUR_PAGE equals
                            // COMING_PAGE.
                            mPager.setEnabled(false);
                            // For example, a forward swipe from page 2 sets COMING_PAGE to 3
                            // before nextSlide starts the scroll.
                            COMING_PAGE = CUR_PAGE + 1;
                            nextSlide();
                        } else if (x1 + 30 < x2) {
                            // A backward swipe lowers the target but never below 0. It does not
                            // disable the pager, so there is nothing to re-enable.
                            if (COMING_PAGE > 0)
                                COMING_PAGE--;
                            previousSlide();
                        }
                        break;
                }
                return true;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
                // During a scroll this fires repeatedly, and pos is the leftmost visible page.
                // CUR_PAGE therefore follows the scroll as it happens rather than only after it
                // settles.
                CUR_PAGE = pos;
                if(COMING_PAGE == CUR_PAGE){
                    mPager.setEnabled(true);
                }
                // Each case highlights dot pos+1, resets all other dots and sets the continue
                // label for that page.
                switch (pos) {
                    case 0:
                        mSlidePointer1.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        // Every page except the final splash page shows the swipe-to-continue
                        // label.
                        btn_continue.setText(getString(R.string.swipe_continue));
                        break;
                    case 1:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        btn_continue.setText(getString(R.string.swipe_continue));
                        if(mode==BASIC_REPORT)
                            nextSlide();
                        break;
                    case 2:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        btn_continue.setText(getString(R.string.swipe_continue));
                        break;
                    case 3:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        btn_continue.setText(getString(R.string.swipe_continue));
                        break;
                    case 4:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        btn_continue.setText(getString(R.string.swipe_continue));
                        break;
                    case 5:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        // Position 5 is the last of the six splash pages, so the button reads "got
                        // it" there. In premium mode the tour continues to page 10.
                        if(mode==SPLASH)
                            btn_continue.setText(getString(R.string.got_it));
                        else
                            btn_continue.setText(getString(R.string.swipe_continue));
                        break;
                    case 6:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        if(mode==SPLASH)
                            nextSlide();
                        break;
                    case 7:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        btn_continue.setText(getString(R.string.swipe_continue));
                        break;
                    case 8:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        btn_continue.setText(getString(R.string.swipe_continue));
                        break;
                    case 9:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_selected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_unselected);
                        btn_continue.setText(getString(R.string.swipe_continue));
                        break;
                    case 10:
                        mSlidePointer1.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer2.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer3.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer4.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer5.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer6.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer7.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer8.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer9.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer10.setImageResource(R.drawable.pointer_unselected);
                        mSlidePointer11.setImageResource(R.drawable.pointer_selected);
                        btn_continue.setText(getString(R.string.swipe_continue));
                        break;
                    case 11:
                        nextSlide();
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // On first creation CUR_PAGE is still 0, so the tutorial opens on its first page.
        setPage(CUR_PAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public int useToolbar() {
        return 0;
    }

    /**
     * Re-attaching the adapter rebuilds the page views for the new configuration. CUR_PAGE then
     * brings the user back to the page they were on.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setPage(CUR_PAGE);
    }


    /**
     * Assigning the same adapter again makes the pager discard and re-instantiate its pages and
     * reset to the first item. setCurrentItem then moves it to the requested page.
     */
    void setPage(int page) {
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(page);
    }

    /**
     * Builds each page as one inflated image view. It reads mode and NUM_PAGES from the enclosing
     * activity, so it always matches the current mode.
     */
    private class TutorialPagerAdapter extends PagerAdapter {
        /**
         * Runs when the adapter is constructed in setupUI, after the content view exists, and uses
         * the activity's inflater.
         */
        LayoutInflater inflater = getLayoutInflater();
        AppCompatActivity act;

        public TutorialPagerAdapter(AppCompatActivity act) {
            this.act = act;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Inflated without a parent; the view is attached to the pager's container further
            // down in this method.
            pagerView = inflater.inflate(R.layout.layout_tutorial_content, null);
            pagerView.findViewById(R.id.parent_layout);
            // The image is picked by mode and position. A position that has no case for the
            // current mode keeps whatever image the layout declares.
            ImageView slide = (ImageView) pagerView.findViewById(R.id.image);

            if(mode==SPLASH) {
                switch (position) {
                    case 0:
                        slide.setImageResource(R.drawable.tutorial_result);
                        break;
                    case 1:
                        slide.setImageResource(R.drawable.tutorial_calcs);
                        break;
                    case 2:
                        slide.setImageResource(R.drawable.tutorial_refine);
                        break;
                    case 3:
                        slide.setImageResource(R.drawable.tutorial_premium);
                        break;
                    case 4:
                        slide.setImageResource(R.drawable.tutorial_dealer);
                        break;
                    case 5:
                        slide.setImageResource(R.drawable.tutorial_trust);
                        break;
                }
            }else if(mode==BASIC_REPORT){
                switch (position) {
                    case 0:
                        slide.setImageResource(R.drawable.basic_1);
                        break;
                }
            }else if(mode==PREMIUM_REPORT){
                switch (position){
                    case 0:
                        slide.setImageResource(R.drawable.tutorial_1_new);
                        break;
                    case 1:
                        slide.setImageResource(R.drawable.tutorial_2_new);
                        break;
                    case 2:
                        slide.setImageResource(R.drawable.tutorial_3_new);
                        break;
                    case 3:
                        slide.setImageResource(R.drawable.tutorial_4_new);
                        break;
                    case 4:
                        slide.setImageResource(R.drawable.tutorial_5_new);
                        break;
                    case 5:
                        slide.setImageResource(R.drawable.tutorial_6_new);
                        break;
                    case 6:
                        slide.setImageResource(R.drawable.tutorial_7_new);
                        break;
                    case 7:
                        slide.setImageResource(R.drawable.tutorial_8_new);
                        break;
                    case 8:
                        slide.setImageResource(R.drawable.tutorial_9_new);
                        break;
                    case 9:
                        slide.setImageResource(R.drawable.tutorial_10_new);
                        break;
                    case 10:
                        slide.setImageResource(R.drawable.tutorial_11_new);
                        break;
                }
            }
            // The inflated view is also returned as the page key, so isViewFromObject can match it
            // to its page by identity.
            collection.addView(pagerView, 0);
            return pagerView;
        }

        @Override
        public int getCount() {
            // Gives the pager the mode-dependent page count, which also bounds how far
            // setCurrentItem can move it.
            return NUM_PAGES;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view object that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a child view to its page only when they are the same object, as set up by
            // instantiateItem.
            return view == object;
        }
    }

    /**
     * Only the continue button is registered with this listener, so a tap anywhere else never
     * reaches nextSlide from here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                nextSlide();
                break;
        }
    }

    /**
     * Moves forward while a next page exists and otherwise ends the tutorial. For example, in
     * splash mode at CUR_PAGE 5, 6 < 6 is false, so the finishing branch runs.
     */
    public void nextSlide() {
        if (CUR_PAGE + 1 < NUM_PAGES) {
            mPager.setCurrentItem(CUR_PAGE + 1, true);//smoothly move to next page
        } else {
            // The preference is written only when the last page is passed with the box checked. An
            // unchecked box writes nothing, so an earlier saved value stays as it is.
            if(tv_skip.isChecked()) {
                GlobalMethods.saveToPrefs("tutorial_disabled", true, GlobalMethods.BOOLEAN);
            }
            if(mode==SPLASH) {
                Intent i = new Intent(TutorialActivity.this, HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing home activity in the task and
                // clears the activities above it, instead of stacking a new home screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
            // Runs in every mode. In the report modes nothing else is started, so the user returns
            // to the screen that launched the tutorial.
            finish();
        }
    }

    /**
     * Uses the position recorded by onPageScrolled. On the first page the target is -1, which
     * ViewPager clamps to 0, so a backward swipe there leaves the page unchanged.
     */
    public void previousSlide() {
        if (CUR_PAGE - 1 < NUM_PAGES) {
            mPager.setCurrentItem(CUR_PAGE - 1, true);//smoothly move to previous page
        }
    }
}
