/*
 * Status code and the pincode lookup payload, both read-only through their getters.
 */
package in.droom.online_obv_app.models;

/**
 * State, city and locations of a pincode.
 */
public class StateCityResponse {
    private String code;
    private StateCityDataModel data;

    public String getCode() {
        return code;
    }

    public StateCityDataModel getData() {
        return data;
    }
}
