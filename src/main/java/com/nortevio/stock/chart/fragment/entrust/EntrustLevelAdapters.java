/*
 * Groups the concrete order-book adapters. Two of them show price levels, each row with a side
 * label, a price and a total volume; the other two show the single orders queued at one level. All
 * of them use OrderColorLevel to write each order's volume and pick its color, and
 * OrderChangeStyle to flash orders that were dealt or cancelled. A side flag given at construction
 * tells buy from sell.
 */
package com.nortevio.stock.chart.fragment.entrust;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.lorneza.data.level2.EntrustPriceLevel;

import java.util.ArrayList;
import java.util.List;

public class EntrustLevelAdapters {

    /**
     * Sentinel volumes. bindLevel blanks any negative total volume, while EntrustListAdapter
     * checks only for EMPTY_VOL.
     */
    public static final Long EMPTY_VOL = -1l;
    public static final Long HIDDEN_VOL = -2l;

    private static void bindLevel(boolean isBuy, float prevClosePrice, EntrustViewHolder holder, EntrustPriceLevel item) {
        holder.setTextById(R.id.tv_name, EntrustLabelBuilder.buildLabel(isBuy, item, holder.getLayoutPosition()));
        TextView tvValue = holder.getView(R.id.tv_value);
        // Prices are stored scaled by 1000: a price of 12345 becomes 12.345 before formatting with
        // the pattern 0.00. A null or negative price shows a dash placeholder instead.
        if (item.getPrice() == null || item.getPrice() < 0L) {
            tvValue.setText("- -");
        } else {
            tvValue.setTextColor(ChartFormatter.compareColorIndex(item.getPrice() / 1000.0F, prevClosePrice));
            tvValue.setText(ChartFormatter.formatWithPattern(item.getPrice() / 1000.0F, "0.00"));
        }

        // Null or negative totals, including both sentinels, show the same placeholder.
        if (item.getTotalVol() == null || item.getTotalVol() < 0) {
            holder.setTextById(R.id.tv_number, "- -");
        } else {
            holder.setTextById(R.id.tv_number, ChartFormatter.formatAmount(item.getTotalVol(), 1, "手", false));
        }
    }

    /**
     * Shows one price level per row, with up to six of its queued orders in fixed count cells next
     * to the level's price and volume.
     */
    public static class SixLevelEntrustAdapter extends BaseEntrustAdapter<EntrustViewHolder, EntrustPriceLevel> {

        private boolean isBuy;
        private float prevClosePrice;

        public SixLevelEntrustAdapter(int layoutRes, boolean isBuy, float prevClosePrice) {
            super(layoutRes);

            this.isBuy = isBuy;
            this.prevClosePrice = prevClosePrice;
        }

        @Override
        public void bindItem(EntrustViewHolder holder, EntrustPriceLevel item) {
            bindLevel(isBuy, prevClosePrice, holder, item);
            List<TextView> countViews = new ArrayList<>(6);
            List<View> animViews = new ArrayList<>(6);
            countViews.add((TextView) holder.getView(R.id.tv_count1));
            countViews.add((TextView) holder.getView(R.id.tv_count2));
            countViews.add((TextView) holder.getView(R.id.tv_count3));
            countViews.add((TextView) holder.getView(R.id.tv_count4));
            countViews.add((TextView) holder.getView(R.id.tv_count5));
            countViews.add((TextView) holder.getView(R.id.tv_count6));
            //动画
            animViews.add(holder.getView(R.id.view_animal1));
            animViews.add(holder.getView(R.id.view_animal2));
            animViews.add(holder.getView(R.id.view_animal3));
            animViews.add(holder.getView(R.id.view_animal4));
            animViews.add(holder.getView(R.id.view_animal5));
            animViews.add(holder.getView(R.id.view_animal6));

            List<EntrustPriceLevel.EntrustListBean> entrustList = item.getEntrustList();
            // With no order list (a padding row) every count cell is blanked, as for an empty list.
            if (entrustList == null) {
                entrustList = new ArrayList<>();
            }
            // Cells past the end of the order list are blanked. Each cell that has an order gets
            // its text, its color and its change flash.
            for (int i = 0; i < 6; i++) {
                TextView tvCount = countViews.get(i);
                if (entrustList.size() <= i) {
                    tvCount.setText("");
                } else {
                    OrderChangeStyle style = OrderColorLevel.setTextColorContent(isBuy, tvCount, entrustList, i);
                    OrderChangeStyle.execChangeAnimal(animViews.get(i), entrustList.get(i), isBuy, style);
                }
            }
            // With more than six orders, the sixth cell, already filled from order 5, is
            // overwritten with an ellipsis in the normal color. With nine orders, cells one to
            // five show orders 0 to 4 and the sixth cell shows the ellipsis.
            if (entrustList.size() > 6) {
                TextView tvCount = countViews.get(5);
                tvCount.setText("...");
                tvCount.setTextColor(ContextCompat.getColor(tvCount.getContext(), OrderColorLevel.NORMAL.getColorRes()));
            }
        }
    }

