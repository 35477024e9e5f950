/*
 * Gives screen fragments a typed handle on their host and records the outcome of the latest
 * permission request. onAttach stores the host only when it is a BaseActivity, so mActivity stays
 * null otherwise, and onRequestPermissionsResult overwrites isPermissionGranted on every result,
 * whatever its request code.
 */
package in.droom.online_obv_app.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens' fragments: keeps the host BaseActivity and whether the last permission
 * request was granted.
 */
public class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    public boolean isPermissionGranted;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity)
            mActivity = (BaseActivity) context;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        isPermissionGranted = BaseActivity.allGranted(grantResults);
    }
}
