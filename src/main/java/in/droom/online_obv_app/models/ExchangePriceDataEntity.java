/*
 * Groups buy and sell ExchangePriceDataProductEntity objects with an exchange price and its text.
 * It has getters and setters only and is Serializable.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class ExchangePriceDataEntity implements Serializable {
    /**
     * Java serialization of this object throws NotSerializableException if buy or sell is non-null
     * and its class is not Serializable.
     */
    private ExchangePriceDataProductEntity buy ;
    private ExchangePriceDataProductEntity sell;
    /**
     * The price is kept as a String and never parsed here, so any numeric use means converting it
     * at the call site.
     */
    private String exchange_price;
    private String exchange_text;

    public ExchangePriceDataProductEntity getBuy() {
        return buy;
    }

    public void setBuy(ExchangePriceDataProductEntity buy) {
        this.buy = buy;
    }

    public ExchangePriceDataProductEntity getSell() {
        return sell;
    }

    public void setSell(ExchangePriceDataProductEntity sell) {
        this.sell = sell;
    }

    public String getExchange_price() {
        return exchange_price;
    }

    public void setExchange_price(String exchange_price) {
        this.exchange_price = exchange_price;
    }

    public String getExchange_text() {
        return exchange_text;
    }

    public void setExchange_text(String exchange_text) {
        this.exchange_text = exchange_text;
    }
}
