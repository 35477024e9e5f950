/*
 * Status code, user data and error text of a login or registration attempt.
 */
package in.droom.online_obv_app.models;

/**
 * Login or registration reply; the custom deserializer builds a failed one with setCode/setErrors.
 */
public class LoginResponse {
    private String code;
    private LoginDataModel data;
    private String errors;

    public String getCode() {
        return code;
    }

    /**
     * Only code and errors have setters, so a failure built here carries null data; check code
     * before calling getData.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public LoginDataModel getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}
