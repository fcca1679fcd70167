package com.sina.ggt.httpprovider.data;

/**
 * A page of the 24-hour news flash. Nothing in the app reads its fields yet.
 */
public class HeadlineRealTime {
}
