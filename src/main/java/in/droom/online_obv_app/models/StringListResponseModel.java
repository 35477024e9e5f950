/*
 * Generic reply with a status code, a list of strings and error text; the list getter returns the
 * stored list itself.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

/**
 * Reply whose payload is a plain list of names.
 */
public class StringListResponseModel {
    private String code;
    private ArrayList<String> data;
    private String errors;

    public String getCode() {
        return code;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }
}
