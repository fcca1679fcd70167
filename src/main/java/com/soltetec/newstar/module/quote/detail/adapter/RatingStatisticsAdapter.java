/*
 * Lists analyst rating counts in a RecyclerView table whose first row is a header and whose later
 * rows each show one ReportRatingInfo. setRatingList replaces the data and redraws everything.
 * getItemViewType marks position 0 as the header type, and onCreateViewHolder inflates the
 * matching layout. Only item rows are bound, reading the list at position minus one. With no list
 * the adapter still shows the header alone.
 */
package com.soltetec.newstar.module.quote.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.R;
import com.sina.ggt.httpprovider.data.quote.ReportRatingInfo;

import java.util.List;

public class RatingStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ReportRatingInfo> ratingList;

    public RatingStatisticsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // The header adds one row, so four ratings give five rows and a null list gives one.
        if (ratingList != null) {
            return ratingList.size() + 1;
        }
        return 1;
    }

    public void setRatingList(List<ReportRatingInfo> ratingList) {
        // Passing null shrinks the table to just the header on the next layout.
        this.ratingList = ratingList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the header row is static and needs no binding
        if (!(holder instanceof RatingHeaderHolder)) {
            if (ratingList == null) {
                return;
            }
            // Offset by one for the header, so position 1 reads element 0.
            ReportRatingInfo reportRatingInfo = ratingList.get(position - 1);
            RatingItemHolder ratingItemHolder = (RatingItemHolder) holder;
            // foreYear counts months: 12 shows the one-year label, and any other value shows the
            // number with a months suffix, so 6 gives "6个月".
            if (12 == reportRatingInfo.foreYear) {
                ratingItemHolder.timeView.setText("1年内");
            } else {
                ratingItemHolder.timeView.setText(reportRatingInfo.foreYear+"个月");
            }
            // Each count is written as text with String.valueOf. The neutral column reads the
            // normal field and the reduction column reads the underweight field.
            ratingItemHolder.buyView.setText(String.valueOf(reportRatingInfo.buying));
            ratingItemHolder.overweightView.setText(String.valueOf(reportRatingInfo.overweight));
            ratingItemHolder.neutralView.setText(String.valueOf(reportRatingInfo.normal));
            ratingItemHolder.reductionView.setText(String.valueOf(reportRatingInfo.underweight));
            ratingItemHolder.sellView.setText(String.valueOf(reportRatingInfo.sell));
            ratingItemHolder.totalNumView.setText(String.valueOf(reportRatingInfo.total));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RatingHeaderHolder(inflater.inflate(R.layout.item_child_header_rating_statistics, parent, false));
        }
        return new RatingItemHolder(inflater.inflate(R.layout.item_child_item_rating_statistics, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * The cast below requires the header layout's root view to be a LinearLayout; otherwise it
     * throws ClassCastException.
     */
    class RatingHeaderHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;

        public RatingHeaderHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
        }
    }

    class RatingItemHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView buyView;
        private TextView overweightView;
        private TextView neutralView;
        private TextView reductionView;
        private TextView sellView;
        private TextView totalNumView;

        public RatingItemHolder(View itemView) {
            super(itemView);
            // The view ids come from two different R classes, so each id has to exist in the class
            // named here.
            timeView = itemView.findViewById(com.soltetec.uranus.R.id.tv_time);
            buyView = itemView.findViewById(com.soltetec.uranus.R.id.tv_buy);
            overweightView = itemView.findViewById(R.id.tv_overweight);
            neutralView = itemView.findViewById(R.id.tv_neutral);
            reductionView = itemView.findViewById(R.id.tv_reduction);
            sellView = itemView.findViewById(com.soltetec.uranus.R.id.tv_sell);
            totalNumView = itemView.findViewById(R.id.tv_total_num);
        }
    }
}
