/*
 * Holds the on-screen state of one refine row. It links the value being edited with the widget
 * that shows it, and an enabled flag lets a row be switched off.
 */
package in.droom.online_obv_app.models;

import android.widget.CompoundButton;

/**
 * One refine row on screen: the factor or accessory it edits, its value (toggle 0/1 or slider
 * 0-3), its input type (1 = checkbox accessory, 0 = toggle or slider) and the view holding the
 * user's choice, if any.
 */
public class RefineConditionViewModel {
    private String type;
    private String name;
    private int value;
    private int inputType;
    /**
     * Keeps a live widget reference, so holding this object longer than its screen also keeps that
     * view in memory; it may be null when the row has no view.
     */
    private CompoundButton taggedView;
    /**
     * Rows start enabled; setEnabled(false) switches one off but keeps its value.
     */
    private boolean enabled = true;
    private boolean enableDummyViews;

    public RefineConditionViewModel(String type, String name, int value, int inputType, CompoundButton taggedView) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.inputType = inputType;
        this.taggedView = taggedView;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * The range depends on inputType: a toggle holds 0 or 1 and a slider 0 to 3, and callers must
     * keep the value inside that range.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public int getInputType() {
        return inputType;
    }

    public CompoundButton getTaggedView() {
        return taggedView;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnableDummyViews() {
        return enableDummyViews;
    }
}
