/*
 * Status code and the makes payload; read getData() first, then take the makes list from it.
 */
package in.droom.online_obv_app.models;

/**
 * Phone makes; the list is under data.makes.
 */
public class PhoneMakeResponse {
    private String code;
    private PhoneMakeDataEntity data;

    public String getCode() {
        return code;
    }

    public PhoneMakeDataEntity getData() {
        return data;
    }
}
