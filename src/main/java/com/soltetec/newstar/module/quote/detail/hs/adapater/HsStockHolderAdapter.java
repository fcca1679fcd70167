/*
 * Shows a shareholder table in a RecyclerView. Position 0 is always a title row, and each later
 * position shows one shareholder's name, holding ratio and stock change. Adapter positions are
 * shifted down by one to index the list, and setShareHolders replaces the list and redraws every
 * row.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.soltetec.newstar.R;
import com.sina.ggt.httpprovider.data.quote.HsShareHolderResult;

import java.util.List;

public class HsStockHolderAdapter extends RecyclerView.Adapter {

    private List<HsShareHolderResult.HsShareHolder.ShareHolder> shareHolders;

    @Override
    public int getItemCount() {
        // The title row is counted even without data, so a null list yields 1 and three holders
        // yield 4.
        return shareHolders != null ? shareHolders.size() + 1 : 1;
    }

    /**
     * Converts an adapter position to a list index: position 3 reads index 2, while position 0 or
     * anything past the end returns null.
     */
    public HsShareHolderResult.HsShareHolder.ShareHolder getHolderItem(int position) {
        position -= 1;
        if (shareHolders != null && shareHolders.size() > position && position >= 0)
            return shareHolders.get(position);
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the title row and type 2 every data row; onCreateViewHolder picks the layout
        // by these values.
        if (position == 0) {
            return 1;
        }
        return 2;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title rows carry no data, so they are skipped.
        if (!(holder instanceof StockHolderDataViewHolder)) {
            return;
        }
        StockHolderDataViewHolder dataViewHolder = (StockHolderDataViewHolder) holder;
        HsShareHolderResult.HsShareHolder.ShareHolder item = getHolderItem(position);

        // A null item leaves the recycled views showing whatever they held before.
        if (item != null) {
            dataViewHolder.nameView.setText(item.ShHolderName);
            // HolderRto is turned into a double before formatting, and a percent sign is appended
            // to the result.
            dataViewHolder.percentView.setText(QuotationFormatUtil.formatNumber(Double.valueOf(item.HolderRto).doubleValue(), true, 2) + "%");
            dataViewHolder.numberview.setText(item.getholderStockChanged());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_holder_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_holder_data, parent, false);
            return new StockHolderDataViewHolder(view);
        }
    }

    public void setShareHolders(List<HsShareHolderResult.HsShareHolder.ShareHolder> shareHolders) {
        this.shareHolders = shareHolders;
        notifyDataSetChanged();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which resolves them through
     * the matching ViewBinding class.
     */
    static class StockHolderDataViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.soltetec.uranus.R.id.tv_name)
        TextView nameView;

        @BindView(com.soltetec.uranus.R.id.tv_percent)
        TextView percentView;

        @BindView(R.id.tv_number)
        TextView numberview;

        public StockHolderDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
