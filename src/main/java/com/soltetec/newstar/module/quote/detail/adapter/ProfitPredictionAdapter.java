/*
 * Feeds a RecyclerView with a profit forecast table whose first row is always a header and whose
 * later rows each show one ReportProfitInfo from the list given to setProfitList. getItemViewType
 * maps position 0 to type 0 and every other position to type 1. onCreateViewHolder inflates the
 * header or item layout for that type, and onBindViewHolder fills it, reading the list at position
 * minus one. With no list the adapter still reports one row, so the header appears before any data
 * arrives.
 */
package com.soltetec.newstar.module.quote.detail.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.R;
import com.sina.ggt.httpprovider.data.quote.ReportProfitInfo;

import java.util.List;

public class ProfitPredictionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept so the header bind can resolve the highlight color from resources.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<ReportProfitInfo> profitList;

    public ProfitPredictionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // The count is the list size plus one for the header, so three forecasts give four rows
        // and a null list gives the header alone.
        if (profitList != null) {
            return profitList.size() + 1;
        }
        return 1;
    }

    public void setProfitList(List<ReportProfitInfo> profitList) {
        // Replaces the list reference and redraws every row; passing null leaves only the header.
        this.profitList = profitList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProfitHeaderHolder) {
            ProfitHeaderHolder prifitHeaderHolder = (ProfitHeaderHolder) holder;
            // Each header label ends in the same character, and the span colors only that last
            // character: offsets 3 to 4 in the four-character ROE and EPS labels, and 2 to 3 in
            // the three-character PE label.
            SpannableStringBuilder roeSpan = new SpannableStringBuilder("ROE预");
            SpannableStringBuilder epsSpan = new SpannableStringBuilder("EPS预");
            SpannableStringBuilder peSpan = new SpannableStringBuilder("PE预");
            roeSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_quote_red)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            epsSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_quote_red)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            peSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_quote_red)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            prifitHeaderHolder.roeView.setText(roeSpan);
            prifitHeaderHolder.epsView.setText(epsSpan);
            prifitHeaderHolder.peView.setText(peSpan);
        } else {
            // Rows after the header come from the list, so nothing is bound without one.
            if (profitList == null) {
                return;
            }
            // Shifted by one because position 0 is the header, so position 1 reads element 0.
            ReportProfitInfo reportProfitInfo = profitList.get(position - 1);
            ProfitItemHolder profitItemHolder = (ProfitItemHolder) holder;
            profitItemHolder.timeView.setText(reportProfitInfo.foreYear);
            // The string fields are parsed as floats and rounded for display: ROE to two decimals
            // with a percent sign ("15.126" shows "15.13%"), EPS to three and PE to two.
            // String.format without a locale uses the default locale, so the decimal separator
            // follows it.
            profitItemHolder.roeView.setText(String.format("%.2f", Float.parseFloat(reportProfitInfo.roe)) + "%");
            profitItemHolder.epsView.setText(String.format("%.3f", Float.parseFloat(reportProfitInfo.eps)));
            profitItemHolder.peView.setText(String.format("%.2f", Float.parseFloat(reportProfitInfo.pe)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes only from position 0 in getItemViewType.
        if (viewType == 0) {
            return new ProfitHeaderHolder(inflater.inflate(R.layout.item_child_header_profit_prediction, parent, false));
        }
        return new ProfitItemHolder(inflater.inflate(R.layout.item_child_item_profit_prediction, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Its three labels are fixed text that is rebuilt and set on every bind.
     */
    class ProfitHeaderHolder extends RecyclerView.ViewHolder {
        private TextView roeView;
        private TextView epsView;
        private TextView peView;

        public ProfitHeaderHolder(View itemView) {
            super(itemView);
            roeView = itemView.findViewById(R.id.tv_roe);
            epsView = itemView.findViewById(R.id.tv_eps);
            peView = itemView.findViewById(R.id.tv_pe);
        }
    }

    class ProfitItemHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView roeView;
        private TextView epsView;
        private TextView peView;

        public ProfitItemHolder(View itemView) {
            super(itemView);
            // The time view id is taken from a different R class than the other three ids.
            timeView = itemView.findViewById(com.soltetec.uranus.R.id.tv_time);
            roeView = itemView.findViewById(R.id.tv_roe);
            epsView = itemView.findViewById(R.id.tv_eps);
            peView = itemView.findViewById(R.id.tv_pe);
        }
    }
}
