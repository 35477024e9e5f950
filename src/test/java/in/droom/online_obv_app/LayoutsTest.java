/*
 * Inflates the image dialog layout against the Robolectric application and checks that its
 * ImageView and root ids resolve.
 */
package in.droom.online_obv_app;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void imageDialogLayoutInflatesWithItsViews() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_image_dialog, null);
        assertTrue(root.findViewById(R.id.img) instanceof ImageView);
        // findViewById also matches the view it is called on, so this proves the layout's top view
        // carries the root id.
        assertTrue(root.findViewById(R.id.root) == root);
    }
}
