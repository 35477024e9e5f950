/*
 * Read-only status code plus the token payload; the expiry flag inside is text and must be
 * compared as a string.
 */
package in.droom.online_obv_app.models;

/**
 * Premium token check; data.is_expire is "1" when expired.
 */
public class PremiumTokenResponse {
    private String code;
    private PremiumTokenDataModel data;

    public String getCode() {
        return code;
    }

    public PremiumTokenDataModel getData() {
        return data;
    }
}
