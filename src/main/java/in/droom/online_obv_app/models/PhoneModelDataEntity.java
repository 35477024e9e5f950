/*
 * Serializable pair of string lists; both are returned by reference, so changes a caller makes
 * stay in this object.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Models of a phone make and the age options sent with them.
 */
public class PhoneModelDataEntity implements Serializable {
    private ArrayList<String> models;
    private ArrayList<String> age;

    public ArrayList<String> getModels() {
        return models;
    }

    public ArrayList<String> getAge() {
        return age;
    }
}
