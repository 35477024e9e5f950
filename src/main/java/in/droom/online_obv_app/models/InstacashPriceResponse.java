/*
 * Holds the status code, the instacash offer and the error text; with no setters, it stays as it
 * was filled.
 */
package in.droom.online_obv_app.models;

/**
 * Instacash quotation reply.
 */
public class InstacashPriceResponse {
    private String code;
    private InstacashPriceEntity data;
    private String errors;

    public String getCode() {
        return code;
    }

    public InstacashPriceEntity getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }
}
