/*
 * Shows real-time news items in a RecyclerView with sticky day headers. The rows are the items
 * plus one trailing footer row when the list is non-empty, and headers group rows by the local day
 * of showTime. Binding a row parses the item's stock JSON into a two-column grid of stocks whose
 * market is sz, sh or hk, greys the text of news ids flagged as read in KvStore, and sends stock,
 * share and row clicks to the OnStockActionListener. Opening a row also stores its read flag and
 * greys its text shortly after.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorneza.data.Stock;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.headline.realtime.RealTimeStockAdapter;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.RealTimeStock;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RealTimeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RealTimeDataAdapter.RealTimeHeadViewHolder> {

    /**
     * The adapter owns this list; the public mutators copy elements in rather than keeping the
     * caller's list.
     */
    private List<RecommendInfo> items = new ArrayList<>();
    private boolean footerVisible;
    /**
     * Row view types are 0 for news rows and -1 for the footer.
     */
    private int normalViewType = 0;
    private int footerViewType = -1;
    OnStockActionListener listener;
    /**
     * Namespace under which read flags are stored in KvStore, keyed by each item's newsId.
     */
    private String readNewsKey = "read_news_id";

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    public void setListener(OnStockActionListener listener) {
        this.listener = listener;
    }

    public interface OnStockActionListener {
        /**
         * 股票点击事件
         */
        void onStockClick(Stock stock);

        /**
         * 分享点击事件
         */
        void onNewsShare(RecommendInfo recommendInfo);

        /**
         * 资讯点击
         */
        void onNewsOpen(RecommendInfo recommendInfo);
    }

    @Override
    public int getItemCount() {
        // Adds one footer row only when there is data: 3 items give 4 rows, 0 items give 0 rows.
        return items.size() > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last item, for example at position 3 when there are 3
        // items.
        if (items.size() > 0 && position == items.size()) {
            return footerViewType;
        } else {
            return normalViewType;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The footer gets -1 so it joins no day group; every other row gets its day key, so rows
        // from the same day share one sticky header.
        return getItemViewType(position) == footerViewType ? -1 : getItemCount() == 0 ? -1 : getDateKey(position);
    }

    @Override
    public RealTimeHeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.real_time_header_play, parent, false);
        return new RealTimeHeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RealTimeHeadViewHolder holder, int position) {
        // Only the play button is wired; the header's two text views keep their inflated content.
        holder.imgControl.setOnClickListener(view -> {
            ToastUtils2.showToast("播放语音");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Clearing and then appending leaves a single notifyDataSetChanged call for the whole
     * replacement.
     */
    public void replaceItems(List<RecommendInfo> items) {
        this.items.clear();
        appendItems(items);
    }

    public void prependItems(List<RecommendInfo> items) {
        // New items go before the existing ones and keep their own order.
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    public void appendItems(List<RecommendInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders get no binding.
        if (holder instanceof RealTimeNormalViewHolder) {
            RecommendInfo item = getItem(position);
            if (item == null) {
                return;
            }
            // attribute.stock holds a JSON array of stocks, parsed again on every bind.
            if (item.attribute != null && !TextUtils.isEmpty(item.attribute.stock)) {
                //股票
                Gson gson = new Gson();
                List<RealTimeStock> stocks = gson.fromJson(item.attribute.stock, new TypeToken<List<RealTimeStock>>() {
                }.getType());
                List<RealTimeStock> list = new ArrayList<>();
                for (RealTimeStock stock : stocks) {
                    // Only stocks whose market is sz, sh or hk are kept; when none remain the grid
                    // is hidden.
                    if (stock.market.equals("sz") || stock.market.equals("sh") || stock.market.equals("hk")) {
                        list.add(stock);
                    }
                }
                if (list.size() > 0) {
                    ((RealTimeNormalViewHolder) holder).rvStock.setVisibility(View.VISIBLE);
                    bindStocks(((RealTimeNormalViewHolder) holder), list);
                } else {
                    ((RealTimeNormalViewHolder) holder).rvStock.setVisibility(View.GONE);
                }
            } else {
                ((RealTimeNormalViewHolder) holder).rvStock.setVisibility(View.GONE);
            }

            ((RealTimeNormalViewHolder) holder).content.setText(item.content);
            // Read state and click listeners are set on every bind, so a recycled holder shows the
            // colour and acts on the item it now holds.
            if (KvStore.getBooleanOrDefault(readNewsKey, item.newsId, false)) {
                ((RealTimeNormalViewHolder) holder).content.setTextColor(Color.parseColor("#999999"));
            } else {
                ((RealTimeNormalViewHolder) holder).content.setTextColor(Color.parseColor("#1A1A1A"));
            }
            ((RealTimeNormalViewHolder) holder).time.setText(TimeFormatter.hourMinute.format(item.showTime));
            ((RealTimeNormalViewHolder) holder).ivShare.setOnClickListener(view -> onShareClick(item, view));
            ((RealTimeNormalViewHolder) holder).llContainer.setOnClickListener(view -> onItemClick(item, holder, view));
        }
    }

    /**
     * 分享点击事件
     */
    @SensorsDataInstrumented
    private void onShareClick(RecommendInfo recommendInfo, View view) {
        listener.onNewsShare(recommendInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 文章点击事件
     */
    @SensorsDataInstrumented
    private void onItemClick(RecommendInfo recommendInfo, RecyclerView.ViewHolder viewHolder, View view) {
        listener.onNewsOpen(recommendInfo);
        // The read flag and grey colour are applied 100 ms after the open callback, using the
        // clicked row's own view to post the task.
        view.postDelayed(() -> markAsRead(viewHolder, recommendInfo), 100);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the normal one gets the footer layout.
        if (viewType == normalViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_real_time_normal, parent, false);
            return new RealTimeNormalViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_common_footer, parent, false);
            return new FooterViewHolder(view);

        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView seeMoreView;

        public FooterViewHolder(View view) {
            super(view);
            // Only looks up the see-more text view; the adapter binds nothing to it.
            seeMoreView = view.findViewById(R.id.tv_see_more);
        }
    }

    /**
     * 获取本地的日期
     */
    private long getDateKey(int position) {
        RecommendInfo item = getItem(position);
        // A DateTime built without a zone uses the default zone, and the yyyyMMdd string parsed as
        // a long keeps date order, so later days give larger ids.
        String dateKey = new DateTime(item.showTime).toString("yyyyMMdd");
        return Long.parseLong(dateKey);
    }

    /**
     * 绑定股票
     */
    private void bindStocks(RealTimeNormalViewHolder holder, List<RealTimeStock> data) {
        // A new two-column grid manager and stock adapter are made on each bind, so a recycled
        // holder never keeps the previous item's stocks.
        GridLayoutManager manager = new GridLayoutManager(holder.rvStock.getContext(), 2);
        holder.rvStock.setLayoutManager(manager);
        RealTimeStockAdapter stockAdapter = new RealTimeStockAdapter();
        stockAdapter.setStocks(data);
        stockAdapter.setOnStockClickListener(stock -> onStockClick(stock));
        holder.rvStock.setAdapter(stockAdapter);
    }

    private void onStockClick(Stock stock) {
        // Stock clicks are dropped when no listener is set.
        if (listener != null) {
            listener.onStockClick(stock);
        }
    }

    static class RealTimeNormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.soltetec.uranus.R.id.tv_content)
        TextView content;
        @BindView(com.soltetec.uranus.R.id.tv_time)
        TextView time;
        @BindView(R.id.iv_vertical)
        View verticalView;
        @BindView(R.id.rv_stock)
        RecyclerView rvStock;
        @BindView(R.id.iv_share)
        ImageView ivShare;
        @BindView(com.soltetec.uranus.R.id.ll_container)
        LinearLayout llContainer;

        public RealTimeNormalViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the generated
            // RealTimeNormalViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    static class RealTimeHeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.soltetec.uranus.R.id.img_control)
        ImageView imgControl;
        @BindView(com.soltetec.uranus.R.id.tv_play_pre)
        TextView tvTop;
        @BindView(com.soltetec.uranus.R.id.tv_play_next)
        TextView tvNext;

        public RealTimeHeadViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the generated
            // RealTimeHeadViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public RecommendInfo getItem(int position) {
        // Out-of-range positions, including the footer's, return null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    private void markAsRead(RecyclerView.ViewHolder viewHolder, RecommendInfo recommendInfo) {
        ((RealTimeNormalViewHolder) viewHolder).content.setTextColor(Color.parseColor("#999999"));
        // The flag is kept in KvStore, so the row stays grey on later binds.
        KvStore.putBoolean3(readNewsKey, recommendInfo.newsId, true);
    }

}
