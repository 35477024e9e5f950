/*
 * Serializable video list with an alternative URL; it has no setters, and the list getter returns
 * the stored list.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Videos with a URL to open instead.
 */
public class VideoAdsModel implements Serializable {
    private String url;
    private ArrayList<VideoAdDataEntity> data;

    public String getUrl() {
        return url;
    }

    public ArrayList<VideoAdDataEntity> getData() {
        return data;
    }
}
