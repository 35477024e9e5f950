/*
 * Serializable, read-only record of one product in an exchange offer.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * One side of an exchange: product name, price text and photo URL.
 */
public class ExchangePriceDataProductEntity implements Serializable {
    private String name;
    /**
     * Price arrives as display text, not a number, so parse it before doing any arithmetic with
     * it.
     */
    private String price;
    private String photo;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPhoto() {
        return photo;
    }
}
