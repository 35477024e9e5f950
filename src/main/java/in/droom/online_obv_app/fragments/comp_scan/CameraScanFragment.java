/*
 * Runs the camera test for the lens direction given by the is_front argument. startTest first
 * makes sure the camera permission is held. It then opens the first camera facing that way, starts
 * and stops its preview, and releases it, keeping the outcome in isPassed and hasCamera. Next it
 * runs the shared progress bar, sped up at once. onProgressFinished then reports the status to the
 * activity and stores the result in scanParams.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.CompScanModel;
import in.droom.online_obv_app.util.MarshmallowPermission;

/**
 * Camera check: passes if the camera facing the given way can be opened and started; a device
 * without such a camera is reported as not available (status 0).
 */
public class CameraScanFragment extends CompScanFragment {

    private boolean isFront, hasCamera;

    public static CameraScanFragment getInstance(int pos, boolean isFront) {
        CameraScanFragment fragment = new CameraScanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putBoolean("is_front", isFront);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comp_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFront = getArguments().getBoolean("is_front");
        img_icon.setImageResource(isFront ? R.drawable.front_camera_icon : R.drawable.back_camera_icon);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void startTest() {
        MarshmallowPermission permission = new MarshmallowPermission(mActivity);
        if (!permission.checkPermissionForCamera()) {
            // Returns without running the test; the activity calls startTest again once the
            // permission is granted. 35 is the request code passed to the permission helper.
            permission.requestPermissionForCamera(35);
            return;
        }
        // Cleared so that a rerun cannot report an earlier pass.
        isPassed = false;
        int facing = isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Cameras are probed in id order, and the break below means only the first one with the
        // wanted facing is tried. For example, with id 0 facing back and id 1 facing front, the
        // front test skips 0 and tries 1.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != facing)
                continue;
            hasCamera = true;
            Camera camera = null;
            try {
                camera = Camera.open(id);
                // A pass needs the preview to start and stop as well as the camera to open; any
                // exception leaves isPassed false.
                camera.startPreview();
                camera.stopPreview();
                isPassed = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Released whether or not the checks succeed, so the camera is free for later
                // tests.
                if (camera != null)
                    camera.release();
            }
            break;
        }
        // On its own, 3000 ms would fill the bar in about three seconds. The speed-up is set
        // before the first posted step runs, so the bar moves 5% every 10 ms and finishes in about
        // 200 ms.
        showProgress(3000);
        speedUpProgress();
    }

    @Override
    protected void onProgressFinished() {
        // The progress run outlives the view, so nothing is reported once the fragment has left
        // its activity.
        if (!isAdded())
            return;
        // With no camera facing this way the status is STATUS_NA whatever isPassed holds;
        // otherwise isPassed chooses between passed and failed.
        mActivity.getNextFragment(pos, !hasCamera ? CompScanModel.STATUS_NA : isPassed ? CompScanModel.STATUS_PASSED : CompScanModel.STATUS_FAILED);
        // scanParams keeps only a boolean, so a missing camera is stored as false.
        if (isFront)
            mActivity.scanParams.setFront_camera(isPassed);
        else
            mActivity.scanParams.setBack_camera(isPassed);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.initScreen(isFront ? "Front Camera" : "Primary Camera",
                "Checking that the camera opens and shows a picture.");
    }
}
