/*
 * Holds eight price components as Strings: ex-showroom, rto, ins, on-road, cess, hsrp, tcs and
 * fastag. Nothing here computes or checks one component against the others.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class NewPriceDetailEntity implements Serializable {
    private String ex_showroom_price;
    private String rto;
    private String ins;
    /**
     * onroad_price is stored on its own; it is not summed from the other components here.
     */
    private String onroad_price;
    private String cess;
    private String hsrp;
    private String tcs;
    private String fastag;

    public String getOnroad_price() {
        return onroad_price;
    }

    public void setOnroad_price(String onroad_price) {
        this.onroad_price = onroad_price;
    }

    public String getEx_showroom_price() {
        return ex_showroom_price;
    }

    public void setEx_showroom_price(String ex_showroom_price) {
        this.ex_showroom_price = ex_showroom_price;
    }

    public String getRto() {
        return rto;
    }

    public void setRto(String rto) {
        this.rto = rto;
    }

    public String getIns() {
        return ins;
    }

    public void setIns(String ins) {
        this.ins = ins;
    }

    public String getCess() {
        return cess;
    }

    public void setCess(String cess) {
        this.cess = cess;
    }

    /**
     * hsrp, tcs and fastag have getters but no setters, so no method here assigns them and they
     * read null unless filled another way.
     */
    public String getHsrp() {
        return hsrp;
    }

    public String getTcs() {
        return tcs;
    }

    public String getFastag() {
        return fastag;
    }
}
