package com.sina.ggt.httpprovider.data;

/**
 * A label of a feed item; its name shows on the item.
 */
public class RecommendLabel {
    public String name;
}
