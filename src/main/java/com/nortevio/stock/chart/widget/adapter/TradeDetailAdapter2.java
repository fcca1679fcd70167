/*
 * Feeds a RecyclerView with trade detail rows followed by exactly one footer row. Each detail row
 * shows a time, a price coloured by its difference from categoryInfo.preClose, and a volume
 * coloured by trade side and scaled into 万 or 亿 units. setDetails replaces the data, while
 * appendDetails adds older items at the end and prependDetails adds newer items at the front. Both
 * paging methods drop items that overlap the current list, by id or by time, and notify only the
 * inserted range. setCategoryInfo must be called before any detail row is bound, because binding
 * reads it.
 */
package com.nortevio.stock.chart.widget.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.TradeDetail;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

public class TradeDetailAdapter2 extends RecyclerView.Adapter {
    /**
     * View types: TYPE_LAST is the load-more footer, TYPE_NORMAL is a plain footer and TYPE_DETAIL
     * is every data row.
     */
    private static final int TYPE_LAST = 1;
    private static final int TYPE_DETAIL = 2;
    private static final int TYPE_NORMAL = 3;

    /**
     * Controls only the spinner inside the load-more footer, and starts shown.
     */
    private boolean loadMoreVisible = true;
    /**
     * Ordered by descending id: appended items must have smaller ids than the current last item,
     * and prepended items larger ids than the current first.
     */
    private List<TradeDetail> details = new ArrayList<>();
    private CategoryInfo categoryInfo;
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;
        private final TextView priceView;
        private final TextView amountView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            priceView = itemView.findViewById(R.id.tv_price);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        View loadingContainer;
        View loadingView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

