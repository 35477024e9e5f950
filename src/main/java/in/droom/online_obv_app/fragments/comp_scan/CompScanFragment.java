/*
 * Shares widget lookup and a timed progress bar among the hardware tests. onCreate reads pos and
 * onViewCreated binds the common widgets of the test layout. A subclass's startTest then calls
 * showProgress, whose main-thread handler repeats progressStep until 100% and then calls
 * onProgressFinished. isProgressRunning and isSpedUp are set here and never cleared, so each
 * instance fills the bar once.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.CompScanActivity;
import in.droom.online_obv_app.base.BaseFragment;

/**
 * Base of every hardware test shown by CompScanActivity. A test runs its progress with
 * showProgress and reports its result from onProgressFinished through
 * mActivity.getNextFragment(pos, status).
 */
public abstract class CompScanFragment extends BaseFragment {

    /**
     * Redeclared with the concrete activity type. It hides BaseFragment's field of the same name,
     * which super.onAttach still sets.
     */
    protected CompScanActivity mActivity;
    protected ImageView img_icon;
    protected ProgressBar progressBar;
    protected TextView tv_perc, tv_plus, tv_minus;
    protected RelativeLayout relativeLayoutForButton;
    protected Button btnTest;
    protected boolean isPassed;
    /**
     * Index of this test in the activity's list, from the "pos" argument.
     */
    public int pos;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private int progress, stepDelay;
    private boolean isProgressRunning, isSpedUp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked, so attaching to any other activity throws a ClassCastException.
        mActivity = (CompScanActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pos stays 0.
        if (getArguments() != null)
            pos = getArguments().getInt("pos");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        img_icon = view.findViewById(R.id.img_icon);
        progressBar = view.findViewById(R.id.progressBar);
        tv_perc = view.findViewById(R.id.tv_perc);
        tv_plus = view.findViewById(R.id.tv_plus);
        tv_minus = view.findViewById(R.id.tv_minus);
        relativeLayoutForButton = view.findViewById(R.id.relativeLayoutForButton);
        btnTest = view.findViewById(R.id.btnTest);
    }

    /**
     * Fills the progress bar over ms milliseconds and then calls onProgressFinished once. A second
     * call while it runs is ignored. The run keeps going after the view is gone, so tests can
     * still release what they hold in onProgressFinished.
     */
    public void showProgress(int ms) {
        if (isProgressRunning)
            return;
        isProgressRunning = true;
        progress = 0;
        // Allows 100 steps of one percent each: 3000 ms gives a 30 ms step. Any ms below 200,
        // including zero or a negative value, gives a 1 ms step.
        stepDelay = Math.max(ms / 100, 1);
        // progressBar is bound in onViewCreated, so this must run after it.
        progressBar.setVisibility(View.VISIBLE);
        // The first step is posted rather than run at once, so a speedUpProgress call made right
        // after still affects every step.
        progressHandler.post(progressStep);
    }

    /**
     * Makes the current (or the next) progress run finish within a fraction of a second.
     */
    public void speedUpProgress() {
        isSpedUp = true;
    }

    private final Runnable progressStep = new Runnable() {
        @Override
        public void run() {
            // The min keeps the value at 100 when a speed-up starts at a count that is not a
            // multiple of 5; for example, 37 rises by 5 to 97 and then stops at 100.
            progress = Math.min(100, progress + (isSpedUp ? 5 : 1));
            progressBar.setProgress(progress);
            tv_perc.setText(progress + "%");
            if (progress < 100) {
                progressHandler.postDelayed(this, isSpedUp ? 10 : stepDelay);
            } else {
                // The chain of reposts stops here, so onProgressFinished runs once per run on the
                // main thread. isProgressRunning stays true afterwards, so any later showProgress
                // call does nothing.
                onProgressFinished();
            }
        }
    };

    /**
     * Called by the activity once the test is on screen, and again after a permission the test
     * asked for has been granted.
     */
    public abstract void startTest();

    protected abstract void onProgressFinished();
}
