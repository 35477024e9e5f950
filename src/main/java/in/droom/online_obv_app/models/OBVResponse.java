/*
 * Wraps one valuation attempt: its status code, the valuation data and the error text.
 */
package in.droom.online_obv_app.models;

/**
 * Valuation reply; the custom deserializer builds a failed one with setCode/setErrors.
 */
public class OBVResponse {
    private String code;
    private OBVDataModel data;
    private String errors;

    public String getCode() {
        return code;
    }

    /**
     * Code and errors can be set but data cannot, so a failure built here has null data.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public OBVDataModel getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}