    /**
     * Shows the single orders of one level as grid cells, one order per cell.
     */
    public static class EntrustListAdapter extends BaseEntrustAdapter<EntrustViewHolder, EntrustPriceLevel.EntrustListBean> {
        private boolean isBuy;

        public EntrustListAdapter(int layoutRes, boolean isBuy) {
            super(layoutRes);

            this.isBuy = isBuy;
        }

        public GridLayoutManager createLayoutManager(Context context, int spanCount) {
            final GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
            // A placeholder row spans the full grid width so it is not squeezed into one cell.
            // Order cells take one span each.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isEmptyItem(position)) {
                        return layoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
            return layoutManager;
        }

        @Override
        public void bindItem(EntrustViewHolder holder, EntrustPriceLevel.EntrustListBean item) {
            TextView tvCount = holder.getView(R.id.tv_count);
            View animalView = holder.getView(R.id.view_animal);

            // Null or EMPTY_VOL volumes show a dash. Layout position 15, the sixteenth cell, shows
            // an ellipsis instead of an order.
            if (item.getLeftVol() == null || item.getLeftVol().longValue() == EMPTY_VOL.longValue()) {
                tvCount.setText("- -");
            } else if (holder.getLayoutPosition() == 15) {
                tvCount.setText("...");
            } else {
                // The layout position is used as the index into data, so cells must appear in list
                // order for the neighbour-based colors to match.
                OrderChangeStyle style = OrderColorLevel.setTextColorContent(isBuy, tvCount, this.data, holder.getLayoutPosition());
                if (animalView != null) {
                    OrderChangeStyle.execChangeAnimal(animalView, item, isBuy, style);
                }
            }
        }
    }

    /**
     * Like EntrustListAdapter, but every cell is colored, and a cell can draw a bottom divider
     * between the rows of a grid with the given column count.
     */
    public static class EntrustDividerAdapter extends BaseEntrustAdapter<EntrustViewHolder, EntrustPriceLevel.EntrustListBean> {

        private int columns = 1;
        private boolean showDivider = false;
        private boolean isBuy;

        public EntrustDividerAdapter(int layoutRes, boolean isBuy) {
            super(layoutRes);
            this.isBuy = isBuy;
        }

        public void setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
        }

        public void setColumns(int columns) {
            this.columns = columns;
        }

        @Override
        public void bindItem(EntrustViewHolder holder, EntrustPriceLevel.EntrustListBean item) {
            TextView tvCount = holder.getView(R.id.tv_count);
            View view = holder.getView(R.id.view_animal);
            //设置文字颜色
            OrderChangeStyle style = OrderColorLevel.setTextColorContent(isBuy, tvCount, this.data, holder.getLayoutPosition());
            if (view != null) {
                OrderChangeStyle.execChangeAnimal(view, item, isBuy, style);
            }

            if (holder.getView(R.id.divider_bottom) != null && columns > 0) {
                // The divider shows while the cell's row index is below itemCount / columns. With
                // 4 columns and 10 items that limit is 2, so positions 0 to 7 get a divider and
                // positions 8 and 9 do not. The columns > 0 check keeps the division from failing.
                if (showDivider && holder.getAdapterPosition() / columns < (this.getItemCount() / columns)) {
                    holder.getView(R.id.divider_bottom).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.divider_bottom).setVisibility(View.GONE);
                }
            }
        }
    }


    public static class EntrustPriceAdapter extends BaseEntrustAdapter<EntrustViewHolder, EntrustPriceLevel> {

        private boolean isBuy;
        private float prevClosePrice;

        public EntrustPriceAdapter(int layoutRes, boolean isBuy, float prevClosePrice) {
            super(layoutRes);

            this.isBuy = isBuy;
            this.prevClosePrice = prevClosePrice;
        }

        @Override
        public void bindItem(EntrustViewHolder holder, EntrustPriceLevel item) {
            bindLevel(isBuy, prevClosePrice, holder, item);
        }

        /**
         * A payload update only rewrites the price text; the color and volume keep their earlier
         * values. A null price shows as 0.00.
         */
        @Override
        protected void bindPayload(EntrustViewHolder holder, EntrustPriceLevel item, List<Object> payloads) {
            holder.setTextById(R.id.tv_value, ChartFormatter.formatWithPattern(item.getPrice() == null ? 0f : item.getPrice() / 1000.0F, "0.00"));
        }
    }
}
