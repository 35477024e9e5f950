/*
 * Tests the flash by blinking it a random number of times and asking the user to tap the count.
 * onActivityCreated finds a flash, through CameraManager on Android M and later or by opening the
 * legacy Camera on older versions, and sets isFlash. The test button draws torchCount and runs
 * TorchAsyncTask, which blinks the torch off the main thread and then enables the six number
 * buttons. validateInputNum compares the tap with torchCount, counting wrong taps in retryCount.
 * Each ending goes through showProgress, and onProgressFinished then frees the legacy camera and
 * reports passed, failed or not available to the activity.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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

public class TorchScanFragment extends CompScanFragment implements View.OnClickListener {

    /**
     * Held from onActivityCreated until onProgressFinished or onDestroyView; it is set only below
     * Android M.
     */
    private Camera camera;
    private RubikMediumTextView btn1, btn2, btn3, btn4, btn5, btn6;
    private LinearLayout linearLayoutForButton;
    /**
     * torchCount holds the blinks drawn on the test click, and retryCount holds the wrong taps,
     * which are never reset during the fragment's life.
     */
    private int retryCount, torchCount;
    private boolean isFlash;
    private String strCamerID;
    /**
     * Read once when the camera is opened and reused for each on/off switch.
     */
    private Camera.Parameters parameters;//below marshmallow

            /*for marshmallow and above*/
    private CameraManager cameraManager;

    /**
     * retryCount is incremented before this check, so the first and second wrong taps show a retry
     * message and the third fails the test.
     */
    private final int MAX_ATTEMPTS = 3;

    public static TorchScanFragment getInstance(int pos) {

        TorchScanFragment torchScanFragment = new TorchScanFragment();

        Bundle args = new Bundle();
        args.putInt("pos", pos);
        torchScanFragment.setArguments(args);

        return torchScanFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // On M and later every camera id is checked, and the last one reporting a flash
            // becomes strCamerID; on older versions the legacy camera is opened and its preview
            // started so torch mode can be applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
                for (String cameraID : cameraManager.getCameraIdList()) {
                    CameraCharacteristics cameraCharacteristics = cameraManager
                            .getCameraCharacteristics(cameraID);
                    Boolean flashAvailable = cameraCharacteristics
                            .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (flashAvailable) {
                        strCamerID = cameraID;
                        isFlash = true;
                    }
                }
            } else {
                if (mActivity.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_FLASH)) {
                    camera = Camera.open();
                    parameters = camera.getParameters();
                    camera.startPreview();
                    isFlash = true;
                }
            }
        } catch (Throwable t) {
            // Any camera error leaves isFlash false, which turns the test into a "not available"
            // result.
            t.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comp_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        img_icon.setImageResource(R.drawable.torch);

        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);
        btn3 = view.findViewById(R.id.btn3);
        btn4 = view.findViewById(R.id.btn4);
        btn5 = view.findViewById(R.id.btn5);
        btn6 = view.findViewById(R.id.btn6);
        linearLayoutForButton = view.findViewById(R.id.linearLayoutForButton);

        // The shared layout's number row is shown here, and the buttons stay disabled until the
        // blinking ends, so the user can't answer before seeing the count.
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
     * On M and later torch mode is set directly for the chosen camera id. Older versions set the
     * torch flash mode on the open camera and restart the preview. Errors are only logged.
     */
    private void turnOnTorch() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(strCamerID, true);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as turnOnTorch with the flash off. It runs after every blink, so the torch is left off
     * after the last one.
     */
    private void turnOffTorch() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(strCamerID, false);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEnableButtons(boolean isEnable) {
        btn1.setEnabled(isEnable);
        btn2.setEnabled(isEnable);
        btn3.setEnabled(isEnable);
        btn4.setEnabled(isEnable);
        btn5.setEnabled(isEnable);
        btn6.setEnabled(isEnable);
    }

    /**
     * The test starts from the button click instead, so this hook has nothing to do.
     */
    @Override
    public void startTest() {

    }


    /**
     * Puts back the plain background on all six buttons so a retry starts with no number
     * highlighted.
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
     * Every answer disables input first. A match passes at once; a third wrong answer fails; any
     * other wrong answer re-enables only the test button as "retry", so the user must watch a
     * fresh blink count before answering again.
     */
    private void validateInputNum(int number) {
        btnTest.setEnabled(false);
        setEnableButtons(false);
        // For example, with torchCount 4 a tap on 4 passes, and taps on 2, 5 and 1 fail on the
        // third.
        if (torchCount == number) {
            isPassed = true;
            showProgress(3000);
            speedUpProgress();
        } else if (++retryCount >= MAX_ATTEMPTS) {
            isPassed = false;
            showProgress(3000);
            speedUpProgress();
        } else {
            Toast.makeText(mActivity, getString(R.string.scan_wrong_code), Toast.LENGTH_SHORT).show();
            btnTest.setText(getString(R.string.retry));
            btnTest.setEnabled(true);
        }
        clearButtonBG();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
                if (isFlash) {
                    btnTest.setEnabled(false);
                    setEnableButtons(false);
                    // nextInt(6) gives 0 to 5, so adding 1 gives 1 to 6, one value for each
                    // button.
                    torchCount = new Random().nextInt(6) + 1;
                    new TorchAsyncTask(torchCount).execute();
                } else {
                    // Without a flash the test is skipped, and onProgressFinished reports it as
                    // not available.
                    showProgress(3000);
                    speedUpProgress();
                }
            default:
                break;
        }
    }


    /**
     * Carries its own copy of the count so the blinking matches the value that validateInputNum
     * checks.
     */
    class TorchAsyncTask extends AsyncTask<Void, Void, Void> {

        private int torchCount;

        public TorchAsyncTask(int torchCount) {
            this.torchCount = torchCount;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Each blink is one second on and one second off after a half-second start, so
                // four blinks take about 8.5 seconds on the background thread.
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < torchCount; i++) {
                try {
                    turnOnTorch();
                    Thread.sleep(1000);
                    turnOffTorch();
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setEnableButtons(true);
        }
    }

    @Override
    protected void onProgressFinished() {
        // Stops here if the fragment is no longer attached, since the code below needs the
        // activity.
        if (!isAdded()) return;
        try {
            // The legacy camera is released here once the test ends. If the view goes away first,
            // onDestroyView frees it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Setting camera to null stops onDestroyView from releasing it a second time.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan parameter is recorded as false whenever no flash was found, as well as on a
        // failed test.
        if (isFlash) {
            mActivity.getNextFragment(pos, isPassed ? CompScanModel.STATUS_PASSED : CompScanModel.STATUS_FAILED);
            mActivity.scanParams.setTorch(isPassed);
        } else {
            mActivity.getNextFragment(pos, CompScanModel.STATUS_NA);
            mActivity.scanParams.setTorch(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the legacy camera if the view goes away before the test ends.
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the torch title and description in the shared header.
        mActivity.initScreen(getString(R.string.scan_torch), getString(R.string.scan_torch_desc), true);

    }
}
