package com.sina.ggt.httpprovider.data;

/**
 * One news item of a stock or subject news list. Lists of other news beans are mapped into it,
 * so the app can show them in one adapter.
 */
public class StockNews {
    public String id;
    public String newsId;
    public String title;
    public String source;
    public String newsType;
    public long hitCount;
    public long publishTime;
    public long showTime;
    public long sortTimestamp;
    public AttributeBean attribute;
    public AuthorBean author;

    public String getTitle() {
        return title;
    }

    public static class AttributeBean {
        public String imageUrl;
        public String bgImageUrl;
        public String url;
    }

    public static class AuthorBean {
        public String id;
        public String name;
    }
}
