// Stand-in for PictureSelector 2.x (com.luck.picture.lib): listener.OnItemLongClickListener.
package com.luck.picture.lib.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
}
