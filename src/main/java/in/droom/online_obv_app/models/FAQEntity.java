/*
 * Serializable pair of two strings with no setters, so its values come only from how the object
 * was filled.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * A question (title) and its answer (content); also used for key/value rows.
 */
public class FAQEntity implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
