/*
 * Holds a single is_expire value, kept as a String rather than a boolean, with a getter and
 * setter.
 */
package in.droom.online_obv_app.models;

public class PremiumTokenDataModel{
    String is_expire;

    public String getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(String is_expire) {
        this.is_expire = is_expire;
    }

}
