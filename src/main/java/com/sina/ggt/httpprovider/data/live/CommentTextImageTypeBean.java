/*
 * Holds a type, body text, title, subtitle and url, all as strings.
 */
package com.sina.ggt.httpprovider.data.live;

public class CommentTextImageTypeBean {
    public String type;
    public String context;
    public String title;
    public String subTitle;
    public String url;
}
