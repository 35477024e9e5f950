/*
 * Status code only, with no payload and no error text.
 */
package in.droom.online_obv_app.models;

/**
 * Reply to a location check; only the code is read.
 */
public class VerifyGPSResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
