/*
 * Shows selected research reports as a RecyclerView list grouped under sticky date headers, with
 * one footer row after the last report. Row positions map straight onto reportList indexes:
 * getItemCount adds the footer slot, getItemViewType marks it, and getHeaderId turns each report's
 * showTime into a day key so reports from the same day share one header. Binding fills the title,
 * institute, unlock hint, picture and divider from a RecommendInfo. A tap on a row goes through
 * onStockClick to an OnReportClickListener set from outside.
 */
package com.soltetec.newstar.module.report.research;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorneza.data.Stock;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.httpprovider.data.RecommendStock;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@NBSInstrumented
public class SelectedResearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<SelectedResearchAdapter.HeaderViewHolder> {

    private Activity activity;
    /**
     * View type of report rows. onCreateViewHolder treats every other type, here only footerType,
     * as the footer.
     */
    private int itemType = 0;
    private int footerType = -1;
    /**
     * Held by reference, not copied, and must be non-null, since every count and lookup calls
     * size() on it.
     */
    private List<RecommendInfo> reportList = new ArrayList<>();
    OnReportClickListener listener;

    public SelectedResearchAdapter(Activity activity, List<RecommendInfo> list) {
        this.activity = activity;
        this.reportList = list;
    }

    private long getShowTime(int position) {
        RecommendInfo recommendInfo = getRecommendInfo(position);
        if (recommendInfo == null) {
            return 0;
        }
        return recommendInfo.showTime;
    }

    /**
     * Returns null instead of throwing for positions outside the list, such as the footer slot, so
     * callers can skip them.
     */
    private RecommendInfo getRecommendInfo(int position) {
        if (position >= 0 && position < reportList.size()) {
            return reportList.get(position);
        }
        return null;
    }

    /**
     * Formats showTime as yyyyMMdd in the default time zone and parses it as a number. Every
     * report on the same calendar day therefore yields the same key, and the sticky header changes
     * only when the day changes. A missing item falls back to time 0.
     */
    private long getDateKey(int position) {
        long time = getRecommendInfo(position) != null ? getRecommendInfo(position).showTime : 0;
        String date = new DateTime(time).toString("yyyyMMdd");
        return Long.parseLong(date);
    }

