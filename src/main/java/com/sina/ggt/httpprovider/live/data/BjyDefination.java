package com.sina.ggt.httpprovider.live.data;

/**
 * Definitions of a video on the Baijiayun service. Nothing in the app reads its fields yet.
 */
public class BjyDefination {
}
