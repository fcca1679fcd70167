package com.soltetec.newstar.module.quote.quote.quotelist.widget;

/**
 * 横向滚动位置缓存: the name the list adapters use for the one process-wide ScrollOffsetHolder,
 * so every row and NewHorizontalScrollView share a single offset.
 */
public final class ScrollViewManager {

    private ScrollViewManager() {
    }

    public static ScrollOffsetHolder getInstance() {
        return ScrollOffsetHolder.getInstance();
    }
}
