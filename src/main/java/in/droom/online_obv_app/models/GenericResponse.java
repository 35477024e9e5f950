/*
 * Shared reply shape for calls whose payload is a single string; compare code with "success"
 * before trusting data.
 */
package in.droom.online_obv_app.models;

/**
 * Common reply: code ("success" or not), a text payload and the error text.
 */
public class GenericResponse {
    private String code;
    private String data;
    private String errors;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }
}
