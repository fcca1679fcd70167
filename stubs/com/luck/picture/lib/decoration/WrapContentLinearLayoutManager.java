// Stand-in for PictureSelector 2.x (com.luck.picture.lib): decoration.WrapContentLinearLayoutManager, a LinearLayoutManager that ignores the
// inconsistency errors RecyclerView raises when its data changed under it.
package com.luck.picture.lib.decoration;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.w("WrapContentLinearLayout", e);
        }
    }
}
