package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * Response wrapper whose data field is of its own type, so a payload nests one more response and
 * code can appear at each level.
 */
public class OnRoadPriceResponse implements Serializable {

    private String code;
    private OnRoadPriceResponse data;

    public OnRoadPriceResponse getData() {
        return data;
    }

    public void setData(OnRoadPriceResponse data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
