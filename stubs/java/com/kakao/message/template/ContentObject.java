// Stand-in for the Kakao SDK: Kakao sign-in and KakaoLink sharing are not rebuilt here; every
// request answers that it is not available, and nothing reaches the network.
package com.kakao.message.template;

public class ContentObject {
    final String title;
    final String imageUrl;
    final LinkObject link;
    final String description;

    private ContentObject(Builder b) {
        this.title = b.title;
        this.imageUrl = b.imageUrl;
        this.link = b.link;
        this.description = b.description;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, imageUrl, link);
    }

    public static class Builder {
        private final String title;
        private final String imageUrl;
        private final LinkObject link;
        private String description;

        Builder(String title, String imageUrl, LinkObject link) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.link = link;
        }

        // (sic) the name the callers use
        public Builder setDescrption(String description) {
            this.description = description;
            return this;
        }

        public ContentObject build() {
            return new ContentObject(this);
        }
    }
}
