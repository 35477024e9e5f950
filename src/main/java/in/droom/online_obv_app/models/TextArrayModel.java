/*
 * Serializable page content with no setters; each paragraph is one string in the returned list.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A static page: a URL to show, or else paragraphs of text.
 */
public class TextArrayModel implements Serializable {
    private String url;
    private ArrayList<String> data;

    public String getUrl() {
        return url;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
