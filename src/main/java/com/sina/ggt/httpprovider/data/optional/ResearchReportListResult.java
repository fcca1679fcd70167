/*
 * One research report entry: date, organization, id, title and the stocks it covers, with each
 * stock's quote fields held as strings.
 */
package com.sina.ggt.httpprovider.data.optional;

import java.util.List;

public class ResearchReportListResult {

    public String publishDate;
    public String orgName;
    public long id;
    public String title;
    public List<Stocks> stocks;

    public static class Stocks {

        public String open;
        public String updown;
        public String name;
        public String market;
        public String trading_day;
        public String symbol;
        public String exchange;
    }
}
