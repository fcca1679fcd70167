package com.sina.ggt.httpprovider.data;

/**
 * A column (channel) an article belongs to: code, name, logo image, follower count and whether the
 * user follows it (1 yes, 0 no).
 */
public class RecommendColum {
    public String code;
    public String name;
    public String image;
    public int concernCount;
    public int isConcern;
}
