/*
 * Serializable list of year choices as strings; the getter returns the stored list itself, so a
 * caller's edits change this object.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Years offered for a future price.
 */
public class FutureYearDataEntity implements Serializable {
    private ArrayList<String> yearList;

    public ArrayList<String> getYearList() {
        return yearList;
    }
}
