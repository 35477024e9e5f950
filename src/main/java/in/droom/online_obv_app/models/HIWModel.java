/*
 * Serializable holder of how-it-works content; it has no setters and returns its step list by
 * reference.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How-it-works page: a URL to show, or else its steps.
 */
public class HIWModel implements Serializable {
    private String url;
    private ArrayList<HIWDataEntity> data;

    public String getUrl() {
        return url;
    }

    public ArrayList<HIWDataEntity> getData() {
        return data;
    }
}
