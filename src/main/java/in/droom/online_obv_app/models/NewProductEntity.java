/*
 * Holds three name Strings for a make, a model and a trim, with getters and setters only. Each is
 * null until set, and the class is Serializable.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class NewProductEntity implements Serializable {
    private String make_org_name;
    private String model_org_name;
    private String trim_org_name;

    public String getMake_org_name() {
        return make_org_name;
    }

    public void setMake_org_name(String make_org_name) {
        this.make_org_name = make_org_name;
    }

    public String getModel_org_name() {
        return model_org_name;
    }

    public void setModel_org_name(String model_org_name) {
        this.model_org_name = model_org_name;
    }

    public String getTrim_org_name() {
        return trim_org_name;
    }

    public void setTrim_org_name(String trim_org_name) {
        this.trim_org_name = trim_org_name;
    }
}
