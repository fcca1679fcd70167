/*
 * Holds a video's play URL, set at construction, and an optional cover URL.
 */
package com.sina.ggt.httpprovider.data;

public class RecommendVideoUrl {

    public String url;
    public String coverURL;//封面URL

    public RecommendVideoUrl(String url) {
        this.url = url;
    }
}
