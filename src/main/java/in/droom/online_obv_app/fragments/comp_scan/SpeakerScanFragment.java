/*
 * Speaker step of the component scan. The test button makes PlayAudioTask speak a random
 * three-digit code through text-to-speech, with each digit from 1 to 6, and then enables the six
 * number buttons. Each press appends its digit to inputStr, and validateInputNum compares the
 * three entered digits with numStr. A match passes. A mismatch allows a replay until MAX_ATTEMPTS
 * wrong codes have been entered, which fails the step. Either outcome sets isPassed and runs the
 * progress, and onProgressFinished reports it when the progress ends.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.RubikMediumTextView;
import in.droom.online_obv_app.models.CompScanModel;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.Random;

public class SpeakerScanFragment extends CompScanFragment implements TextToSpeech.OnInitListener, View.OnClickListener {

    private TextToSpeech textToSpeech;
    /**
     * Counts wrong three-digit entries across replays. It is never reset, so the third wrong entry
     * in total fails the step.
     */
    private int retryCount;
    private final int MAX_ATTEMPTS = 3;
    private RubikMediumTextView btn1, btn2, btn3, btn4, btn5, btn6;
    /**
     * numStr holds the digits spoken and inputStr the digits pressed. Both are emptied before each
     * playback.
     */
    private String numStr = "", inputStr = "";
    private LinearLayout linearLayoutForButton;

    public static SpeakerScanFragment getInstance(int pos) {
        SpeakerScanFragment fragment = new SpeakerScanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comp_scan, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        img_icon.setImageResource(R.drawable.speaker);

        textToSpeech = new TextToSpeech(mActivity, this);
        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);
        btn3 = view.findViewById(R.id.btn3);
        btn4 = view.findViewById(R.id.btn4);
        btn5 = view.findViewById(R.id.btn5);
        btn6 = view.findViewById(R.id.btn6);

        linearLayoutForButton = view.findViewById(R.id.linearLayoutForButton);
        linearLayoutForButton.setVisibility(View.VISIBLE);

        btnTest.setVisibility(View.VISIBLE);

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
     * Acts only on the third digit, and locks the digit buttons first so no fourth digit can be
     * added. Example: numStr "425" with presses 4, 2, 5 gives inputStr "425", so the step passes.
     * Presses 4, 2, 6 raise retryCount to 1, show a toast and empty inputStr, and input stays
     * locked until a replay unlocks it. At retryCount 3 the step fails.
     */
    private void validateInputNum() {
        if (inputStr.length() == 3) {
            setEnableButtons(false);
            btnTest.setEnabled(false);
            if (inputStr.equalsIgnoreCase(numStr)) {
                isPassed = true;
                // The result reaches the next step only through the progress ending, where
                // onProgressFinished reads isPassed.
                showProgress(3000);
                speedUpProgress();
            } else {
                retryCount++;
                if (retryCount >= MAX_ATTEMPTS) {
                    isPassed = false;
                    showProgress(3000);
                    speedUpProgress();
                } else {
                    Toast.makeText(mActivity, getString(R.string.scan_wrong_code), Toast.LENGTH_SHORT).show();
                    btnTest.setText(getString(R.string.scan_speaker_replay));
                    btnTest.setEnabled(true);
                    btnTest.setTextColor(GlobalMethods.getColor(mActivity,R.color.orange));
                }
                inputStr = "";
            }
            clearButtonBG();
        }

    }

    /**
     * Builds and speaks the code off the main thread, pausing between digits.
     */
    class PlayAudioTask extends AsyncTask<Void, Void, Void> {

        private TextToSpeech textToSpeech;

        public PlayAudioTask(TextToSpeech textToSpeech) {
            this.textToSpeech = textToSpeech;
        }

        @Override
        protected void onPreExecute() {
            clearButtonBG();
            // Both strings are reset before doInBackground starts, so each replay speaks a fresh
            // code and earlier presses can't count toward it.
            numStr = "";
            inputStr = "";
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Random r = new Random();
            try {
                Thread.sleep(750);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < 3; i++) {

                // A null engine ends the task early, which leaves numStr shorter than three
                // digits.
                if (textToSpeech == null)
                    return null;

                try {
                    //getting order to press different buttons
                    numStr = numStr + String.valueOf(r.nextInt(6) + 1);
                    textToSpeech.speak(String.valueOf(numStr.charAt(i)), TextToSpeech.QUEUE_ADD, null, "");
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // After playback the replay button and the digit buttons are unlocked, unless the
            // fragment was detached in the meantime.
            if (!isAdded())
                return;
            btnTest.setEnabled(true);
            btnTest.setText(getString(R.string.scan_speaker_replay));
            btnTest.setTextColor(GlobalMethods.getColor(mActivity,R.color.orange));
            setEnableButtons(true);
        }
    }

    private void setEnableButtons(boolean status) {
        btn1.setEnabled(status);
        btn2.setEnabled(status);
        btn3.setEnabled(status);
        btn4.setEnabled(status);
        btn5.setEnabled(status);
        btn6.setEnabled(status);
    }

    private void clearButtonBG() {
        btn1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
        btn6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_bg));
    }

    /**
     * Only clears isPassed; playback is started by the test button click instead.
     */
    @Override
    public void startTest() {
        //resetting result to default
        isPassed = false;
    }

    @Override
    protected void onProgressFinished() {
        //initializing next fragment with result

        if (!isAdded())
            return;

        mActivity.getNextFragment(pos, isPassed ? CompScanModel.STATUS_PASSED : CompScanModel.STATUS_FAILED);
        mActivity.scanParams.setSpeakers(isPassed);

    }

    @Override
    public void onInit(int i) {
    }

    @Override
    public void onPause() {
        super.onPause();

        // Speech is stopped whenever the fragment leaves the foreground. The engine is shut down
        // and nulled only in onDestroy.
        if (textToSpeech != null) {
            try {
                textToSpeech.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.initScreen(getString(R.string.scan_speaker), getString(R.string.scan_speaker_desc), true);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Each digit button appends its digit and highlights itself. Pressing the same button
            // twice counts as two digits, and clearButtonBG removes the highlights after the
            // third.
            case R.id.btn1:
                inputStr += "1";
                btn1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));
                validateInputNum();
                break;
            case R.id.btn2:
                inputStr += "2";
                btn2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));
                validateInputNum();
                break;
            case R.id.btn3:
                inputStr += "3";
                btn3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));
                validateInputNum();
                break;
            case R.id.btn4:
                inputStr += "4";
                btn4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));
                validateInputNum();
                break;
            case R.id.btn5:
                inputStr += "5";
                btn5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));
                validateInputNum();
                break;
            case R.id.btn6:
                inputStr += "6";
                btn6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_rounded_bg));
                validateInputNum();
                break;
            // The test button locks itself and the digit buttons during playback. PlayAudioTask's
            // onPostExecute unlocks them again.
            case R.id.btnTest:
                btnTest.setEnabled(false);
                btnTest.setTextColor(GlobalMethods.getColor(mActivity,R.color.grey));
                setEnableButtons(false);
                new PlayAudioTask(textToSpeech).execute();
                break;
            default:
                break;
        }
    }
}
