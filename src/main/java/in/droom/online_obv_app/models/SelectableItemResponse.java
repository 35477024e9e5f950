/*
 * Status code and the list of make entries, each carrying its own name and selectable flag.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

/**
 * List of makes, each with its selectable flag.
 */
public class SelectableItemResponse {
    private String code;
    private ArrayList<SelectableItemEntity> data;

    public String getCode() {
        return code;
    }

    public ArrayList<SelectableItemEntity> getData() {
        return data;
    }
}
