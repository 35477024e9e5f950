/*
 * Describes one calculator row as a TYPE_* code from 0 to 4, an expanded flag and a default value
 * String.
 */
package in.droom.online_obv_app.models;

public class OBVCalcViewModel {
    /**
     * setType and the constructor accept any int, so keeping the type within 0 to 4 is up to the
     * caller.
     */
    public static final int TYPE_EXCHANGE = 0;
    public static final int TYPE_FUTURE = 1;
    public static final int TYPE_RESIDUAL = 2;
    public static final int TYPE_SALVAGE = 3;
    public static final int TYPE_CLUNKER = 4;

    private int type;
    /**
     * The constructor does not set this flag, so every new row starts collapsed (false).
     */
    private boolean isExpanded;
    private String defaultValue;
    /**
     * The defaultValue reference is kept as given, and null is accepted.
     */
    public OBVCalcViewModel(int type, String defaultValue) {
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
