package com.sina.ggt.httpprovider.data;

/**
 * An official-account column in the message centre, or one of its items on the column's detail
 * page. dataType and companyId are numbers sent as text; showTime is epoch milliseconds; noRead
 * "1" means nothing unread. refType "0" marks a column of a publisher.
 */
public class ApplicationAndConcernInfo {
    public String colCode;
    public String colName;
    public String image;
    public String title;
    public String introduction;
    public String backImage;
    public String newsId;
    public String dataType;
    public long showTime;
    public String noRead;
    public String roomNo;
    public String roomName;
    public String companyId;
    public String refType;
}
