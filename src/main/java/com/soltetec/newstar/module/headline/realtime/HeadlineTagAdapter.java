/*
 * Shows a row of tags in a RecyclerView and passes taps to a listener. Each bind paints a named
 * tag with red text and the selected background when isSelected is set, and dark text with the
 * normal background otherwise. The adapter never changes isSelected itself, so the highlight
 * changes only when the flag is updated and the row is bound again.
 */
package com.soltetec.newstar.module.headline.realtime;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.HeadlineRealTimeTag;

import java.util.ArrayList;
import java.util.List;

public class HeadlineTagAdapter extends RecyclerView.Adapter<HeadlineTagAdapter.TagViewHolder> {

    private List<HeadlineRealTimeTag> tags = new ArrayList<>();
    private OnTagClickListener tagClickListener;
    /**
     * Used only to read colors while binding.
     */
    private Context context;

    public HeadlineTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.item_headline_real_time_tag, parent, false)));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        HeadlineRealTimeTag tag = tags.get(position);
        Resources resources = context.getResources();
        // A null tag or a tag without a name is shown empty, unselected and not clickable.
        if (tag != null && !TextUtils.isEmpty(tag.name)) {
            holder.tagText.setText(tag.name);
            holder.tagText.setOnClickListener(v -> onTagClicked(tag, v));
            // Text color and background are both set from isSelected on every bind, so a recycled
            // holder never keeps the look of its previous tag.
            holder.tagText.setTextColor(resources.getColor(tag.isSelected ? R.color.common_brand_red : R.color.common_text_dark));
            holder.tagText.setBackgroundResource(tag.isSelected ? R.drawable.bg_headline_tag_select : R.drawable.bg_headline_tag_normal);
        } else {
            holder.tagText.setText("");
            // Clearing the listener stops a recycled holder from reporting the tag it showed
            // before.
            holder.tagText.setOnClickListener(null);
            holder.tagText.setTextColor(resources.getColor(R.color.common_text_dark));
            holder.tagText.setBackgroundResource(R.drawable.bg_headline_tag_normal);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return tags == null ? 0 : tags.size();
    }

    /**
     * A listener must be set through setOnTagClickListener before any tag is tapped. The click is
     * then recorded with the analytics helper.
     */
    @SensorsDataInstrumented
    private void onTagClicked(HeadlineRealTimeTag tag, View view) {
        tagClickListener.onTagClick(tag);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        private final TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Receives the tapped tag object itself, including its current isSelected flag.
     */
    public interface OnTagClickListener {

        void onTagClick(HeadlineRealTimeTag tag);
    }
}
