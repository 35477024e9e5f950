/*
 * Holds one state_name string with plain accessors. The field is package-private and null until
 * set.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class StateDataModel implements Serializable {
    String state_name;

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
