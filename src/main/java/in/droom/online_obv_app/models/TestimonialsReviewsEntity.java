/*
 * Serializable group that pairs a category name with its reviews; both are read-only, though the
 * list is returned by reference.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reviews of one category (one tab).
 */
public class TestimonialsReviewsEntity implements Serializable {
    private String category;
    private ArrayList<TestimonialsReviewsDataEntity> data;

    public String getCategory() {
        return category;
    }

    public ArrayList<TestimonialsReviewsDataEntity> getData() {
        return data;
    }
}
