/*
 * Launches a photo source for an activity, whose answer arrives later in that activity's
 * onActivityResult under the given request code. The camera path stores the target file and its
 * content uri in static fields before it starts, so the result handler can read them back; each
 * call overwrites them. The gallery path keeps no state.
 */
package in.droom.online_obv_app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts the camera or the gallery for a photo. A camera result carries no data, so the output file
 * and its uri are kept here for the result handler.
 */
public class ImageSelectionUtil {
    public static Uri mCameraOutputUri;
    public static File mCameraOutputFile;

    public static void openCameraForPhoto(Activity activity, File outputFile, int requestCode) {
        mCameraOutputFile = outputFile;
        // This call sits outside the try, so an authority or file path that the provider does not
        // cover throws to the caller before any intent is built.
        mCameraOutputUri = FileProvider.getUriForFile(activity, "in.droom.online_obv_app.provider", outputFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutputUri);
        // The grant flags let the camera app write the photo into the content uri held in
        // EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // If no app handles the intent, the exception is only printed and no result ever comes
            // back.
            e.printStackTrace();
        }
    }

    public static void selectImageFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
