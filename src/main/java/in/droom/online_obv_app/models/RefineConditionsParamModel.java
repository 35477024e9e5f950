/*
 * Groups two lists of KeyValueModel entries, factorConditions and accessories, with plain
 * accessors. Both lists are stored and returned by reference, and each stays null until its setter
 * runs.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

public class RefineConditionsParamModel implements Serializable {

    private ArrayList<KeyValueModel> factorConditions;
    private ArrayList<KeyValueModel> accessories;

    public ArrayList<KeyValueModel> getFactorConditions() {
        return factorConditions;
    }

    public void setFactorConditions(ArrayList<KeyValueModel> factorConditions) {
        this.factorConditions = factorConditions;
    }

    public ArrayList<KeyValueModel> getAccessories() {
        return accessories;
    }

    public void setAccessories(ArrayList<KeyValueModel> accessories) {
        this.accessories = accessories;
    }
}
