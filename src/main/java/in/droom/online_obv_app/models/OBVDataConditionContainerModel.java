/*
 * Groups four OBVDataConditionModel entries, one per condition level. The Gson @SerializedName
 * keys "Fair", "Good", "Very Good" and "Excellent" map to the Java fields. The no-argument
 * constructor fills all four with new empty models, so getters on a freshly built object never
 * return null. Gson runs that constructor when it deserializes, so any level missing from the JSON
 * keeps its empty model.
 */
package in.droom.online_obv_app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OBVDataConditionContainerModel implements Serializable {
    @SerializedName("Fair")
    OBVDataConditionModel fair;
    @SerializedName("Good")
    OBVDataConditionModel good;
    /**
     * The JSON key contains a space, which a Java identifier cannot, so the annotation is the only
     * link between "Very Good" and veryGood.
     */
    @SerializedName("Very Good")
    OBVDataConditionModel veryGood;
    @SerializedName("Excellent")
    OBVDataConditionModel excellent;

    /**
     * Removing these assignments would make the getters return null for any level the JSON omits.
     */
    public OBVDataConditionContainerModel () {
        fair = new OBVDataConditionModel();
        good = new OBVDataConditionModel();
        veryGood = new OBVDataConditionModel();
        excellent = new OBVDataConditionModel();
    }

    public OBVDataConditionModel getFair() {
        return fair;
    }

    /**
     * The setters accept null, which overrides the non-null defaults the constructor set.
     */
    public void setFair(OBVDataConditionModel fair) {
        this.fair = fair;
    }

    public OBVDataConditionModel getGood() {
        return good;
    }

    public void setGood(OBVDataConditionModel good) {
        this.good = good;
    }

    public OBVDataConditionModel getVeryGood() {
        return veryGood;
    }

    public void setVeryGood(OBVDataConditionModel veryGood) {
        this.veryGood = veryGood;
    }

    public OBVDataConditionModel getExcellent() {
        return excellent;
    }

    public void setExcellent(OBVDataConditionModel excellent) {
        this.excellent = excellent;
    }
}
