/*
 * Holds a future year, price and kilometre value as Strings, together with an
 * OBVDataConditionContainerModel of four condition entries. It has getters and setters only and is
 * Serializable.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class FuturePriceDataEntity implements Serializable {
    /**
     * Year, price and kms are Strings and are never parsed here, so numeric checks fall to whoever
     * reads them.
     */
    private String future_year;
    private String future_price;
    private String future_kms;
    /**
     * The container's own constructor pre-fills its four entries, but this field itself stays null
     * until setAll_conditions runs.
     */
    private OBVDataConditionContainerModel all_conditions;

    public String getFuture_year() {
        return future_year;
    }

    public String getFuture_price() {
        return future_price;
    }

    public void setFuture_price(String future_price) {
        this.future_price = future_price;
    }

    public void setFuture_year(String future_year) {
        this.future_year = future_year;
    }

    public String getFuture_kms() {
        return future_kms;
    }

    public void setFuture_kms(String future_kms) {
        this.future_kms = future_kms;
    }

    public OBVDataConditionContainerModel getAll_conditions() {
        return all_conditions;
    }

    public void setAll_conditions(OBVDataConditionContainerModel all_conditions) {
        this.all_conditions = all_conditions;
    }
}
