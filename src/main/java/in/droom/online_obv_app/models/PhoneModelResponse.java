/*
 * Wraps a phone-model reply: a code string and a PhoneModelDataEntity payload, both null until
 * set, with plain accessors and no checks.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class PhoneModelResponse implements Serializable {
    private String code;

    private PhoneModelDataEntity data;

    public PhoneModelDataEntity getData() {
        return data;
    }

    public void setData(PhoneModelDataEntity data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
