/*
 * Serializable step of the how-it-works sequence, with its title and body text.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * A how-it-works step; res is the name of its drawable.
 */
public class HIWDataEntity implements Serializable {
    /**
     * A resource name, not an id, so it must be resolved to a drawable at runtime.
     */
    private String res;
    private String title;
    private String content;

    public String getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
