/*
 * One news or event item with wap and desktop links, times, event fields and one StockBean for the
 * related stock.
 */
package com.sina.ggt.httpprovider.data.optional.optionalNews;

/**
 * 自选股消息体实体类
 */
public class OptionalNewsReponseListBean {

    public String origin;
    public String wapurl;
    public String title;
    /**
     * Two time forms: ctime as a long and ctime_str as text.
     */
    public long ctime;
    public String ctime_str;
    public String news_id;
    public String url;
    public String pdf_link;
    public String eventDate;
    public String eventType;
    public String eventId;
    public String eventName;
    public String media;
    public String type;
    public String waptitle;
    public StockBean stock;

    public static class StockBean {

        public String priceLimit;
        public String symbol;
        public String market;
        public String name;
    }
}
