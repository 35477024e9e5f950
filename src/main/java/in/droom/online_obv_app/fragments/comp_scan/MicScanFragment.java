/*
 * Microphone step of the component scan. startTest checks the recording and storage permissions
 * and requests whichever is missing with request code 19. Once both are granted, it records from
 * the microphone into a 3GPP file while a 3-second progress runs. When the progress ends, the
 * recorder is stopped and the step passes only if the file exists and is non-empty. onResume and
 * isWaitingAction decide when startTest runs again, and onDestroy deletes the file.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.CompScanModel;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.MarshmallowPermission;

import java.io.File;

public class MicScanFragment extends CompScanFragment {

    private MediaRecorder recorder;
    private File audioFile;
    /**
     * Set on the first resume, before any recording exists. While it is set, a later resume runs
     * startTest again, which clears it.
     */
    private boolean isWaitingAction;

    public static MicScanFragment getInstance(int pos) {
        MicScanFragment fragment = new MicScanFragment();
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

        img_icon.setImageResource(R.drawable.mic);

        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void startTest() {
        isWaitingAction = false;
        MarshmallowPermission permission = new MarshmallowPermission(mActivity);

        // Recording permission is checked before storage permission. Recording starts only when
        // both are granted.
        if (!permission.checkPermissionForRecording()) {
            permission.requestPermissionForRecording(19);
        } else if (!permission.checkPermissionForExternalStorage()) {
            permission.requestPermissionForExternalStorage(19);
        } else {
            startRecording();
        }
    }

    @Override
    protected void onProgressFinished() {

        // The recorder is stopped and released before the attached check, so the microphone is
        // freed even if the fragment has gone. stop can throw, and that is caught and logged.
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!isAdded())
            return;

        // A missing or zero-length file counts as a failed microphone.
        if (audioFile != null && audioFile.exists() && audioFile.length() > 0) {
            mActivity.getNextFragment(pos, CompScanModel.STATUS_PASSED);
            mActivity.scanParams.setMic(true);
        } else {
            mActivity.getNextFragment(pos, CompScanModel.STATUS_FAILED);
            mActivity.scanParams.setMic(false);
        }

    }

    private void startRecording() {
        audioFile = new File(AppConstants.DOWNLOAD_BASE_PATH + "files/Misc/mic_test.3gpp");

        try {

            // An old file is deleted and recreated, so a leftover from an earlier run can't
            // satisfy the length check. When there is no old file, the parent folders are created
            // first.
            if (audioFile.exists()) {
                audioFile.delete();
            } else {
                if (!audioFile.getParentFile().exists()) {
                    audioFile.getParentFile().mkdirs();
                }
            }

            audioFile.createNewFile();

            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());

            recorder.prepare();
            recorder.start();

        } catch (Exception e) {
            // On any setup error the user sees a snackbar and the progress is sped up. The
            // progress below is still shown, and onProgressFinished judges the result from the
            // file.
            e.printStackTrace();
            GlobalMethods.showSnackbar(mActivity, "Recording error!");
            speedUpProgress();
        }

        showProgress(3000);
    }

    @Override
    public void onDestroy() {

        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();

        mActivity.initScreen(getString(R.string.scan_mic), getString(R.string.scan_mic_desc));

        // The first resume with no file only sets the flag. A later resume while it is set runs
        // startTest again.
        if (audioFile == null && !isWaitingAction) {
            isWaitingAction = true;
        } else if (isWaitingAction)
            startTest();
    }
}
