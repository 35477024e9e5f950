/*
 * Wraps the runtime permission checks and requests for one activity, grouped by feature: storage,
 * camera, recording, phone and Wi-Fi. Each check asks ContextCompat at the moment of the call.
 * Each request hands its permissions to ActivityCompat as one batch, so the grants for all of them
 * return together under one request code. A caller checks first and requests only when the check
 * returns false.
 */
package in.droom.online_obv_app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the runtime permissions the app uses. Every request result comes back to the
 * activity's onRequestPermissionsResult with the request code given here.
 */
public class MarshmallowPermission {
    private final Activity activity;

    public MarshmallowPermission(Activity activity) {
        this.activity = activity;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The varargs go in as one array, so every permission named in a single call appears in the
     * same result callback.
     */
    private void request(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Reports are kept in the app's own external folder; from Android 13 that needs no permission
     * (the storage permission cannot even be granted there).
     */
    public boolean checkPermissionForExternalStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionForExternalStorage(int requestCode) {
        // Both storage permissions are requested, though the check reads only the write one. From
        // Android 13 the check already returns true, so requestPermissionForFile never reaches
        // this call there.
        request(requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Asks for file access only when the platform needs a permission for it and it is missing.
     */
    public void requestPermissionForFile(int requestCode) {
        if (!checkPermissionForExternalStorage())
            requestPermissionForExternalStorage(requestCode);
    }

    public boolean checkPermissionForCamera() {
        return granted(Manifest.permission.CAMERA);
    }

    public void requestPermissionForCamera(int requestCode) {
        request(requestCode, Manifest.permission.CAMERA);
    }

    public boolean checkPermissionForRecording() {
        return granted(Manifest.permission.RECORD_AUDIO);
    }

    public void requestPermissionForRecording(int requestCode) {
        request(requestCode, Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkPermissionForPhoneCall() {
        return granted(Manifest.permission.CALL_PHONE);
    }

    public boolean checkPermissionForPhoneState() {
        return granted(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * One request covers both checkPermissionForPhoneCall and checkPermissionForPhoneState. Each
     * check still reads its own permission, so one can be granted while the other is denied.
     */
    public void requestPermissionForPhone(int requestCode) {
        request(requestCode, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Wi-Fi scan results are only delivered with the fine location permission.
     */
    public boolean checkPermissionForWifi() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestPermissionForWifi(int requestCode) {
        request(requestCode, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
