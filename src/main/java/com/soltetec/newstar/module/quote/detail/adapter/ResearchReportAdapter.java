/*
 * Shows a list of research reports in a RecyclerView, followed by one footer row. The list comes
 * in through the constructor or updateData, and updateData also sets hasMore, which picks the
 * footer text. getItemViewType marks the position equal to the list size as footer type 1 and
 * every earlier position as report type 0. Binding a report row fills in the title, organization,
 * target price, time and rating icon. It also sets a click handler that passes the report to the
 * registered OnItemClickListener2 and records the click with the Sensors analytics helper. With a
 * null list there is a single report-type row, and it is left unbound.
 */
package com.soltetec.newstar.module.quote.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.quote.ResearchReportListInfo;

import java.util.List;

public class ResearchReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ResearchReportListInfo> reportList;
    /**
     * Only affects the footer text. It stays false until updateData sets it.
     */
    private boolean hasMore;
    /**
     * Public field that can also be set through setOnItemClickListener; while it is null, clicks
     * are only tracked.
     */
    public OnItemClickListener2 listener;

    public ResearchReportAdapter(Context context, List<ResearchReportListInfo> reportList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reportList = reportList;
    }

    @SensorsDataInstrumented
    private void handleItemClick(ResearchReportListInfo item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        // Report count plus one for the footer, so 10 reports give 11 rows with the footer at
        // position 10.
        if (reportList != null) return reportList.size() + 1;
        else return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 reports, positions 0 to 9 are reports and 10 is the footer. Unlike the table
        // adapters, report positions index the list directly with no offset.
        if (reportList != null && position == reportList.size()) return 1;
        else return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReportItemHolder) {

            if (reportList == null) return;

            final ResearchReportListInfo item = reportList.get(position);

            ReportItemHolder innerholder = (ReportItemHolder) holder;
            // Views are looked up on every bind instead of being cached in the holder. The ids mix
            // the uranus and newstar R classes.
            TextView tv_title = innerholder.itemView.findViewById(R.id.tv_title);
            TextView tv_name = innerholder.itemView.findViewById(R.id.tv_name);
            ImageView tv_tag = innerholder.itemView.findViewById(com.soltetec.newstar.R.id.iv_tag);
            TextView tv_target_price_tip = innerholder.itemView.findViewById(com.soltetec.newstar.R.id.tv_target_price_tip);
            TextView tv_target_price = innerholder.itemView.findViewById(com.soltetec.newstar.R.id.tv_target_price);
            TextView tv_time = innerholder.itemView.findViewById(R.id.tv_time);

            tv_title.setText(item.title);
            // An empty or null organization name falls back to a generic research-report label.
            if (TextUtils.isEmpty(item.orgName)) {
                tv_name.setText("研报");
            } else {
                tv_name.setText(item.orgName);
            }
            tv_target_price_tip.setText("目标价：");
            // A null or non-numeric tarPrice shows as empty text. For example, "12.5" shows
            // "12.50".
            try {
                tv_target_price.setText(String.format("%.2f", Float.parseFloat(item.tarPrice)));
            } catch (NumberFormatException | NullPointerException e) {
                tv_target_price.setText("");
            }


            // Only the exact string "0" hides the target price. "0.00", an empty string or null
            // keep both views visible, and the last two show empty text.
            if ("0".equals(item.tarPrice)) {
                tv_target_price_tip.setVisibility(View.GONE);
                tv_target_price.setVisibility(View.GONE);
            } else {
                tv_target_price_tip.setVisibility(View.VISIBLE);
                tv_target_price.setVisibility(View.VISIBLE);
            }

            tv_time.setText(TimeFormatter.formatTimestampText(item.publishDate));

            // Rating codes 1, 2, 3, 5 and 7 each pick an icon, and any other code hides the tag.
            // The hide in the default case keeps a recycled row from showing the previous report's
            // icon.
            switch (item.ratingId) {
                case "1":
                    //卖出标识
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setImageResource(com.soltetec.newstar.R.mipmap.ic_research_report_sell);
                    break;
                case "2":
                    //减持标识
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setImageResource(com.soltetec.newstar.R.mipmap.ic_research_report_reduction);
                    break;
                case "3":
                    //中立标识
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setImageResource(com.soltetec.newstar.R.mipmap.ic_research_report_neutral);
                    break;
                case "5":
                    //增持标识
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setImageResource(com.soltetec.newstar.R.mipmap.ic_research_report_overweight);
                    break;
                case "7":
                    //买入标识
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setImageResource(com.soltetec.newstar.R.mipmap.ic_research_report_buy);
                    break;
                default:
                    tv_tag.setVisibility(View.GONE);
                    break;
            }


            // A fresh listener is set on every bind, so a recycled row forwards the report it
            // currently shows.
            innerholder.itemView.setOnClickListener(v -> handleItemClick(item, v));
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer text follows the hasMore value from the latest updateData call.
            if (hasMore) {
                footerHolder.bottomText.setText("加载更多");
            } else {
                footerHolder.bottomText.setText("没有更多了");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0 and 1 here must match the values returned by getItemViewType.
        if (viewType == 0)
            return new ReportItemHolder(inflater.inflate(com.soltetec.newstar.R.layout.item_latest_research_report, parent, false));
        else if (viewType == 1)
            return new FooterHolder(inflater.inflate(com.soltetec.newstar.R.layout.common_footer_layout, parent, false));
        else
            return null;
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        private TextView bottomText;

        public FooterHolder(View itemView) {
            super(itemView);
            bottomText = itemView.findViewById(com.soltetec.newstar.R.id.tv_bottom_text);
        }
    }

    class ReportItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;

        /**
         * The cast requires the report layout's root view to be a LinearLayout; otherwise it
         * throws ClassCastException.
         */
        public ReportItemHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
        }
    }


    /**
     * Receives the report whose row was tapped.
     */
    public interface OnItemClickListener2 {
        void onItemClick(ResearchReportListInfo item);
    }

    /**
     * 刷新适配器数据
     *
     * @param ReportList 研报列表
     * @param hasMore    是否加载更多
     */
    public void updateData(List<ResearchReportListInfo> ReportList, boolean hasMore) {
        // Replaces the list reference and the footer state, then redraws every row.
        this.reportList = ReportList;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener2 listener) {
        // Replaces any previous listener; passing null stops forwarding while tracking continues.
        this.listener = listener;
    }

}
