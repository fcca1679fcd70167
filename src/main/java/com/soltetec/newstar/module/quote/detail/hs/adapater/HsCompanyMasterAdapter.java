/*
 * Lists company executives in a RecyclerView under a header row. Position 0 is type 1 and inflates
 * the title layout; every later position is a data row. A data row is filled from the master at
 * position - 1, taken through getMaster, with its name, duty and formatted share count. setMasters
 * swaps the list and redraws all rows.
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

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.NumberFormatUtils;
import com.sina.ggt.httpprovider.HsCompanyMasterResult;

import java.util.List;

public class HsCompanyMasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HsCompanyMasterResult.HsCompanyMaster> masters;

    @Override
    public int getItemCount() {
        // The extra row is the header. A null list yields the header alone, and an empty list also
        // gives 0 + 1 = 1.
        return masters != null? masters.size() +1: 1;
    }

    public HsCompanyMasterResult.HsCompanyMaster getMaster(int position){
        // Position p maps to index p - 1. With three masters, position 3 reads index 2 and
        // position 4 gives null, and the header at position 0 always gives null.
        return masters!=null&&masters.size()>position-1&&position-1>=0? masters.get(position-1):null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows use CompanyMasterTitleViewHolder, fail this check and are left as inflated.
        if(holder instanceof CompanyMasterViewHolder){
            CompanyMasterViewHolder companyMasterViewHolder = (CompanyMasterViewHolder) holder;
            HsCompanyMasterResult.HsCompanyMaster master = getMaster(position);
            if(master==null){
                return;
            }else{
                companyMasterViewHolder.nameView.setText(master.name);
                companyMasterViewHolder.positionView.setText(master.duty);
                // The share count passes through formatUnitZeroDigits and is shown without a unit
                // suffix.
                companyMasterViewHolder.numberView.setText(NumberFormatUtils.formatUnitZeroDigits(master.holdStockNum));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==1){
            View  view=  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_master_title,parent,false);
            return new CompanyMasterTitleViewHolder(view);
        }else{
            View  view=  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_master_data,parent,false);
            return new CompanyMasterViewHolder(view);
        }
    }

    public void setMasters(List<HsCompanyMasterResult.HsCompanyMaster> masters) {
        this.masters = masters;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 returns 1, which onCreateViewHolder turns into the header layout; every
        // other position returns 2 and gets a data row.
        return position==0? 1: 2;
    }

    static class CompanyMasterViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.soltetec.uranus.R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_position)
        TextView positionView;
        @BindView(R.id.tv_number)
        TextView  numberView;

        public CompanyMasterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static  class CompanyMasterTitleViewHolder extends RecyclerView.ViewHolder{

        public CompanyMasterTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
