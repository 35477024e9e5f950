/*
 * Serializable, read-only review record.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * One review: who wrote it, where from, the text and the rating.
 */
public class TestimonialsReviewsDataEntity implements Serializable {
    private String name;
    private String location;
    private String content;
    /**
     * Rating is a float, so half values such as 4.5 are kept exactly rather than rounded to a
     * whole number.
     */
    private float rating;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getContent() {
        return content;
    }

    public float getRating() {
        return rating;
    }
}
