/*
 * Holds a single salvage_price as a String, so callers parse it before any arithmetic. It reads
 * null until set.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class SalvagePriceDataEntity implements Serializable {

    private String salvage_price;

    public String getSalvage_price() {
        return salvage_price;
    }

    public void setSalvage_price(String salvage_price) {
        this.salvage_price = salvage_price;
    }
}
