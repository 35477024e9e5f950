/*
 * Read-only user profile record shared by several replies, covering identity, contact details,
 * address, tax number, a token and account flags. It has no setters, so every value is fixed once
 * the object is filled.
 */
package in.droom.online_obv_app.models;

/**
 * User data from login, registration and user info replies; otp_verified is 1 when the phone is verified.
 */
public class LoginDataModel {
    private String id;
    private String first_name;
    private String last_name;
    private String email;
    private String phone;
    private String address;
    private String pincode;
    private String state;
    private String city;
    private String gst_number;
    private String obv_token;
    /**
     * Free-text message for the user that arrives with the user data.
     */
    private String msg;
    /**
     * Premium status is text, not a boolean, so compare its string value.
     */
    private String is_premium_user;
    /**
     * Int flag: 1 means the phone is verified, and any other value means it is not.
     */
    private int otp_verified;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getGst_number() {
        return gst_number;
    }

    public String getObv_token() {
        return obv_token;
    }

    public String getMsg() {
        return msg;
    }

    public String getIs_premium_user() {
        return is_premium_user;
    }

    public int getOtp_verified() {
        return otp_verified;
    }
}
