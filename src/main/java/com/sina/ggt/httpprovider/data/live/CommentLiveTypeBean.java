/*
 * Holds image, title, introduction and room type, period, author and room identifiers, all as
 * strings.
 */
package com.sina.ggt.httpprovider.data.live;

public class CommentLiveTypeBean {
    public String img;
    public String title;
    public String roomType;
    public String introduction;
    public String periodNo;
    public String authorId;
    public String roomNo;
}
