/*
 * Holds an article's links and texts, long comment and support counts, and the int flags
 * isSupport, shareType and isShowComment.
 */
package com.sina.ggt.httpprovider.data.js;

public class ArticleCommentInfo {

    public String path;
    public String title;
    public String circleNewsId;
    public String url;
    public String newsId;
    public String imageUrl;
    public String introduction;
    public long commentCount;
    public long supportCount;
    public int isSupport;
    public int shareType;
    public int isShowComment;
}