    @Override
    public int getItemCount() {
        // With 3 reports this returns 4, position 3 being the footer. An empty list gives 0, so a
        // footer never shows on its own.
        if (reportList.size() > 0) {
            return reportList.size() + 1;
        } else {
            return reportList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (reportList.size() > 0 && position == reportList.size()) {
            return footerType;
        } else {
            return itemType;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // NO_ID keeps a header off the footer row.
        if (getItemViewType(position) == footerType) return RecyclerView.NO_ID;
        if (getItemCount() == 0) return RecyclerView.NO_ID;
        return getDateKey(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReportViewHolder) {
            RecommendInfo recommendInfo = getRecommendInfo(position);
            if (recommendInfo == null) return;

            ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
            reportViewHolder.titleText.setText(recommendInfo.introduction);

            // The attribute's stock field is a JSON array of RecommendStock. Only its first entry
            // is used, for the institute name and the click target, and the text falls back to 研报
            // whenever no name can be found.
            if (recommendInfo.attribute != null && !TextUtils.isEmpty(recommendInfo.attribute.stock)) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<RecommendStock>>() {
                }.getType();
                // Parsed again on every bind, through NBSGsonInstrumentation's fromJson wrapper
                // around Gson.
                List<RecommendStock> stockList = (List<RecommendStock>) NBSGsonInstrumentation.fromJson(gson, recommendInfo.attribute.stock, type);
                RecommendStock stock = null;
                if (stockList != null && stockList.size() > 0) {
                    stock = stockList.get(0);
                    if (stock != null && !TextUtils.isEmpty(stock.orgName)) {
                        reportViewHolder.instituteText.setText(stock.orgName);
                    } else {
                        reportViewHolder.instituteText.setText("研报");
                    }
                } else {
                    reportViewHolder.instituteText.setText("研报");
                }
                // Copied to an effectively final local so the lambda can capture it. It may still
                // be null, which onStockClick handles.
                RecommendStock finalStock = stock;
                reportViewHolder.container.setOnClickListener(view -> onStockClick(finalStock, recommendInfo, view));
            } else {
                reportViewHolder.instituteText.setText("研报");
                // Clears any listener left over from the row's earlier binding, since holders are
                // recycled.
                reportViewHolder.container.setOnClickListener(null);
            }

            // 未登录，显示解锁全文及解锁人数；已登录，隐藏
            if (!UserHelper.getInstance().isLogin()) {
                reportViewHolder.unlockText.setVisibility(View.VISIBLE);
                long hitCount = recommendInfo.hitCount;
                // Counts of ten thousand or more are shown in units of 万 with two decimals. For
                // example, 12345 becomes 1.2345, formatted as 1.23, giving 解锁全文 (1.23万人已解锁).
                if (hitCount >= 10000) {
                    String formatTip = String.format("%.2f", (float) ((double) hitCount / 10000.0));
                    formatTip += "万";
                    reportViewHolder.unlockText.setText("解锁全文 (" + formatTip + "人已解锁)");
                } else {
                    reportViewHolder.unlockText.setText("解锁全文 (" + recommendInfo.hitCount + "人已解锁)");
                }
            } else {
                reportViewHolder.unlockText.setVisibility(View.GONE);
            }

            if (recommendInfo.attribute != null) {
                String imageUrl = recommendInfo.attribute.wenzhangpeitu;
                // The placeholder shows until the picture loads. The picture is then
                // center-cropped and given rounded corners of radius 4.
                ImageLoader2.with(activity).load(imageUrl).placeholder(R.mipmap.placeholder_home_ad_banner_2)
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(4)))
                        .into(reportViewHolder.imageView);
            } else {
                // Clearing stops a recycled holder from showing the previous report's picture.
                ImageLoader2.with(activity).clear(reportViewHolder.imageView);
            }

            // Compared with the last report index rather than getItemCount, because the footer
            // follows that row.
            if (position == reportList.size() - 1) {
                // 最后一项不显示分割线
                reportViewHolder.divider.setVisibility(View.GONE);
            } else {
                reportViewHolder.divider.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof FooterViewHolder) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (itemType == viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_research_report, parent, false);
            return new ReportViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_point_detail_footer, parent, false);
            return new FooterViewHolder(rootView);
        }
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int position) {
        // Uses the showTime of the report at this position, or 0 if that position has no report.
        viewHolder.dateText.setText(TimeFormatter.formatDateSafe(getShowTime(position)));
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_research_report_header, parent, false);
        return new HeaderViewHolder(rootView);
    }

    /**
     * With no listener set, or no parsed stock, the click is only tracked. Otherwise the listener
     * gets the report, the stock's reportId and a new Stock whose name is the institute name.
     * trackViewOnClick runs exactly once on each path.
     */
    @SensorsDataInstrumented
    private void onStockClick(RecommendStock stock, RecommendInfo recommendInfo, View view) {

        if (listener != null) {
            Stock stockQuote = new Stock();
            if (stock == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            stockQuote.name = stock.orgName;
            listener.onReportClick(recommendInfo, stock.reportId, stockQuote);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Replaces the list reference and redraws every row and header.
     */
    public void setReportList(List<RecommendInfo> list) {
        this.reportList = list;
        notifyDataSetChanged();
    }

    public void setListener(OnReportClickListener listener) {
        this.listener = listener;
    }


    static class ReportViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView instituteText;
        private ImageView imageView;
        private TextView unlockText;
        private View divider;
        private LinearLayout container;

        public ReportViewHolder(View itemView) {
            super(itemView);
            // Title, image and container ids come from the com.soltetec.uranus R class. The others
            // come from this app's R.
            titleText = itemView.findViewById(com.soltetec.uranus.R.id.tv_title);
            instituteText = itemView.findViewById(R.id.tv_institute);
            imageView = itemView.findViewById(com.soltetec.uranus.R.id.iv_image);
            unlockText = itemView.findViewById(R.id.tv_unlock_number);
            divider = itemView.findViewById(R.id.line);
            container = itemView.findViewById(com.soltetec.uranus.R.id.ll_container);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_head_date);
        }
    }

    /**
     * Receives a tapped report, the reportId from its first parsed stock, and a Stock carrying
     * only that entry's orgName as its name.
     */
    public interface OnReportClickListener {
        void onReportClick(RecommendInfo recommendInfo, String reportId, Stock stock);
    }
}
