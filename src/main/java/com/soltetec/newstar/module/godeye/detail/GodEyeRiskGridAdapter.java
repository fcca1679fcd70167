/*
 * Feeds risk-category tiles to a GridView and recycles each tile's views through a ViewHolder
 * stored in its tag. A tile with a positive riskCount shows a count badge and forwards clicks to
 * the listener. Any other tile hides the badge and drops its click handler, so a recycled view
 * never keeps a stale one.
 */
package com.soltetec.newstar.module.godeye.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.godeye.GodEyeDetailBlackListResult;

import java.util.ArrayList;
import java.util.List;

public class GodEyeRiskGridAdapter extends BaseAdapter {

    private List<GodEyeDetailBlackListResult.Category> categories = new ArrayList<>();
    private Context context;
    /**
     * Null until setListener is called; clicks are ignored while it is null.
     */
    private OnCategoryClickListener listener;

    public GodEyeRiskGridAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<GodEyeDetailBlackListResult.Category> categories) {
        // A null list becomes an empty one; otherwise the caller's list is kept by reference, not
        // copied.
        this.categories = categories == null ? new ArrayList<>() : categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across list changes.
        return position;
    }

    private static class ViewHolder {
        protected ImageView iconView;
        protected TextView titleView;
        protected TextView riskNumView;
        protected View riskNumContainer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new tile is inflated with the parent for layout params but not attached. A recycled
        // tile reuses the holder from its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_god_eye_detail_risk_grid, parent, false);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.titleView = (TextView) convertView.findViewById(com.soltetec.uranus.R.id.tv_text);
            holder.riskNumView = (TextView) convertView.findViewById(R.id.tv_risk_num);
            holder.riskNumContainer = convertView.findViewById(R.id.fl_risk_num_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the position is outside the list, the view is returned without binding, keeping any
        // earlier tile's content.
        if (categories == null || categories.isEmpty() || position >= categories.size()) return convertView;
        GodEyeDetailBlackListResult.Category category = categories.get(position);
        Context context = convertView.getContext();
        Glide.with(context)
                .asDrawable()
                .load(category.image)
                .into(holder.iconView);
        holder.titleView.setText(category.name);
        // A count of zero or less hides the badge and makes the tile unclickable.
        if (category.riskCount > 0) {
            holder.riskNumContainer.setVisibility(View.VISIBLE);
            holder.riskNumView.setText(context.getString(R.string.godeye_risk_num, category.riskCount));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        // The category is read from the list at click time, so a list replaced
                        // after binding yields the new list's entry at that position.
                        listener.onCategoryClick(categories.get(position));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.riskNumContainer.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(GodEyeDetailBlackListResult.Category category);
    }
}
