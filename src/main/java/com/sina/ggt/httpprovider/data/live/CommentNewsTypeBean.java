/*
 * News card fields as strings; columnCode alone is an array and may hold several codes.
 */
package com.sina.ggt.httpprovider.data.live;

public class CommentNewsTypeBean {
    public String img;
    public String title;
    public String dataType;
    public String introduction;
    public String[] columnCode;
    public String newsId;
    public String appCode;
}
