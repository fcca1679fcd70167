/*
 * Lists trade details as rows followed by one footer, which is a load-more footer when the list is
 * empty or has more than fifteen rows and a plain footer otherwise. Rows are kept in descending id
 * or time order. appendDetails adds lower ones at the end and prependDetails adds higher ones at
 * the start, each first dropping values that overlap the current ends; these compare by id, or by
 * date-time when that end's id is -1. replaceDetails swaps the whole list. Rows are colored by
 * trade side and by price against categoryInfo.preClose, so setCategoryInfo must be called before
 * any row is bound.
 */
package com.nortevio.stock.chart.widget.adapter;

import android.graphics.Color;
import android.os.Handler;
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

public class TradeDetailAdapter extends RecyclerView.Adapter {

    private List<TradeDetail> details = new ArrayList<>();
    private CategoryInfo categoryInfo;
    /**
     * Controls whether the load-more footer shows its loading view.
     */
    private boolean moreEnabled = true;
    private Handler handler;

    {
        // The no-argument Handler uses the looper of the thread that builds the adapter;
        // setLoadMoreEnabled posts footer refreshes through it.
        handler = new Handler();
    }

    private void bindDetail(TradeDetailHolder holder, TradeDetail detail) {
        int color;
        if (detail.type == TradeDetail.Type.BUY) {
            color = ChartTheme.current.imageStyle.buyColor;
        } else if (detail.type == TradeDetail.Type.SELL) {
            color = ChartTheme.current.imageStyle.sellColor;
        } else {
            // Neutral trades use a fixed gray, not a theme color.
            color = Color.parseColor("#666666");
        }

        // Rounds half-up to the category's digits before comparing with preClose, so the trend
        // color follows the shown price; for example, 10.125 with 2 digits becomes 10.13.
        float fixedPrice = new BigDecimal(detail.price)
                .setScale(categoryInfo.getDecimalDigits(), BigDecimal.ROUND_HALF_UP)
                .floatValue();
        float diff = fixedPrice - categoryInfo.preClose;
        int priceColor = ChartFormatter.getTrendColor(diff);

        holder.timeView.setText(detail.getTime());
        holder.timeView.setTextColor(ChartTheme.current.legendStyle.timeColor);
        holder.priceView.setText(NumberFormatUtil.formatScale(detail.price, categoryInfo.getDecimalDigits()));
        holder.priceView.setTextColor(priceColor);
        String volume;
        // Category volumes flagged isHkUsHsgt are divided by 100 and others by 10000; for example,
        // 1234500 in the second case becomes 123.45 before formatting.
        if (categoryInfo.isHkUsHsgt) {
            volume = formatVolume(detail.volume / 100d);
        } else {
            volume = formatVolume(detail.volume / 10000d);
        }
        SpannableStringBuilder amount = new SpannableStringBuilder(volume);
        holder.amountView.setText(amount);
        holder.amountView.setTextColor(color);
    }

