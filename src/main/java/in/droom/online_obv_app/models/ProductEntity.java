/*
 * Serializable search result holding its display title, its category id and the make, model, year
 * and trim values it selects.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * A product found by search, with the make, model, year and trim it selects.
 */
public class ProductEntity implements Serializable {
    private String product_title;
    /**
     * The category id is text, so compare it as a string with other category ids.
     */
    private String category_id;
    private String make;
    private String model;
    /**
     * Year is text, so sorting these strings orders them correctly only while all of them have the
     * same number of digits.
     */
    private String year;
    private String trim;

    public String getProduct_title() {
        return product_title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getYear() {
        return year;
    }

    public String getTrim() {
        return trim;
    }
}
