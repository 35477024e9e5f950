/*
 * Serializable, read-only pair in which title names the term and content explains it.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * A glossary term and its meaning.
 */
public class GlossaryEntity implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
