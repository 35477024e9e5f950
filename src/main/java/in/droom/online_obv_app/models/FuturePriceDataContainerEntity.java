/*
 * Wraps one FuturePriceDataEntity under default_future_price; it is null until its setter runs,
 * and the class is Serializable.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class FuturePriceDataContainerEntity implements Serializable  {

    private FuturePriceDataEntity default_future_price;

    public FuturePriceDataEntity getDefault_future_price() {
        return default_future_price;
    }

    public void setDefault_future_price(FuturePriceDataEntity default_future_price) {
        this.default_future_price = default_future_price;
    }
}
