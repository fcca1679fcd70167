package com.sina.ggt.httpprovider.data.viewpoint;

/**
 * A tip of a viewpoint media item; nothing reads its fields.
 */
public class ViewPointMediaTip {
}
