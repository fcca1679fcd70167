/*
 * Holds one horizontal scroll offset in a lazily created static instance, built with
 * double-checked locking, which NewHorizontalScrollView reads during layout.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.widget;

/**
 * 横向滚动位置缓存
 *
 */
public class ScrollOffsetHolder {
    private int offset = 0;

    public static ScrollOffsetHolder instance;

    public static ScrollOffsetHolder getInstance() {
        if (instance == null) {
            synchronized (ScrollOffsetHolder.class) {
                if (instance == null) {
                    instance = new ScrollOffsetHolder();
                }
            }
        }
        return instance;
    }

    public int getOffset() {
        return offset;
    }

    public void clearInstance(){
        // The next getInstance call creates a new instance with offset 0.
        instance = null;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
