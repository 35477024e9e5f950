/*
 * Carries the single URL of an audio ad and can be serialized whole.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * Audio ads; only a URL.
 */
public class AudioAdsModel implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
