package com.sina.ggt.httpprovider.data;

/**
 * A news item of the watchlist news list. Nothing in the app reads its fields yet.
 */
public class OptionalNewsItem {
}
