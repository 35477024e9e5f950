/*
 * Tests the vibration motor by asking the user to count buzzes. Pressing the test button picks a
 * random count from 1 to 6. A background task then vibrates that many times and afterwards enables
 * six numbered answer buttons. The answer is compared in validateInputNum with vibrationCount,
 * which onClick stored. A match, or the third miss, starts a 3-second progress whose finish hands
 * the result to the host activity. Earlier misses turn the test button into a retry, and a device
 * without a vibrator skips the counting and goes straight to the progress.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.RubikMediumTextView;
import in.droom.online_obv_app.models.CompScanModel;

import java.util.Random;

public class VibrationScanFragment extends CompScanFragment implements View.OnClickListener {

    private RubikMediumTextView btn1, btn2, btn3, btn4, btn5, btn6;
    private LinearLayout linearLayoutForButton;
    private Vibrator mVibrator;
    /**
     * vibrationCount is the target chosen on each test press and read back in validateInputNum;
     * retryCount is only ever incremented, so misses add up across retries rather than per
     * sequence.
     */
    private int vibrationCount, retryCount;
    /**
     * With a limit of 3, the first two wrong answers (retryCount 1 and 2) show a toast and allow a
     * retry, and the third (retryCount 3) ends the test as failed.
     */
    private final int MAX_ATTEMPTS = 3;

    /**
     * The position goes into the arguments bundle under "pos", which the framework keeps when it
     * recreates the fragment.
     */
    public static VibrationScanFragment getInstance(int position) {
        VibrationScanFragment f = new VibrationScanFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comp_scan, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        img_icon.setImageResource(R.drawable.vibration);

        btn1 = v.findViewById(R.id.btn1);
        btn2 = v.findViewById(R.id.btn2);
        btn3 = v.findViewById(R.id.btn3);
        btn4 = v.findViewById(R.id.btn4);
        btn5 = v.findViewById(R.id.btn5);
        btn6 = v.findViewById(R.id.btn6);

        mVibrator = (Vibrator) mActivity.getSystemService(mActivity.VIBRATOR_SERVICE);
        linearLayoutForButton = v.findViewById(R.id.linearLayoutForButton);

        linearLayoutForButton.setVisibility(View.VISIBLE);
        btnTest.setVisibility(View.VISIBLE);
        // The answer buttons are shown but stay disabled until a vibration sequence has finished,
        // so nothing can be answered before the buzzes are felt.
        setEnableButtons(false);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btnTest.setOnClickListener(this);
    }

    /**
     * Only the six answer buttons are switched here; btnTest is enabled and disabled separately by
     * its callers.
     */
    private void setEnableButtons(boolean status) {
        btn1.setEnabled(status);
        btn2.setEnabled(status);
        btn3.setEnabled(status);
        btn4.setEnabled(status);
        btn5.setEnabled(status);
        btn6.setEnabled(status);
    }

    /**
     * Runs at the end of every validation, so the highlight that onClick put on the chosen button
     * is removed once the answer has been judged.
     */
    private void clearButtonBG() {
        btn1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
    }

    /**
     * Everything is disabled first so a second tap cannot be judged twice; only the retry branch
     * turns btnTest back on.
     */
    private void validateInputNum(int inputNum) {
        btnTest.setEnabled(false);
        setEnableButtons(false);

        // For example, if the motor buzzed 4 times and the user taps button 4, the test passes at
        // once regardless of earlier misses.
        if (vibrationCount == inputNum) {
            isPassed = true;
            showProgress(3000);
            speedUpProgress();
        } else {
            retryCount++;
            if (retryCount >= MAX_ATTEMPTS) {
                isPassed = false;
                showProgress(3000);
                speedUpProgress();
            } else {
                // The answer buttons stay disabled here; pressing retry chooses a new random count
                // and starts a new sequence, and only that sequence's end enables them again.
                Toast.makeText(mActivity, getString(R.string.scan_wrong_code), Toast.LENGTH_SHORT).show();
                btnTest.setText(getString(R.string.retry));
                btnTest.setEnabled(true);
            }
        }
        clearButtonBG();
    }

    @Override
    protected void onProgressFinished() {
        // The progress can end after the fragment has left its activity, so reporting is skipped
        // then.
        if (!isAdded()) return;

        // Vibrator presence is checked again because the no-vibrator path in onClick reaches this
        // point without ever setting isPassed.
        if (mVibrator != null && mVibrator.hasVibrator()) {
            // 2 advances as passed and 3 as failed; with no vibrator the else branch uses 0 (not
            // available) and records the component as false.
            mActivity.getNextFragment(pos, isPassed ? CompScanModel.STATUS_PASSED : CompScanModel.STATUS_FAILED);
            mActivity.scanParams.setVibration(isPassed);
        } else {
            mActivity.getNextFragment(pos, CompScanModel.STATUS_NA);
            mActivity.scanParams.setVibration(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.initScreen(getString(R.string.scan_vibration), getString(R.string.scan_vibration_desc), true);
    }

    @Override
    public void startTest() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                btn1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));
                validateInputNum(1);

                break;

            case R.id.btn2:
                btn2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));
                validateInputNum(2);
                break;
            case R.id.btn3:
                btn3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));

                validateInputNum(3);
                break;
            case R.id.btn4:
                btn4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));

                validateInputNum(4);
                break;
            case R.id.btn5:
                btn5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));

                validateInputNum(5);
                break;
            case R.id.btn6:
                btn6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));

                validateInputNum(6);
                break;

            case R.id.btnTest:
                if (mVibrator != null && mVibrator.hasVibrator()) {
                    btnTest.setEnabled(false);
                    setEnableButtons(false);
                    // nextInt(6) yields 0 to 5, so adding 1 gives 1 to 6, one value per answer
                    // button.
                    vibrationCount = new Random().nextInt(6) + 1;
                    // The sequence sleeps for about 0.5 + 2 × count seconds (8.5 s for a count of
                    // 4), so it runs off the main thread.
                    new VibrateAsyncTask(mVibrator, vibrationCount).execute();
                } else {
                    // A device without a vibrator skips the guess and goes straight to the
                    // progress finish, where it is sent on with result 0 (not available) and
                    // vibration recorded as false.
                    showProgress(3000);
                    speedUpProgress();
                }
                break;
        }
    }

    /**
     * An inner, non-static class, so onPostExecute can reach the enclosing fragment's buttons.
     */
    class VibrateAsyncTask extends AsyncTask<Void, Void, Void> {
        private Vibrator mVibrator;
        private int vibrationCount;

        public VibrateAsyncTask(Vibrator vibrator, int vibrationCount) {
            this.mVibrator = vibrator;
            this.vibrationCount = vibrationCount;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Half-second pause before the first buzz.
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < vibrationCount; i++) {
                if (mVibrator != null) {
                    try {
                        // vibrate returns without waiting, so the 2-second sleep covers the 700 ms
                        // buzz plus about 1.3 s of quiet that keeps the pulses countable.
                        mVibrator.vibrate(700);
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after all buzzes, where the answer buttons may be enabled.
            setEnableButtons(true);
        }
    }
}
