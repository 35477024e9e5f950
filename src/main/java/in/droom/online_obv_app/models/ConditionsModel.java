/*
 * Serializable container for the condition-grade content; it has no setters and only exposes what
 * it was filled with.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Determine-condition page: a URL to show, or else the table of conditions.
 */
public class ConditionsModel implements Serializable {
    private String url;
    private ArrayList<ConditionsEntity> data;

    public String getUrl() {
        return url;
    }

    public ArrayList<ConditionsEntity> getData() {
        return data;
    }
}
