/*
 * Feeds a grid of square emotion icons. Each cell is a new ImageView whose drawable is looked up
 * through EmojiDataSource from the emotion string and the set type. One extra cell past the end of
 * the list shows a delete icon. The size passed in sets both the width and height of a cell, and
 * one fifth of that size sets its padding.
 */
package com.nortevio.ytxemotionkeyboard.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortevio.ytxemotionkeyboard.R;
import com.nortevio.ytxemotionkeyboard.systemui.EmojiDataSource;

import java.util.List;

public class EmotionGridAdapter extends BaseAdapter {

    private List<String> emotions;
    private int emotionSetType;
    private int itemSize;

    public EmotionGridAdapter(List<String> emotions, int itemSize, int emotionSetType) {
        this.emotions = emotions;
        this.itemSize = itemSize;
        this.emotionSetType = emotionSetType;
    }

    @Override
    public String getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public int getCount() {
        // The count is one more than the list size, so the last grid position is the delete cell.
        // An empty list still gives one cell.
        return emotions.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is built on every call, and convertView is not reused.
        ImageView imageView = new ImageView(parent.getContext());
        // Integer division: an itemSize of 100 gives 20 pixels of padding on each side, leaving a
        // 60-pixel icon area.
        imageView.setPadding(itemSize / 5, itemSize / 5, itemSize / 5, itemSize / 5);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        if (position == getCount() - 1) {// the extra last cell is the delete button
            imageView.setImageResource(R.drawable.compose_emotion_delete);
        } else {
            String drawIcon = emotions.get(position);
            // The resource id depends on both the set type and the key string.
            int id = EmojiDataSource.getResourceId(emotionSetType, drawIcon);

            imageView.setImageResource(id);
        }
        return imageView;
    }
}
