/*
 * Lists dividend distributions under a fixed title row. getItemViewType marks position 0 as type
 * 1, and onCreateViewHolder inflates the title layout for it and the data layout for every other
 * position. onBindViewHolder fills only data rows, taking the entry at position - 1 through
 * getDividend and showing its placeYear, actTotalLotrt and exRightDate values. setDividends
 * replaces the list and redraws all rows.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.sina.ggt.httpprovider.data.quote.HsIntroduceResult;

import java.util.List;

/**
 * 个股分红
 */
public class HsComDividentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HsIntroduceResult.HsIntroduce.DividendsDistribution> dividends;
    private ThemeProvider provider;

    public HsComDividentAdapter(ThemeProvider provider) {
        this.provider = provider;
    }

    @Override
    public int getItemCount() {
        // There is always at least one row, for the title: a null or empty list gives 1, and a
        // list of n entries gives n + 1.
        return dividends!=null&&!dividends.isEmpty()? dividends.size()+1: 1;
    }

    public HsIntroduceResult.HsIntroduce.DividendsDistribution getDividend(int position) {
        // Shifts by one for the title row, so position 1 reads index 0 and position n reads index
        // n - 1. Position 0, a null list, or a position beyond the list gives null.
        return position-1>=0&& dividends!=null&&dividends.size()>position-1? dividends.get(position-1):null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Title rows use DividentTitleViewHolder, fail this check and keep their inflated layout
        // unchanged.
        if(holder instanceof ComDividentViewHolder) {
            HsIntroduceResult.HsIntroduce.DividendsDistribution dividend = getDividend(position);
            if(dividend==null) return;
            ComDividentViewHolder dividentViewHolder = (ComDividentViewHolder) holder;
            dividentViewHolder.timeView.setText(dividend.placeYear);
            dividentViewHolder.contentView.setText(dividend.actTotalLotrt);
            dividentViewHolder.fqTimeView.setText(dividend.exRightDate);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 comes only from position 0 in getItemViewType; all other positions get the
        // data layout and a ButterKnife-bound holder.
        if(viewType==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divident_title,parent,false);
            return new DividentTitleViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divident_data,parent,false);
            return new ComDividentViewHolder(view);
        }
    }

    /**
     * Replaces the list reference and redraws every row, the title row included.
     */
    public void setDividends(List<HsIntroduceResult.HsIntroduce.DividendsDistribution> dividends) {
        this.dividends = dividends;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position==0? 1: 2;
    }

    static class ComDividentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_divident_container)
        LinearLayout dividengContainerView;
        @BindView(com.soltetec.uranus.R.id.tv_time)
        TextView timeView;
        @BindView(com.soltetec.uranus.R.id.tv_content)
        TextView contentView;
        @BindView(R.id.tv_fq_time)
        TextView fqTimeView;

        public ComDividentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static  class DividentTitleViewHolder extends RecyclerView.ViewHolder{

        public DividentTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

}
