/*
 * Serializable instant cash offer for a vehicle.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * Instacash offer: price, quotation id used for the lead, and sell_now (1 when selling is offered).
 */
public class InstacashPriceEntity implements Serializable {
    private String price;
    private String quotationId;
    /**
     * Int flag, not a boolean, so compare it with 1; any other value means no sell option.
     */
    private int sell_now;

    public String getPrice() {
        return price;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public int getSell_now() {
        return sell_now;
    }
}