    private String formatVolume(double volume) {
        // Up to 9999 the value shows with no decimals. Larger values move to 万, then 亿, at the
        // same bounds and decimals as BigOrderAdapter.formatAmount.
        if (volume <= 9999) {
            return NumberFormatUtil.formatScale(volume, 0);
        } else if (volume <= 999499) {
            return NumberFormatUtil.formatScale(volume / 10000d, 1) + "万";
        } else if (volume <= 9994999) {
            return NumberFormatUtil.formatScale(volume / 10000d, 0) + "万";
        } else {
            return NumberFormatUtil.formatScale(volume / 100000000d, 2) + "亿";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new LoadMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_detail_load_more, parent, false));
        } else if (viewType == 3) {
            return new PlaceholderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_detail_load_normal, parent, false));
        } else {
            return new TradeDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_individual_detail, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by holder class; the plain footer has nothing to bind.
        if (holder instanceof TradeDetailHolder) {
            TradeDetailHolder tradeDetailHolder = (TradeDetailHolder) holder;
            bindDetail(tradeDetailHolder, getDetail(position));
        } else if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).loadingView.setVisibility(isLoadMoreEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, even when details is empty.
        return details.size() + 1;
    }

    // 1: load-more footer, 3: plain footer, 2: detail row
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            // For example, 10 details put the footer at 10, which gives the plain footer. 16
            // details put it at 16, which gives load-more, and with no details the lone footer is
            // load-more.
            if (getItemCount() == 1 || position > 15) {
                return 1;
            } else {
                return 3;
            }
        } else {
            return 2;
        }
    }

    private void notifyLastChanged() {
        // The footer is always the last position.
        notifyItemChanged(getItemCount() - 1);
    }

    public void appendDetails(List<TradeDetail> values) {
        if (values == null || values.isEmpty()) {
            return;
        }

        // With existing rows the values are merged; with only the footer, they replace the list.
        if (getItemCount() > 1) {
            TradeDetail last = details.get(details.size()-1);
            int startIndex = 0;
            if(last.id != -1){
                // Skips leading values whose id is at least the last id and stops at the first
                // lower one. For example, with last id 500 and values 502, 500, 499, 498,
                // startIndex is 2 and 499 and 498 are appended.
                for (TradeDetail detail : values) {
                    if (detail.id < last.id) {
                        break;
                    }

                    startIndex++;
                }

            }else {
                // Skips leading values strictly after the last row's time; a value with an equal
                // time is kept.
                LocalDateTime localDateTime = details.get(details.size() - 1).getDateTime();
                for (TradeDetail detail : values) {
                    if (!detail.getDateTime().isAfter(localDateTime)) {
                        break;
                    }

                    startIndex++;
                }
            }

            // Every value overlapped, so nothing changes.
            if (startIndex >= values.size()) {
                return;
            }

            details.addAll(details.size(), values.subList(startIndex, values.size()));
            int itemCount = values.size() - startIndex;
            // The inserted range starts at the old list size.
            notifyItemRangeInserted(details.size() - itemCount, itemCount);
        } else {
            replaceDetails(values);
        }
    }

    public TradeDetail getDetail(int position) {
        // Returns null for a position past the end, such as the footer.
        return details != null && details.size() > position ? details.get(position) : null;
    }

    public boolean isLoadMoreEnabled() {
        return moreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Only a real change refreshes the footer, and the refresh is posted to run on a later
        // turn of the handler's thread instead of inside this call.
        if (loadMoreEnabled != moreEnabled) {
            moreEnabled = loadMoreEnabled;
            handler.post(() -> notifyLastChanged());
        }
    }

    public void prependDetails(List<TradeDetail> values, boolean forceRefresh) {
        if (values == null || values.isEmpty()) {
            return;
        }

        if (getItemCount() > 1) {
            int total = values.size();
            // Walks from the end and drops values whose id is at most the first row's id, stopping
            // at the first higher one. For example, with a first id of 500 and values 503, 502,
            // 500, 499, total becomes 2 and 503 and 502 are prepended.
            long mostEarlyId = details.get(0).id;
            if(mostEarlyId != -1){
                for (int i = values.size() - 1; i >= 0; i--) {
                    if (values.get(i).id > mostEarlyId) {
                        break;
                    }
                    total--;
                }
            }else {
                // Drops trailing values strictly before the first row's time; equal or later ones
                // stop the walk and are kept.
                LocalDateTime mostEarlyTime = details.get(0).getDateTime();
                for (int i = values.size() - 1; i >= 0; i--) {
                    if (!values.get(i).getDateTime().isBefore(mostEarlyTime)) {
                        break;
                    }
                    total--;
                }
            }

            if (total > 0) {
                details.addAll(0, values.subList(0, total));
                // forceRefresh rebinds everything instead of animating a range insertion.
                if (forceRefresh) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(0, total);
                }
            }
        } else {
            replaceDetails(values);
        }
    }

    /**
     * Null becomes an empty list. The passed list itself becomes the backing list, so later
     * appends and prepends change the caller's list.
     */
    public void replaceDetails(List<TradeDetail> details) {
        if (details == null) {
            details = new ArrayList<>();
        }

        this.details.clear();
        this.details = details;

        notifyDataSetChanged();
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    static class TradeDetailHolder extends RecyclerView.ViewHolder {

        private final TextView timeView;
        private final TextView priceView;
        private final TextView amountView;

        public TradeDetailHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            priceView = itemView.findViewById(R.id.tv_price);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }

    static class LoadMoreHolder extends RecyclerView.ViewHolder {
        View loadingContainer;
        View loadingView;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            loadingContainer = itemView.findViewById(R.id.loading_container);
            loadingView = itemView.findViewById(R.id.loading);
        }
    }

    static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }
}
