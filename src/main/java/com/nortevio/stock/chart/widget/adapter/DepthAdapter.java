/*
 * Builds an order-book depth list from an Mmp snapshot: sell levels on top in reverse order, one
 * separator row, then buy levels. Each side is padded to seven rows with numbered placeholders
 * when it has fewer levels. setData clears and rebuilds items through addOrderData, which also
 * moves splitPosition to the separator's index; getItemViewType uses that index to pick the
 * separator layout. Level rows get a fixed height of one fourteenth of totalHeight, and price
 * colors compare against basePrice. A DepthScrollListener hears how many sell levels go past
 * seven.
 */
package com.nortevio.stock.chart.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.snapshot.SnapshotItem;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.lorneza.data.Mmp;

import java.util.ArrayList;
import java.util.List;

public class DepthAdapter extends RecyclerView.Adapter<DepthAdapter.DepthHolder> {

    /**
     * May be null: addSellData checks for that, but setData with isUseCache calls it directly, so
     * in that case setListener must come first.
     */
    private DepthScrollListener listener;

    public interface DepthScrollListener {
        void onSellExtra(int sellExtraSize);
        void onBuyExtra(int buyExtraSize);
    }

    private Context context;
    /**
     * Rows in display order; the separator is itself an item, so adapter positions index this list
     * directly.
     */
    private List<SnapshotItem> items = new ArrayList<>();

    //分割线位置
    private int splitPosition = 7;

    /**
     * Pixel height shared by the fourteen level rows.
     */
    private int totalHeight;

    //基准价格
    private float basePrice = 7.0F;

    public DepthAdapter(Context context, int totalHeight, float basePrice) {
        this.context = context;
        this.totalHeight = totalHeight;
        this.basePrice = basePrice;
    }

    /**
     * Resets splitPosition to seven, the separator index for a padded sell side, before rows are
     * rebuilt.
     */
    private void clearItems() {
        items.clear();
        splitPosition = 7;
    }

    /**
     * Adds every buy level in source order, so buyDatas index 0 sits right below the separator.
     */
    private void addBuyItems(int size, Mmp mmp) {
        for (int i = 0; i < size; i++) {
            SnapshotItem item = new SnapshotItem(mmp.buyDatas.get(i).name, true, mmp.buyDatas.get(i).price,
                    mmp.buyDatas.get(i).volume, 1);
            items.add(item);
        }
    }

    private void addPartialOrders(int orderSize, boolean isBuy, Mmp mmp) {
        // Buy side: real levels first, then placeholders. Sell side: placeholders first, then
        // levels reversed. For example, 4 sell levels give placeholders 7, 6, 5, then indices 3,
        // 2, 1, 0, filling seven rows with index 0 next to the separator.
        if (isBuy) {
            for (int i = 0; i < orderSize; i++) {
                SnapshotItem item = new SnapshotItem(mmp.buyDatas.get(i).name, true, mmp.buyDatas.get(i).price,
                        mmp.buyDatas.get(i).volume, 1);
                items.add(item);
            }
            addEmptyRows(7 - orderSize, isBuy);
        } else {
            addEmptyRows(7 - orderSize, isBuy);
            for (int i = orderSize - 1; i >= 0; i--) {
                SnapshotItem item = new SnapshotItem(mmp.sellDatas.get(i).name, false, mmp.sellDatas.get(i).price,
                        mmp.sellDatas.get(i).volume, 1);
                items.add(item);
            }
        }
    }

    private void addSellItems(int size, Mmp mmp) {
        // Reversed so sellDatas index 0 is the last row before the separator.
        for (int i = size - 1; i >= 0; i--) {
            SnapshotItem item = new SnapshotItem(mmp.sellDatas.get(i).name, false, mmp.sellDatas.get(i).price,
                    mmp.sellDatas.get(i).volume, 1);
            items.add(item);
        }
    }

    // placeholder rows labelled with their level number, buy side counting up, sell side counting down
    private void addEmptyRows(int emptyRows, boolean isBuy) {
        // With emptyRows 3, the buy side adds labels 5, 6, 7 and the sell side adds 7, 6, 5.
        if (isBuy) {
            for (int i = 8 - emptyRows; i <= 7; i++) {
                // Zero price and volume mark a placeholder; formatPrice and formatVolume show them
                // as "- -", and pickPriceColor uses the label color.
                SnapshotItem item = new SnapshotItem(String.valueOf(i), true, 0, 0, 1);
                items.add(item);
            }
        } else {
            for (int i = 7; i > 7 - emptyRows; i--) {
                SnapshotItem item = new SnapshotItem(String.valueOf(i), false, 0, 0, 1);
                items.add(item);
            }
        }
    }

    private String formatVolume(long volume) {
        return volume == 0 ? "- -" : ChartFormatter.formatVolume(volume, 1, false);
    }

    private String formatPrice(float price) {
        return price == 0 ? "- -" : NumberFormatUtil.formatScale(price, 2);
    }

