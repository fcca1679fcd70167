package com.sina.ggt.httpprovider.data.quote;

import java.util.List;

/**
 * One research report of a stock: title, issuing organisation, target price, publish time
 * (milliseconds, as text), rating id and the stocks it covers.
 */
public class ResearchReportListInfo {
    public long id;
    public String title;
    public String orgName;
    public String tarPrice;
    public String publishDate;
    public String ratingId;
    public List<Stocks> stocks;

    /** A stock the report covers. */
    public static class Stocks {
        public String name;
        public String market;
        public String symbol;
    }
}
