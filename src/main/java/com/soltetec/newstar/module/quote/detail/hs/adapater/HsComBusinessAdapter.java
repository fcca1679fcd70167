/*
 * Shows main business composition entries in a RecyclerView, one row per entry with a colour
 * swatch, a class name and an income amount. setCompositions swaps the list and redraws
 * everything. onCreateViewHolder inflates a row whose holder binds its views through ButterKnife.
 * onBindViewHolder fetches the entry for the position through getComposition and fills the three
 * views.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.soltetec.newstar.R;
import com.sina.ggt.httpprovider.data.quote.HsIntroduceResult;

import java.util.List;

public class HsComBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HsIntroduceResult.HsIntroduce.MainBusinessComposition> compositions;


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached to a RecyclerView before
        // setCompositions is ever called.
        return compositions == null ?  0 :compositions.size();
    }

    /**
     * Returns null rather than throwing when the list is null or the position is at or past its
     * end; onBindViewHolder then leaves the row unfilled.
     */
    public HsIntroduceResult.HsIntroduce.MainBusinessComposition getComposition(int position) {
        return compositions!=null&&compositions.size()>position? compositions.get(position):null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HsIntroduceResult.HsIntroduce.MainBusinessComposition composition =  getComposition(position);
        if(composition==null) return;
        HsComBusinessViewHolder hsComBusinessViewHolder = (HsComBusinessViewHolder) holder;
        hsComBusinessViewHolder.colorView.setBackgroundColor(composition.color);
        hsComBusinessViewHolder.nameView.setText(composition.className);
        // The income is multiplied by 10000 and formatted with precision 2. A negative value has
        // its magnitude formatted and a minus sign put in front, so -1.5 becomes "-" plus the
        // formatted result for 15000, while 1.5 gives the formatted result for 15000 alone.
        double money = Double.valueOf(composition.tcoreBizIncome);
        if(money < 0) {
            hsComBusinessViewHolder.moneyView.setText("-"+com.soltetec.newstar.base.utils.NumberFormatUtils.formatUnitWithPrecision(Math.abs(money) * 10000, 2));
        } else {
            hsComBusinessViewHolder.moneyView.setText(com.soltetec.newstar.base.utils.NumberFormatUtils.formatUnitWithPrecision(money*10000,2));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_corebiz_incrto,parent,false);
        return new HsComBusinessViewHolder(view);
    }

    /**
     * Holds the caller's list by reference and redraws every row; later changes made to that list
     * appear only after another notify call.
     */
    public void setCompositions(List<HsIntroduceResult.HsIntroduce.MainBusinessComposition> compositions) {
        this.compositions = compositions;
        notifyDataSetChanged();
    }

    static class HsComBusinessViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.color)
        View colorView;
        @BindView(com.soltetec.uranus.R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_money)
        TextView moneyView;
        public HsComBusinessViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
