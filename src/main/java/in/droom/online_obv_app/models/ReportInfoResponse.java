/*
 * Status code and the list of report features; the getters return the stored references.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

/**
 * Features of the free and premium reports.
 */
public class ReportInfoResponse {
    private String code;
    private ArrayList<ReportInfoModel> data;

    public String getCode() {
        return code;
    }

    public ArrayList<ReportInfoModel> getData() {
        return data;
    }
}
