/*
 * Wraps a list of RefineConditionsParamTempModel items as its data. The list is stored and
 * returned by reference and is null until set.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

public class RefineConditionsParamsTempResponse implements Serializable{
    private ArrayList<RefineConditionsParamTempModel> data;

    public ArrayList<RefineConditionsParamTempModel> getData() {
        return data;
    }

    public void setData(ArrayList<RefineConditionsParamTempModel> data) {
        this.data = data;
    }
}
