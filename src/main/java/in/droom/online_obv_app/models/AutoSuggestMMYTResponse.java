/*
 * Wraps a status code and the list of suggestion entries, both read-only through their getters.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

/**
 * Auto-suggest entries for make, model, year and trim.
 */
public class AutoSuggestMMYTResponse {
    private String code;
    /**
     * Never assigned in this class, so it stays null unless the reply filled it.
     */
    private ArrayList<AutoSuggestMMYTEntity> data;

    public String getCode() {
        return code;
    }

    public ArrayList<AutoSuggestMMYTEntity> getData() {
        return data;
    }
}
