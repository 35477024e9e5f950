/*
 * Serializable, mutable holder of the price range for one condition grade.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * Price range of one condition grade; both ends are numbers kept as text.
 */
public class OBVDataConditionModel implements Serializable {
    private String range_from;
    private String range_to;

    public String getRange_from() {
        return range_from;
    }

    /**
     * Both ends are text, so parse them before comparing, for example Long.parseLong("250000"); as
     * strings, "90000" sorts after "250000".
     */
    public void setRange_from(String range_from) {
        this.range_from = range_from;
    }

    public String getRange_to() {
        return range_to;
    }

    public void setRange_to(String range_to) {
        this.range_to = range_to;
    }
}
