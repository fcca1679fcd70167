/*
 * Lists company executives under a header row; each data row shows name, duty, an introduction
 * limited to three lines, reward and shareholding. onBindViewHolder fills the texts, posts
 * updateExpandState so line counts are read after layout, and attaches a click handler that calls
 * onExpandClick. expandedPositions is the state both paths share: a click adds or removes a
 * position, and every later bind of that position reads it to restore the look. updateExpandButton
 * sets the button's label and icon, and onExpandClick reads that label to decide whether to expand
 * or collapse.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.HsCompanyMasterResult;

import java.util.HashSet;
import java.util.List;

public class HsCompanyMasterDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HsCompanyMasterResult.HsCompanyMaster> masters;
    /**
     * Keyed by adapter position, not by holder, so a recycled holder reapplies the expanded look
     * of whichever row it is now showing.
     */
    private HashSet<Integer> expandedPositions = new HashSet<>(); // 记录展开的位置

    /**
     * Must run after the description has been laid out, because before layout getLineCount returns
     * 0 and getLayout returns null; onBindViewHolder posts it to the view for that reason.
     */
    private void updateExpandState(CompanyMasterViewHolder holder, int position) {
        int lineCount = holder.tvDescription.getLineCount();
        
        if (expandedPositions.contains(position)) {
            // 如果是展开状态
            holder.tvDescription.setMaxLines(Integer.MAX_VALUE);
            updateExpandButton(holder.tvExpandCollapse, false);  // 设置为收缩
        } else {
            // Collapsed rows fall into three cases: under three lines needs no button, exactly
            // three may be complete or cut off, and more than three always gets the expand button.
            // Each branch sets maxLines back to 3, since a holder recycled from an expanded row
            // still has the unlimited setting.
            if (lineCount < 3) {
                // 内容少于3行，隐藏按钮
                holder.tvExpandCollapse.setVisibility(View.GONE);
                holder.tvDescription.setMaxLines(3);
            } else if (lineCount == 3) {
                // 检查是否有省略号
                boolean hasEllipsis = holder.tvDescription.getLayout().getEllipsisCount(lineCount - 1) > 0;
                if (!hasEllipsis) {
                    holder.tvExpandCollapse.setVisibility(View.GONE);
                    holder.tvDescription.setMaxLines(3);
                } else {
                    // 有省略号，显示按钮
                    holder.tvDescription.setMaxLines(3);
                    updateExpandButton(holder.tvExpandCollapse, true);  // 设置为展开
                }
            } else {
                // 超过3行，显示按钮
                holder.tvDescription.setMaxLines(3);
                updateExpandButton(holder.tvExpandCollapse, true);  // 设置为展开
            }
        }
    }

    @SensorsDataInstrumented
    private void onExpandClick(CompanyMasterViewHolder holder, int position, View v) {
        // The button label holds the current state. "展开" means the row is collapsed, so a click
        // expands it and records the position; any other label collapses it and removes the
        // position.
        if (holder.tvExpandCollapse.getText().toString().equals("展开")) {
            // 展开操作
            holder.tvDescription.setMaxLines(Integer.MAX_VALUE);
            updateExpandButton(holder.tvExpandCollapse, false);  // 设置为收缩
            expandedPositions.add(position);
        } else {
            // 收缩操作
            holder.tvDescription.setMaxLines(3);
            updateExpandButton(holder.tvExpandCollapse, true);  // 设置为展开
            expandedPositions.remove(position);
        }
        // Reports the click to the analytics SDK after the expand or collapse has been applied.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With isExpand true, the button offers expansion: label "展开" and the spread icon on the
     * right. With false, it shows "收缩" and the fold icon. Both drawables are loaded on every call,
     * and the button is always made visible, undoing a GONE set for short text.
     */
    private void updateExpandButton(TextView button, boolean isExpand) {
        Resources resources = button.getResources();
        Drawable expandDrawable = resources.getDrawable(R.mipmap.ggt_ic_optional_spread);
        Drawable collapseDrawable = resources.getDrawable(R.mipmap.ggt_ic_optional_fold);

        // 根据状态设置对应的文本和图标
        button.setText(isExpand ? "展开" : "收缩");
        // 展开时显示收缩图标,收缩时显示展开图标
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, isExpand ? expandDrawable : collapseDrawable, null);
        
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // One row more than the masters, for the header; a null or empty list shows only the
        // header.
        return masters != null ? masters.size() + 1 : 1;
    }

    public HsCompanyMasterResult.HsCompanyMaster getMaster(int position) {
        // Maps position p to index p - 1, returning null for the header at 0 and for any position
        // past the end of the list.
        return masters != null && masters.size() > position - 1 && position - 1 >= 0 
            ? masters.get(position - 1) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder is not a CompanyMasterViewHolder, so header rows are left as inflated.
        if (holder instanceof CompanyMasterViewHolder) {
            CompanyMasterViewHolder companyMasterViewHolder = (CompanyMasterViewHolder) holder;
            HsCompanyMasterResult.HsCompanyMaster master = getMaster(position);
            if (master == null) {
                return;
            }
            companyMasterViewHolder.itemView.getContext();
            companyMasterViewHolder.nameView.setText(master.name);
            companyMasterViewHolder.positionView.setText(master.duty);
            
            // 设置介绍文本
            companyMasterViewHolder.tvDescription.setText(master.introduction);
            companyMasterViewHolder.tvMoney.setText(NumberFormatUtils.formatUnitZeroDigits(master.reward)+"元");
            companyMasterViewHolder.tvStockNum.setText(NumberFormatUtils.formatUnitZeroDigits(master.holdStockNum)+"股");
            
            // 检查是否需要显示展开按钮
            companyMasterViewHolder.tvDescription.post(() -> {
                // Deferred until the new text is laid out so the line count reflects it; position
                // is the value captured when this bind ran.
                updateExpandState(companyMasterViewHolder, position);
            });
            
            // 设置展开/收缩按钮点击事件
            companyMasterViewHolder.tvExpandCollapse.setOnClickListener(v -> {
            // Setting the listener on each bind replaces the one from this holder's previous row,
            // so a click toggles the row currently shown.
            onExpandClick(companyMasterViewHolder, position, v);

            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 is produced only for position 0 and gets the header layout; every other
        // position gets the detail row and its ButterKnife-bound holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_master_detail_header, parent, false);
            return new CompanyMasterDetailTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_master_detail, parent, false);
            return new CompanyMasterViewHolder(view);
        }
    }

    public void setMasters(List<HsCompanyMasterResult.HsCompanyMaster> masters) {
        this.masters = masters;
        // Redraws every row, and each posted updateExpandState then re-measures its description.
        // expandedPositions is left unchanged, so expanded positions stay expanded.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    static class CompanyMasterViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.soltetec.uranus.R.id.tv_name)
        TextView nameView;
        @BindView(R.id.tv_position)
        TextView positionView;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_expand_collapse)
        TextView   tvExpandCollapse;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(com.soltetec.uranus.R.id.tv_stock_num)
        TextView  tvStockNum;

        public CompanyMasterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CompanyMasterDetailTitleViewHolder extends RecyclerView.ViewHolder {
        public CompanyMasterDetailTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
