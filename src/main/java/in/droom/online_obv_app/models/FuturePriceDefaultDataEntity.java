/*
 * Carries the same four fields as FuturePriceDataEntity, in a different order. The two classes
 * share no base type, so code that handles both must treat each one separately.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class FuturePriceDefaultDataEntity implements Serializable {

    private String future_year;
    private String future_kms;
    /**
     * Null until set, even though a new OBVDataConditionContainerModel would fill its four
     * conditions with empty models.
     */
    private OBVDataConditionContainerModel all_conditions;

    /**
     * Declared after the other fields; it is an ordinary String like future_year and future_kms,
     * with no parsing.
     */
    private String future_price;

    public String getFuture_year() {
        return future_year;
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

    public String getFuture_price() {
        return future_price;
    }

    public void setFuture_price(String future_price) {
        this.future_price = future_price;
    }
}
