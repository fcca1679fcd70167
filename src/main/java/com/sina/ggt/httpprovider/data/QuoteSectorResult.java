package com.sina.ggt.httpprovider.data;

/**
 * Today's focus of the short-term tuyere page. Nothing in the app reads its fields yet.
 */
public class QuoteSectorResult {
}
