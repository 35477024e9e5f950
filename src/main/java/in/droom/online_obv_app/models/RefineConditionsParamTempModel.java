/*
 * Serializable factor/value pair; the value can be replaced, but the factor stays as it was
 * filled.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * A refine factor and its condition value (e.g. "Very Good").
 */
public class RefineConditionsParamTempModel implements Serializable {
    private String factor;
    private String value;

    public String getFactor() {
        return factor;
    }

    public String getValue() {
        return value;
    }

    /**
     * Takes the condition label as text, not a numeric level.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
