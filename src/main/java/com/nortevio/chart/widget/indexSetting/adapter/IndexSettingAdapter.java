/*
 * Edits an indicator's integer parameters on a working copy and writes them back only on confirm.
 * prepare must run before createView, which reads the copy's length. The row buttons change the
 * copy and its value labels in place, and default reloads the copy from the indicator's defaults.
 * Confirm hands a fresh clone to the indicator, then notifies the item listener and then each
 * attached callback. The indicator object is looked up by type on every access rather than held.
 */
package com.nortevio.chart.widget.indexSetting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.gesture.IndexItemListener;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.widget.indexSetting.AddOrSubtractButtonLayout.ChangeAction;
import com.nortevio.chart.widget.indexSetting.listener.SettingListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the parameter panel of one indicator: a row per parameter with minus and plus buttons
 * (from 1 up to the parameter's limit), and default, cancel and confirm buttons. Confirm stores
 * the values in the indicator's parameters and reports the type to the item listener, with the
 * host tab strip as the view. Every button is reported to the setting listener as its action.
 */
public class IndexSettingAdapter {

    /**
     * Attached callbacks hear onAccept after confirm and onCancel after cancel; the other buttons
     * call neither.
     */
    public interface IndexItemCallback {
        void onAccept(IndexSettingAdapter adapter);

        void onCancel(IndexSettingAdapter adapter);
    }

    public interface OnItemListener {
        void onValueSelected(View v, String value);
    }

    private final Context context;
    private final String indexType;
    /**
     * This is a HashSet, so attaching the same callback twice registers it once, and the
     * notification order is unspecified.
     */
    private final Set<IndexItemCallback> callbacks = new HashSet<>();
    private SettingListener settingListener;
    private IndexItemListener itemListener;
    private View host;
    /**
     * This is the working copy the panel edits. It is null until prepare runs, and it is kept
     * apart from the indicator's own array so edits stay unconfirmed.
     */
    private int[] values;
    /**
     * Labels are kept in row order, so label i shows values[i]; the default button relies on that
     * pairing.
     */
    private final List<TextView> valueViews = new ArrayList<>();

    public IndexSettingAdapter(Context context, String indexType) {
        this.context = context;
        this.indexType = indexType;
    }

    /**
     * The lookup runs on every call, so the panel always edits whatever object IndicatorFactory
     * currently returns for indexType.
     */
    private IndicatorParams params() {
        return IndicatorFactory.getIndicatorType(indexType);
    }

    /** Takes the indicator's current values as the ones being edited. */
    public void prepare() {
        // The clone keeps plus and minus clicks from writing into the indicator's array before
        // confirm.
        values = params().getParams().clone();
    }

    /** Drops unconfirmed edits and the views built for them. */
    public void reset() {
        prepare();
        // Clearing the labels lets a following createView fill them again from index 0.
        valueViews.clear();
    }

    /**
     * prepare or reset must run first, because with values null the loop below throws
     * NullPointerException. names and limits need at least as many entries as values.
     */
    public View createView() {
        int textColor = ChartTheme.defaultTheme.indicatorStyle.textColor;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ChartTheme.defaultTheme.indicatorStyle.backgroundColor);
        String[] names = params().getParamNames();
        int[] limits = params().getParamLimits();
        for (int i = 0; i < values.length; i++) {
            final int index = i;
            // Copying into finals lets each listener keep its own row's index, bound and label.
            final int limit = limits[i];
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(text(names[i], textColor), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            final TextView value = text(String.valueOf(values[i]), textColor);
            valueViews.add(value);
            TextView minus = text("-", textColor);
            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value never goes below 1: a value of 1 stays 1, yet the subtract action
                    // is still reported.
                    if (values[index] > 1) {
                        values[index]--;
                        value.setText(String.valueOf(values[index]));
                    }
                    report(ChangeAction.SettingSubtract);
                }
            });
            TextView plus = text("+", textColor);
            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's limit is the bound: with limit 120, a value of 120 stays 120 on
                    // plus, while 119 becomes 120.
                    if (values[index] < limit) {
                        values[index]++;
                        value.setText(String.valueOf(values[index]));
                    }
                    report(ChangeAction.SettingAdd);
                }
            });
            row.addView(minus);
            row.addView(value);
            row.addView(plus);
            root.addView(row);
        }

        LinearLayout buttons = new LinearLayout(context);
        TextView byDefault = text("默认", textColor);
        byDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh clone replaces the working copy, so later edits leave the default array
                // untouched. The defaults reach the indicator only on confirm.
                values = params().getDefaultParams().clone();
                // The loop is bounded by both sizes, so a default array of a different length
                // updates only the labels that exist.
                for (int i = 0; i < valueViews.size() && i < values.length; i++) {
                    valueViews.get(i).setText(String.valueOf(values[i]));
                }
                report(ChangeAction.SettingDefault);
            }
        });
        TextView cancel = text("取消", textColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(ChangeAction.SettingCancel);
                // The loop runs over a copy, so a callback may detach itself or others without a
                // ConcurrentModificationException.
                for (IndexItemCallback callback : new ArrayList<>(callbacks)) {
                    callback.onCancel(IndexSettingAdapter.this);
                }
            }
        });
        TextView confirm = text("确定", textColor);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cloning again means further edits in this panel don't change the stored values.
                params().setParams(values.clone());
                report(ChangeAction.SettingConfirm);
                if (itemListener != null) {
                    // The listener receives the view given to setHost, which is null if setHost
                    // was never called.
                    itemListener.onValueSelected(host, indexType);
                }
                for (IndexItemCallback callback : new ArrayList<>(callbacks)) {
                    callback.onAccept(IndexSettingAdapter.this);
                }
            }
        });
        buttons.addView(byDefault, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        // A theme color of 0 (fully transparent) falls back to dark gray so the text stays
        // visible.
        view.setTextColor(color == 0 ? Color.DKGRAY : color);
        view.setGravity(Gravity.CENTER);
        // This converts 12 dp to pixels: at density 2.0 it is 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void report(ChangeAction action) {
        if (settingListener != null) {
            settingListener.onSettingChanged(action);
        }
    }

    public void attach(IndexItemCallback callback) {
        callbacks.add(callback);
    }

    public void detach(IndexItemCallback callback) {
        callbacks.remove(callback);
    }

    public void setSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
    }

    public void setHost(View host) {
        this.host = host;
    }

    public void setItemListener(IndexItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
