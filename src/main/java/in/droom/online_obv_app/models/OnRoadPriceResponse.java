package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * Response wrapper for an on-road price quote: the code and the quote's data.
 */
public class OnRoadPriceResponse implements Serializable {

    private String code;
    private OnRoadPriceDataModel data;

    public OnRoadPriceDataModel getData() {
        return data;
    }

    public void setData(OnRoadPriceDataModel data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
