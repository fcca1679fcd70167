/*
 * Always reports exactly one row, inflated from a fixed header layout, and binds nothing to it, so
 * the header shows only what the layout itself contains.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.R;

public class MultiaspectTopTitleAdapter extends RecyclerView.Adapter<MultiaspectTopTitleAdapter.TitleViewHolder> {

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public MultiaspectTopTitleAdapter.TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself; the parent is still passed
        // so the layout's own params are kept.
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orientations_content_top_title, parent, false));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(MultiaspectTopTitleAdapter.TitleViewHolder holder, int position) {

    }

}
