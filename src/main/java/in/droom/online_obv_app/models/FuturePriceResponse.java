/*
 * Holds the status code, the future price payload and error text, all fixed once filled because
 * the class has no setters.
 */
package in.droom.online_obv_app.models;

/**
 * Future price calculator reply.
 */
public class FuturePriceResponse {
    private String code;
    private FuturePriceDataEntity data;
    private String errors;

    public String getCode() {
        return code;
    }

    public FuturePriceDataEntity getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }
}
