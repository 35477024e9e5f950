/*
 * Status code and the list of vehicle categories; nothing in this class modifies either of them.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

/**
 * List of vehicle categories.
 */
public class CategoryResponse {
    private String code;
    private ArrayList<CategoryEntity> data;

    public String getCode() {
        return code;
    }

    public ArrayList<CategoryEntity> getData() {
        return data;
    }
}
