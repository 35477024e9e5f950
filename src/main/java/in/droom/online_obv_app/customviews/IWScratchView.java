/*
 * Contract for a scratch-off view: setting its bitmap, toggling scratch-all, reading the scratched
 * ratio and registering a scratch callback.
 */
package in.droom.online_obv_app.customviews;

import android.graphics.Bitmap;

public interface IWScratchView {

    void setScratchBitmap(Bitmap bitmap);

    void setScratchAll(boolean enable);

    float getScratchedRatio();

    float getScratchedRatio(int pixelStride);

    void setOnScratchCallback(final WScratchView.OnScratchCallback onScratchCallback);

}
