/*
 * Supplies the item count and a bound view per position, reusing convertView.
 */
package com.soltetec.newstar.support.widget.imageview;

import android.view.View;

/**
 * 使用 ViewPool 缓存的Adapter
 */

public interface PoolAdapter<T> {
    View getView(int position, View convertView);
    int getCount();
}
