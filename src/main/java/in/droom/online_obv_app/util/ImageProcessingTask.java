/*
 * Runs on an AsyncTask: it reads the image size, decodes a reduced copy, turns it upright from its
 * EXIF data, and writes a JPEG with a random name into the folder. Each step reopens the source
 * through open(). The listener runs on the main thread, with the new path on success or a fixed
 * message on any failure.
 */
package in.droom.online_obv_app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.exifinterface.media.ExifInterface;

import in.droom.online_obv_app.main.OBVApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * Turns a camera file or a picked image uri into an upright, downscaled JPEG in the given folder and
 * hands its path to the listener.
 */
public class ImageProcessingTask extends AsyncTask<Void, Void, String> {
    /**
     * Halving stops once the next step would bring the longer side below this.
     */
    private static final int MAX_SIDE = 1280;

    public interface OnImageProcessingListener {
        void onImageProcessingSuccess(String absFilePath, String previewPath, int rotation);

        void onImageProcessingFailure(String message);
    }

    private final Uri fileUri;
    private final File mediaFile;
    private final String folder;
    private final OnImageProcessingListener listener;
    private int rotation;

    public ImageProcessingTask(Uri fileUri, File mediaFile, String folder, OnImageProcessingListener listener) {
        this.fileUri = fileUri;
        this.mediaFile = mediaFile;
        this.folder = folder;
        this.listener = listener;
    }

    private InputStream open() throws Exception {
        // The camera file is used when given; otherwise the uri is read through the content
        // resolver. Each call gives a fresh stream, since every decode uses one up.
        return mediaFile != null ? new java.io.FileInputStream(mediaFile)
                : OBVApplication.getAppContext().getContentResolver().openInputStream(fileUri);
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This pass reads only the width and height and decodes no pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Example: 4000x3000 gives 4000/2 = 2000, which is at least 1280, so the sample size
            // becomes 2; 4000/4 = 1000 then stops the loop, so the image decodes at about
            // 2000x1500.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE)
                options.inSampleSize *= 2;
            Bitmap bitmap;
            try (InputStream in = open()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // An unreadable image gives null, which onPostExecute reports as a failure.
            if (bitmap == null) return null;
            try (InputStream in = open()) {
                // Read from a third stream, because the decode above used up the second.
                rotation = new ExifInterface(in).getRotationDegrees();
            }
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // The pixels are rotated here, so the saved JPEG is already upright.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The random name keeps one image from overwriting another in the folder.
            File out = new File(folder, UUID.randomUUID().toString() + ".jpg");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // The same path is passed as both the file and the preview. The rotation reported has
        // already been applied to the pixels.
        if (path != null)
            listener.onImageProcessingSuccess(path, path, rotation);
        else
            listener.onImageProcessingFailure("The image could not be read. Please try another one.");
    }
}
