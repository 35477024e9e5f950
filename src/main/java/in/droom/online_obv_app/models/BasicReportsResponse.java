/*
 * Holds the result of fetching basic reports: a status code, the page of data and error text for a
 * failure.
 */
package in.droom.online_obv_app.models;

/**
 * One page of basic reports; the custom deserializer builds a failed one with setCode/setErrors.
 */
public class BasicReportsResponse {
    private String code;
    private BasicReportsDataEntity data;
    private String errors;

    public String getCode() {
        return code;
    }

    /**
     * Only code and errors have setters, so a response built through them has no data and getData
     * returns null; check code first.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public BasicReportsDataEntity getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}
