package com.sina.ggt.httpprovider.data;

/**
 * A tag above the real-time news list; the list shows the news of the selected tag.
 */
public class HeadlineRealTimeTag {
    public String name;
    public boolean isSelected;
}
