package com.sina.ggt.httpprovider.data;

/**
 * A real-time news item. Nothing in the app reads its fields yet.
 */
public class RealTimeNews {
}
