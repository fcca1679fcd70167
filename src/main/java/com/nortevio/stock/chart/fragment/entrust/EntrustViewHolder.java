/*
 * Holds a row view and caches findViewById results per id in a SparseArray, so repeated binds of
 * the same row skip the view search.
 */
package com.nortevio.stock.chart.fragment.entrust;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class EntrustViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public EntrustViewHolder(View itemView) {
        super(itemView);
    }

    public void setTextById(final int id, final String value) {
        final View textView = getView(id);
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails where the result is assigned.
     * A missing id returns null and is searched again on the next call.
     */
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
