/*
 * Pairs a String code with one AppInfoDataModel payload; both are null until set, and the class
 * adds no logic beyond accessors.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class AppInfoResponse implements Serializable{
    private String code;
    private AppInfoDataModel data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AppInfoDataModel getData() {
        return data;
    }

    public void setData(AppInfoDataModel data) {
        this.data = data;
    }
}
