/*
 * Holds the top-level static data reply: app_version, app_version_code, data_version and
 * force_update, all Strings, plus the StaticDataEntity payload. The fields are private, and the
 * plain accessors expose them without parsing.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class StaticDataResponse implements Serializable {

    private String app_version;
    private String app_version_code;
    private String data_version;
    /**
     * force_update is text, not a boolean, so callers compare its string value. It reads null when
     * never set.
     */
    private String force_update;
    private StaticDataEntity data;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public String getData_version() {
        return data_version;
    }

    public void setData_version(String data_version) {
        this.data_version = data_version;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public StaticDataEntity getData() {
        return data;
    }

    public void setData(StaticDataEntity data) {
        this.data = data;
    }

}
