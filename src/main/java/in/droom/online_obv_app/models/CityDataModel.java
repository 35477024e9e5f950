/*
 * Wraps a single city_name String with a package-private field, a getter and a setter, and is
 * Serializable.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class CityDataModel implements Serializable {
    String city_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
