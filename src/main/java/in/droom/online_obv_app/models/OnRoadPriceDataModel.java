/*
 * Holds one on-road price quote for a vehicle. The total on-road price, the ex-showroom price and
 * the excity, rto and ins amounts are whole-number ints, and the vehicle and city details are
 * strings. It is a plain Serializable bean with no logic: each field has a matching getter and
 * setter, and nothing checks the amounts or relates them to one another. OnRoadPriceResponse
 * carries one of these as its data. Unset ints read as 0, so a missing price cannot be told apart
 * from a zero price.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class OnRoadPriceDataModel implements Serializable {

    /**
     * product_id is an int, while make_id and model_id below are Strings, so the two kinds of id
     * are stored and compared differently.
     */
    private int product_id;
    /**
     * Amounts are plain ints, so they hold whole values only. Nothing here requires onroad_price
     * to equal any sum of the other amounts.
     */
    private int onroad_price;
    private int ex_showroom_price;

    /**
     * excity, rto and ins are separate int amounts with the same 0 default as the prices.
     */
    private int excity;

    private int rto;

    public int getExcity() {
        return excity;
    }

    public void setExcity(int excity) {
        this.excity = excity;
    }

    public int getRto() {
        return rto;
    }

    public void setRto(int rto) {
        this.rto = rto;
    }

    public int getIns() {
        return ins;
    }

    public void setIns(int ins) {
        this.ins = ins;
    }

    /**
     * ins is declared after its accessors. Field order has no effect in Java, so it behaves like
     * the other int amounts.
     */
    private int ins;

    private String vehicle_type;
    private String make_id;
    private String make;
    private String make_org_name;
    private String model;
    private String model_org_name;
    private String model_id;
    private String trim;
    /**
     * year is an int and reads 0 when never set, unlike the string fields, which read null.
     */
    private int year;
    private String body_type;
    private String fuel_type;
    /**
     * city and city_other are independent strings: neither setter clears or checks the other.
     */
    private String city;
    private String city_other;

    public int getOnroad_price() {
        return onroad_price;
    }

    public void setOnroad_price(int onroad_price) {
        this.onroad_price = onroad_price;
    }

    public int getEx_showroom_price() {
        return ex_showroom_price;
    }

    public void setEx_showroom_price(int ex_showroom_price) {
        this.ex_showroom_price = ex_showroom_price;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getMake_id() {
        return make_id;
    }

    public void setMake_id(String make_id) {
        this.make_id = make_id;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getMake_org_name() {
        return make_org_name;
    }

    public void setMake_org_name(String make_org_name) {
        this.make_org_name = make_org_name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel_org_name() {
        return model_org_name;
    }

    public void setModel_org_name(String model_org_name) {
        this.model_org_name = model_org_name;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getTrim() {
        return trim;
    }

    public void setTrim(String trim) {
        this.trim = trim;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getBody_type() {
        return body_type;
    }

    public void setBody_type(String body_type) {
        this.body_type = body_type;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_other() {
        return city_other;
    }

    public void setCity_other(String city_other) {
        this.city_other = city_other;
    }
}
