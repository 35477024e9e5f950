/*
 * Serializable glossary content with no setters; the list getter returns the stored list itself
 * rather than a copy.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Glossary page: a URL to show, or else its entries.
 */
public class GlossaryModel implements Serializable {
    private String url;
    private ArrayList<GlossaryEntity> data;

    public String getUrl() {
        return url;
    }

    public ArrayList<GlossaryEntity> getData() {
        return data;
    }
}
