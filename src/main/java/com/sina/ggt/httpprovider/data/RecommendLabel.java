package com.sina.ggt.httpprovider.data;

/**
 * A label of a feed item; nothing reads its fields.
 */
public class RecommendLabel {
}
