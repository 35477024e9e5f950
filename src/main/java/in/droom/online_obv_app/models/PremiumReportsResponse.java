/*
 * Holds the user's premium reports as full valuation records, plus the status, an error code and
 * the error text.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

/**
 * Premium reports of the user; error_code "5643" or "3974" means the token is no longer valid.
 */
public class PremiumReportsResponse {
    private String code;
    private ArrayList<OBVDataModel> data;
    /**
     * Compared as text, not as a number, so the two token codes must match exactly, with no
     * padding or spaces.
     */
    private String error_code;
    private String errors;

    public String getCode() {
        return code;
    }

    public ArrayList<OBVDataModel> getData() {
        return data;
    }

    public String getError_code() {
        return error_code;
    }

    public String getErrors() {
        return errors;
    }
}