    private int getRowHeight() {
        // Falls back to 17dp when totalHeight is under 14 pixels (for example 0); otherwise 700
        // gives rows of 50.
        return totalHeight / 14 == 0 ? com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 17.0F) : totalHeight / 14;
    }

    @Override
    public void onBindViewHolder(DepthHolder holder, int position) {
        // The separator row has no data to show.
        if (getItemViewType(position) == 0) return;
        SnapshotItem itemData = items.get(position);
        // enabled chooses the buy or sell side string, label fills it, value is shown as the price
        // and timestamp as the volume.
        if (itemData.enabled) {
            holder.sideText.setText(String.format(context.getString(R.string.tv_buy_order), items.get(position).label));
        } else {
            holder.sideText.setText(String.format(context.getString(R.string.tv_sell_order), items.get(position).label));
        }
        holder.priceText.setText(formatPrice((float) items.get(position).value));
        int color = pickPriceColor((float) items.get(position).value, basePrice);
        holder.priceText.setTextColor(color);
        holder.amountText.setText(formatVolume(items.get(position).timestamp));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DepthHolder holder, int position, List<Object> payloads) {
        // Empty payloads fall back to super, which runs the full bind. Each payload must be a
        // SnapshotItem, and only the amount text is refreshed from it, leaving side and price as
        // they were.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object object : payloads) {
                if (holder.amountText != null) {
                    holder.amountText.setText(formatVolume(((SnapshotItem) object).timestamp));
                }
            }
        }
    }

    private int pickPriceColor(float value, float basePrice) {
        // A zero price means a placeholder row, which gets no up/down color.
        if (value == 0) {
            return ChartTheme.current.labelStyle.textColor;
        } else {
            return ChartFormatter.compareColorIndex(value, basePrice);
        }
    }

    private void addSeparator() {
        // The separator's index equals the number of sell rows, which is what splitPosition
        // records.
        SnapshotItem item = new SnapshotItem("", true, 0, 0, 0);
        items.add(item);
    }

    private void addBuyData(Mmp mmp) {
        // A null mmp or list counts as zero levels and gives seven placeholders.
        int buySize = mmp != null && mmp.buyDatas != null ? mmp.buyDatas.size() : 0;
        if (buySize == 0) {
            addEmptyRows(7, true);
        } else {
            // With seven or more levels all are added unpadded, so the buy side can exceed seven
            // rows.
            if (buySize < 7) {
                addPartialOrders(buySize, true, mmp);
            } else {
                addBuyItems(buySize, mmp);
            }
        }
    }


    private void addOrderData(Mmp mmp) {
        // Sells must come first so the separator lands at the index addSellData stored in
        // splitPosition.
        addSellData(mmp);
        addSeparator();
        addBuyData(mmp);
    }

    private void addSellData(Mmp mmp) {
        int sellSize = mmp != null && mmp.sellDatas != null ? mmp.sellDatas.size() : 0;
        if (sellSize == 0) {
            // Padded sell sides always take seven rows, so the separator stays at 7.
            splitPosition = 7;
            addEmptyRows(7, false);
        } else {
            if (sellSize < 7) {
                splitPosition = 7;
                addPartialOrders(sellSize, false, mmp);
            } else {
                // More than seven sell levels push the separator down; for example, 10 levels put
                // it at 10 and report 3 extra.
                splitPosition = sellSize;
                if (listener != null) {
                    listener.onSellExtra(sellSize - 7);
                }
                addSellItems(sellSize, mmp);
            }
        }
    }

    @Override
    public DepthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? createLevelHolder(parent) : createSplitHolder(parent);
    }


    public DepthHolder createLevelHolder(ViewGroup viewHolder) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.all_level_item, viewHolder, false);
        // The height is set explicitly so each level row is getRowHeight tall; the separator keeps
        // its layout height.
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getRowHeight()));
        return new DepthHolder(itemView);
    }

    public DepthHolder createSplitHolder(ViewGroup viewHolder) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.all_split_item, viewHolder, false);
        return new DepthHolder(itemView);
    }

    public void setData(Mmp mmp, boolean isUseCache) {
        // A null snapshot is ignored and the current rows stay.
        if (null == mmp) {
            return;
        }

        clearItems();
        addOrderData(mmp);
        notifyDataSetChanged();

        if (isUseCache) {
            // Reports splitPosition - 7, the sell rows past seven, only after the rebuild has set
            // splitPosition.
            listener.onBuyExtra(splitPosition - 7);
        }
    }

    public void setListener(DepthScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the one position at splitPosition uses the separator layout.
        return position == splitPosition ? 0 : 1;
    }

    public static class DepthHolder extends RecyclerView.ViewHolder {
        TextView sideText;
        TextView priceText;
        TextView amountText;

        public DepthHolder(View view) {
            super(view);
            sideText = view.findViewById(R.id.tv_buy_or_sell);
            priceText = view.findViewById(R.id.tv_price);
            amountText = view.findViewById(R.id.tv_order_num);
        }
    }
}
