/*
 * Holds testimonials as a list of TestimonialsReviewsEntity reviews and a VideoAdsModel of videos.
 * StaticDataEntity references one; both fields are stored by reference and stay null until set.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

public class TestimonialsModel implements Serializable {

    private ArrayList<TestimonialsReviewsEntity> reviews;
    private VideoAdsModel videos;

    public VideoAdsModel getVideos() {
        return videos;
    }

    public void setVideos(VideoAdsModel videos) {
        this.videos = videos;
    }

    public ArrayList<TestimonialsReviewsEntity> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<TestimonialsReviewsEntity> reviews) {
        this.reviews = reviews;
    }
}
