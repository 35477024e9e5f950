/*
 * Represents a menu entry as a tree node: an int title, optional count text, a selection flag and
 * an optional list of child items of the same type.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

public class CustomMenuItem {
    int title;
    String countText;
    boolean isSelected;

    /**
     * Stays null until setChildren runs, so a leaf has null rather than an empty list and callers
     * must null-check before iterating.
     */
    ArrayList<CustomMenuItem> children;

    /**
     * Sets only the title and clears the selection; countText and children remain null.
     */
    public CustomMenuItem(int title) {
        this.title = title;
        this.isSelected = false;
    }


    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public ArrayList<CustomMenuItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CustomMenuItem> children) {
        this.children = children;
    }

    public String getCountText() {
        return countText;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
