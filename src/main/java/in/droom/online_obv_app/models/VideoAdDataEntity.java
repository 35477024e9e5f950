/*
 * Serializable, read-only video entry; the id is the bare video id, not a full link.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * A video: its YouTube id and title.
 */
public class VideoAdDataEntity implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
