/*
 * Serializable FAQ page content; callers test url for null before falling back to the list of
 * questions.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FAQ page: a URL to show, or else its questions.
 */
public class FAQModel implements Serializable {
    private String url;
    private ArrayList<FAQEntity> data;

    public String getUrl() {
        return url;
    }

    public ArrayList<FAQEntity> getData() {
        return data;
    }
}
