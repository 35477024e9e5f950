/*
 * Pairs a StateDataModel and a CityDataModel with a list of location strings. The fields are
 * package-private, so code in the same package can reach them without the accessors; each is null
 * until set.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

public class StateCityDataModel implements Serializable {
    StateDataModel state;
    CityDataModel city;
    ArrayList<String> locations;

    public StateDataModel getState() {
        return state;
    }

    public void setState(StateDataModel state) {
        this.state = state;
    }

    public CityDataModel getCity() {
        return city;
    }

    public void setCity(CityDataModel city) {
        this.city = city;
    }

    public ArrayList<String> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<String> locations) {
        this.locations = locations;
    }
}
