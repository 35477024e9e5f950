/*
 * Status code plus a list of plain city name strings, with no ids or images.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

/**
 * List of city names.
 */
public class CityResponse {
    private String code;
    private ArrayList<String> data;

    public String getCode() {
        return code;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
