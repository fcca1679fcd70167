/*
 * Renders a questionnaire as a list of title rows and checkable option rows, choosing the row kind
 * from each QuestionData's type. On option rows, the checkbox and the item's checked flag stay in
 * step. Toggling either the checkbox or the surrounding row writes the new state back into
 * dataList and reports it to the OnCheckChangeListener.
 */
package com.soltetec.newstar.module.ai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.QuestionData;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class QuestionnaireAdapter extends RecyclerView.Adapter<QuestionnaireAdapter.QuestionnaireViewHolder> {

    private final Context context;
    private List<QuestionData> dataList;

    private OnCheckChangeListener onCheckChangeListener;

    public QuestionnaireAdapter(Context context, List<QuestionData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // dataList is held as given, so the count follows any changes the caller makes to that
        // list.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a title row; any other value is treated as an option row, both here and in
        // onCreateViewHolder.
        return dataList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(QuestionnaireViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final int viewType = getItemViewType(position);
        final CheckBox checkBox = holder.checkBox;
        if (viewType == 1) {
            // title
            if (holder.contentView != null) {
                holder.contentView.setText(dataList.get(position).getText());
            }
        }else{
            checkBox.setText(dataList.get(position).getText());
            // The old listener is removed before the checked state is restored; otherwise a
            // recycled holder's listener would write that state into the item it was last bound
            // to.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(dataList.get(position).isChecked());
            // position is captured at bind time, so it stays correct only until items are inserted
            // or removed without a rebind.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(position, checkBox, buttonView, isChecked));
            holder.container.setOnClickListener(v -> onContainerClick(checkBox, position, v));
        }
    }

    @SensorsDataInstrumented
    private void onCheckedChanged(int position, CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
        dataList.get(position).setChecked(isChecked);
        if (onCheckChangeListener != null) {
            // Reports only the new state of this checkbox, not which item changed or how many
            // items are checked.
            onCheckChangeListener.onCheckChanged(checkBox.isChecked());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @SensorsDataInstrumented
    private void onContainerClick(CheckBox checkBox, int position, View v) {
        // setChecked fires onCheckedChanged, which already stores the state and notifies the
        // listener; the next line writes the same value again.
        checkBox.setChecked(!checkBox.isChecked());
        dataList.get(position).setChecked(checkBox.isChecked());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public QuestionnaireViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Title rows use their own layout, and every other type shares the option layout.
        if (viewType == 1) {
            // title
            view = LayoutInflater.from(context).inflate(R.layout.item_questionnaire_title, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_questionnaire, parent, false);
        }
        return new QuestionnaireViewHolder(view);
    }

    class QuestionnaireViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;
        private final TextView contentView;
        private final ConstraintLayout container;

        public QuestionnaireViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.circle_checkbox);
            this.contentView = itemView.findViewById(com.soltetec.uranus.R.id.tv_content);
            this.container = itemView.findViewById(R.id.cl_questionnaire);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener {
        /**
         * Called with the checkbox state after each change to an option.
         */
        void onCheckChanged(boolean isChecked);
    }
}
