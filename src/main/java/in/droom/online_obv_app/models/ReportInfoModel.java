/*
 * Serializable, read-only feature row; availability is text, so compare it with "1" as a string,
 * not as a number.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * One report feature; is_avail is "1" when the report has it.
 */
public class ReportInfoModel implements Serializable {
    private String name;
    private String is_avail;

    public String getName() {
        return name;
    }

    public String getIs_avail() {
        return is_avail;
    }
}
