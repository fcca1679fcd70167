package com.sina.ggt.httpprovider.data;

/**
 * Latest messages of a live room. Nothing in the app reads its fields yet.
 */
public class LatestMessageListResult extends Result<Object> {
}
