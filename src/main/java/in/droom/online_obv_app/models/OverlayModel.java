/*
 * Describes one overlay for OverlayManager: its target as a View or as an int viewPos, its text,
 * type and position values from OverlayManager, an offset and coords.
 */
package in.droom.online_obv_app.models;

import android.view.View;

import in.droom.online_obv_app.util.OverlayManager;

public class OverlayModel {

    public int viewPos;
    public View view;
    public String text;
    public OverlayManager.types type;
    public int offset;
    public OverlayManager.positions position;
    public int[] coords;

    public OverlayModel(View view, String text, OverlayManager.types type, OverlayManager.positions position) {
        this.view = view;
        this.text = text;
        this.type = type;
        this.position = position;
        this.offset = this.offset;
        // Each instance gets its own two-element coords array, starting at {0, 0}.
        coords = new int[2];
    }

    /**
     * Target given by position: view stays null here, while the View constructor leaves viewPos at
     * 0.
     */
    public OverlayModel(int viewPos, String text, OverlayManager.types type, OverlayManager.positions position) {
        this.viewPos = viewPos;
        this.text = text;
        this.type = type;
        this.position = position;
        this.offset = this.offset;
        coords = new int[2];
    }
}
