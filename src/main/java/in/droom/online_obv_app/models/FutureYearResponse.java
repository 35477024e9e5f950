/*
 * Pairs a String code with one FutureYearDataEntity payload; both are null until set. The class is
 * Serializable, which succeeds only if the payload's class is Serializable too.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class FutureYearResponse implements Serializable{
    private String code;
    private FutureYearDataEntity data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FutureYearDataEntity getData() {
        return data;
    }

    public void setData(FutureYearDataEntity data) {
        this.data = data;
    }
}
