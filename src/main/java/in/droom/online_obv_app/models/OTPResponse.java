/*
 * Reply to an OTP request with no payload, only a status code and error text.
 */
package in.droom.online_obv_app.models;

/**
 * Reply to an OTP request; the custom deserializer builds a failed one with setCode/setErrors.
 */
public class OTPResponse {
    private String code;
    private String errors;

    public String getCode() {
        return code;
    }

    /**
     * These setters let a failure be put together without any reply to parse.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}
