/*
 * Carries a list of makes as SelectableItemEntity items. The getter returns the stored list
 * itself, which is null until set.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneMakeDataEntity implements Serializable {

    private ArrayList<SelectableItemEntity> makes;

    public ArrayList<SelectableItemEntity> getMakes() {
        return makes;
    }

    public void setMakes(ArrayList<SelectableItemEntity> makes) {
        this.makes = makes;
    }
}
