/*
 * Binds one emoticon grid cell. It sets a background and shows either the delete icon or the
 * emoticon image loaded from the entity's icon URI. It then attaches a click handler that reports
 * the entity, the fixed index and the delete flag to the listener.
 */
package com.soltetec.newstar.support.utils;

import android.view.View;
import android.view.ViewGroup;

import com.soltetec.newstar.R;

import java.io.IOException;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.utils.imageloader.ImageLoader;

final class EmoticonBinder implements EmoticonDisplayListener<Object> {

    final EmoticonClickListener listener;
    final int index;

    EmoticonBinder(EmoticonClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onBindView(int i, ViewGroup viewGroup, EmoticonsAdapter.ViewHolder viewHolder, final Object itemObject, final boolean b) {
        final EmoticonEntity item = (EmoticonEntity) itemObject;
        // A null entity is bound only when the flag b marks a delete cell, and a click on that
        // cell then passes a null entity.
        if (item == null && !b) {
            return;
        }
        viewHolder.b.setBackgroundResource(R.drawable.bg_emoticon);
        if (b) {
            viewHolder.c.setImageResource(R.drawable.compose_emotion_delete);
        } else {
            try {
                ImageLoader.getInstance(viewHolder.c.getContext()).displayImage(item.getIconUri(), viewHolder.c);
            } catch (IOException e) {
                // A failed image load is printed and binding continues, so the cell still gets its
                // click handler.
                e.printStackTrace();
            }
        }
        viewHolder.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEmoticonClick(item, index, b);
                }
            }
        });

    }


}
