// Stand-in for com.facebook.share.model.ShareLinkContent: a link to share with its quote, title, description, image and hashtag.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final Builder b;

    private ShareLinkContent(Builder builder) {
        // The built content keeps the builder itself, so setters called after build() still change
        // it; the SDK copies the values when it builds.
        b = builder;
    }

    @Override
    public String toString() {
        return "ShareLinkContent{url=" + b.contentUrl + ", quote=" + b.quote + ", title=" + b.contentTitle
                + ", description=" + b.contentDescription + ", image=" + b.imageUrl
                + ", hashtag=" + (b.shareHashtag != null ? b.shareHashtag.getHashtag() : null) + "}";
    }

    public static class Builder {
        private Uri contentUrl, imageUrl;
        private String quote, contentTitle, contentDescription;
        private ShareHashtag shareHashtag;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
