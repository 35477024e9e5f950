/*
 * Status code, the updated user record and error text; the user data has the same shape as login
 * data.
 */
package in.droom.online_obv_app.models;

/**
 * Reply to a premium profile update.
 */
public class UpdatePremiumUserResponse {
    private String code;
    private LoginDataModel data;
    private String errors;

    public String getCode() {
        return code;
    }

    public LoginDataModel getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }
}
