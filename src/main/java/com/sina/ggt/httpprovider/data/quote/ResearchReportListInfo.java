package com.sina.ggt.httpprovider.data.quote;

/**
 * One research report of a stock: title, issuing organisation, target price, publish time
 * (milliseconds) and rating id.
 */
public class ResearchReportListInfo {
    public long id;
    public String title;
    public String orgName;
    public String tarPrice;
    public long publishDate;
    public String ratingId;
}
