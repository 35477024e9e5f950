/*
 * Holds one suggestion's display text; nothing in this class changes it.
 */
package in.droom.online_obv_app.models;

/**
 * One auto-suggest entry; the label is the text shown.
 */
public class AutoSuggestMMYTEntity {
    private String label;

    public String getLabel() {
        return label;
    }
}
