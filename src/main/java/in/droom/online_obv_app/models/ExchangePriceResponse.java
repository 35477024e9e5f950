/*
 * Holds the status code, the exchange result and the error text; none of them can be changed once
 * filled, since there are no setters.
 */
package in.droom.online_obv_app.models;

/**
 * Exchange price calculator reply.
 */
public class ExchangePriceResponse {
    private String code;
    private ExchangePriceDataEntity data;
    private String errors;

    public String getCode() {
        return code;
    }

    public ExchangePriceDataEntity getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }
}
