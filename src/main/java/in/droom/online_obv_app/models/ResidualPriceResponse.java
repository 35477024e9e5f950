/*
 * Status code, residual price payload and error text; with no setters, the contents stay as they
 * were filled.
 */
package in.droom.online_obv_app.models;

/**
 * Residual (lease) price calculator reply.
 */
public class ResidualPriceResponse {
    private String code;
    private ResidualPriceDataEntity data;
    private String errors;

    public String getCode() {
        return code;
    }

    public ResidualPriceDataEntity getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }
}