            loadingContainer = itemView.findViewById(R.id.loading_container);
            loadingView = itemView.findViewById(R.id.loading);
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        public NormalViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LAST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_detail_load_more, parent, false);
            return new LoadMoreViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_detail_load_normal, parent, false);
            return new NormalViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_new_detail, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The plain footer has nothing to bind. A detail row's position equals its index in
        // details because the footer is always last.
        if (holder instanceof ItemViewHolder) {
            TradeDetail detail = getDetail(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            bindDetailItem(itemViewHolder, detail);
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            loadMoreViewHolder.loadingView.setVisibility((isLoadMoreVisible() ? View.VISIBLE : View.GONE));
        }
    }

    private void bindDetailItem(ItemViewHolder holder, TradeDetail detail) {
        int amountColor;
        if (detail.type == TradeDetail.Type.BUY) {
            amountColor = ChartTheme.ChartThemes.BackgroundColors.buyColor;
        } else if (detail.type == TradeDetail.Type.SELL) {
            amountColor = ChartTheme.ChartThemes.BackgroundColors.sellColor;
        } else {
            amountColor = Color.parseColor("#999999");
        }
        // The price is rounded half-up to the category's decimal digits before preClose is
        // subtracted, so the colour follows the sign of the rounded change; with 2 digits, a price
        // of 10.236 becomes 10.24 first.
        int trendColor = ChartFormatter.getTrendColor(new BigDecimal(detail.price).setScale(categoryInfo.getDecimalDigits(),
                BigDecimal.ROUND_HALF_UP).floatValue() - categoryInfo.preClose);
        holder.timeView.setText(detail.getTime());
        holder.timeView.setTextColor(ChartTheme.ChartThemes.TextColors.timeColor);
        holder.priceView.setText(NumberFormatUtil.formatScale(detail.price, 2));
        holder.priceView.setTextColor(trendColor);
        String volumeText;
        // Raw volume is divided by 100 when isHkUsHsgt is set and by 10000 otherwise, and
        // formatVolume then picks the unit.
        if (categoryInfo.isHkUsHsgt) {
            volumeText = formatVolume(detail.volume / 100.0);
        } else {
            volumeText = formatVolume(detail.volume / 10000.0);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(volumeText);
        holder.amountView.setText(ssb);
        holder.amountView.setTextColor(amountColor);
    }

    /**
     * Up to 9999 the value is shown whole. Up to 999499 it is divided by 10000, shown with one
     * decimal and given 万. Up to 9994999 it is divided by 10000 with no decimals and 万. Above that
     * it is divided by 100000000 with two decimals and 亿. For example, 12345 becomes 1.2345
     * formatted to one place plus 万.
     */
    private String formatVolume(double volume) {
        if (volume <= 9999) {
            return NumberFormatUtil.formatScale(volume, 0);
        } else if (volume <= 999499) {
            return NumberFormatUtil.formatScale(volume / 10000, 1) + "万";
        } else if (volume <= 9994999) {
            return NumberFormatUtil.formatScale(volume / 10000, 0) + "万";
        }
        return NumberFormatUtil.formatScale(volume / 100000000, 2) + "亿";
    }

    @Override
    public int getItemCount() {
        return details.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. It uses the load-more layout when there are no details
        // or more than 15, and the plain layout otherwise. With 10 details the footer sits at
        // position 10 as TYPE_NORMAL; with 20 details it sits at 20 as TYPE_LAST.
        if (position == getItemCount() - 1) {
            if(getItemCount() == 1 || position > 15){
                return TYPE_LAST;
            }else{
                return TYPE_NORMAL;
            }
        }
        return TYPE_DETAIL;
    }

    public void appendDetails(List<TradeDetail> newDetails) {
        if (newDetails == null || newDetails.isEmpty()) {
            return;
        }
        // A non-empty list is merged, and an empty one is replaced through setDetails.
        if (getItemCount() > 1) {
            long firstId;
            firstId = details.get(details.size() - 1).id;
            int startIndex = 0;
            // Skips leading new items that are not older than the current last item. Ids are
            // compared unless that id is -1, in which case times are compared. For example, a last
            // id of 100 and new ids 102, 100, 99, 98 give startIndex 2, so only 99 and 98 are
            // appended.
            if (firstId != -1) {
                while (startIndex < newDetails.size() && newDetails.get(startIndex).id >= firstId) {
                    startIndex++;
                }
            } else {
                LocalDateTime time = details.get(details.size() - 1).getDateTime();
                while (startIndex < newDetails.size() && newDetails.get(startIndex).getDateTime().isAfter(time)) {
                    startIndex++;
                }
            }
            if (startIndex < newDetails.size()) {
                details.addAll(details.size(), newDetails.subList(startIndex, newDetails.size()));
                int newItemCount = newDetails.size() - startIndex;
                notifyItemRangeInserted(details.size() - newItemCount, newItemCount);
            }
        } else {
            setDetails(newDetails);
        }
    }

    public TradeDetail getDetail(int position) {
        // Returns null for positions past the data, such as the footer.
        if (details != null && details.size() > position) {
            return details.get(position);
        }
        return null;
    }

    public boolean isLoadMoreVisible() {
        return loadMoreVisible;
    }

    public void setLoadMoreVisible(boolean loadMoreVisible) {
        if (loadMoreVisible != this.loadMoreVisible) {
            this.loadMoreVisible = loadMoreVisible;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void prependDetails(List<TradeDetail> newDetails) {
        if (newDetails == null || newDetails.isEmpty()) {
            return;
        }
        if (getItemCount() > 1) {
            long lastId;
            int endIndex = newDetails.size();
            lastId = details.get(0).id;

            // Walks back from the end of newDetails, dropping items that are not newer than the
            // current first item, by id or by time when that id is -1. For example, a first id of
            // 100 and new ids 103, 102, 100, 99 give endIndex 2, so 103 and 102 go on top.
            if (lastId != -1) {
                while (endIndex - 1 >= 0 && newDetails.get(endIndex - 1).id <= lastId) {
                    endIndex--;
                }
            } else {
                LocalDateTime time = details.get(0).getDateTime();
                while (endIndex - 1 >= 0 && newDetails.get(endIndex - 1).getDateTime().isBefore(time)) {
                    endIndex--;
                }
            }
            if (endIndex > 0) {
                details.addAll(0, newDetails.subList(0, endIndex));
                notifyItemRangeInserted(0, endIndex);
            }
        } else {
            setDetails(newDetails);
        }
    }


    public void setDetails(List<TradeDetail> details) {
        // The old list is emptied and then the given list is stored by reference, so later appends
        // and prepends modify the caller's list.
        this.details.clear();
        this.details = details;
        notifyDataSetChanged();
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        // Does not notify, so rows already on screen keep their colours until they are rebound.
        this.categoryInfo = categoryInfo;
    }
}
