/*
 * Serializable, immutable pair: the constructor fixes both strings, and there are no setters.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * A value sent to the server with the label shown for it.
 */
public class ValueLabelModel implements Serializable {
    private String label;
    private String value;

    /**
     * The order is label first and value second; swapping them would send display text to the
     * server.
     */
    public ValueLabelModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
