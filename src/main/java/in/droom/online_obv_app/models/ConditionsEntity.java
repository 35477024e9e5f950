/*
 * Holds a title and four text blocks, one for each condition level: excellent, very good, good and
 * fair. It has getters and setters only, every field is null until set, and the class is
 * Serializable.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class ConditionsEntity implements Serializable {
    private String title;
    /**
     * The four content fields are independent. None falls back to another when null, so a reader
     * must handle each missing level itself.
     */
    private String content_excellent;
    private String content_verygood;
    private String content_good;
    private String content_fair;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_excellent() {
        return content_excellent;
    }

    public void setContent_excellent(String content_excellent) {
        this.content_excellent = content_excellent;
    }

    public String getContent_verygood() {
        return content_verygood;
    }

    public void setContent_verygood(String content_verygood) {
        this.content_verygood = content_verygood;
    }

    public String getContent_good() {
        return content_good;
    }

    public void setContent_good(String content_good) {
        this.content_good = content_good;
    }

    public String getContent_fair() {
        return content_fair;
    }

    public void setContent_fair(String content_fair) {
        this.content_fair = content_fair;
    }
}
