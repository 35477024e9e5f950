/*
 * Pairs a VideoAdsModel under videos with an AudioAdsModel under audio. StaticDataEntity holds one
 * as tvc, and either part may be null.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class TVCModel implements Serializable {

    private VideoAdsModel videos;
    private AudioAdsModel audio;

    public VideoAdsModel getVideos() {
        return videos;
    }

    public void setVideos(VideoAdsModel videos) {
        this.videos = videos;
    }

    public AudioAdsModel getAudio() {
        return audio;
    }

    public void setAudio(AudioAdsModel audio) {
        this.audio = audio;
    }
}
