// Stand-in for PictureSelector 2.x (com.luck.picture.lib): FullyGridLayoutManager, a GridLayoutManager.
package com.luck.picture.lib;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Unlike the library, onMeasure stays GridLayoutManager's.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
