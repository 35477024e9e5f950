/*
 * Carries a social login's profile and token as public String fields set by the constructor: the
 * names, email, picture, id, access token and client. convertToMap turns them into a HashMap keyed
 * by the field names.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.HashMap;

public class SocialLoginDetails implements Serializable {
    public SocialLoginDetails(String first_name, String last_name, String email, String profile_pic,
                              String id, String access_token, String client) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.profile_pic = profile_pic;
        this.id = id;
        this.access_token = access_token;
        this.client = client;
    }

    public String first_name;
    public String last_name;
    public String email;
    public String profile_pic;
    public String id;
    public String access_token;
    public String client;

    /**
     * Only non-null fields become entries, so a missing value drops its key rather than mapping to
     * null. For example, with email and profile_pic null the map has five keys. Empty strings are
     * still added, and each call builds a new map.
     */
    public HashMap<String, String> convertToMap() {
        HashMap<String, String> map = new HashMap<>();
        if (id != null) {map.put("id", id);}
        if (first_name != null) {map.put("first_name", first_name);}
        if (last_name != null) {map.put("last_name", last_name);}
        if (email != null) {map.put("email", email);}
        if (profile_pic != null) {map.put("profile_pic", profile_pic);}
        if (access_token != null) {map.put("access_token", access_token);}
        if (client != null) {map.put("client", client);}
        return map;
    }
}
