/*
 * Status code, message text and error text of a password reset request.
 */
package in.droom.online_obv_app.models;

/**
 * Password reset reply; data is the message shown on success.
 */
public class ResetPasswordResponse {
    private String code;
    private String data;
    private String errors;

    public String getCode() {
        return code;
    }

    /**
     * The setters cover only code and errors, so a failure built here has null data.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}
