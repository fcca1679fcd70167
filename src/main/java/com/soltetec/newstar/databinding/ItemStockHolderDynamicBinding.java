/*
 * Binds the item_stock_holder_dynamic layout, whose root is a ConstraintLayout, to eleven typed
 * child views. These are three LinearLayout groups for lines, time and rate of return, four number
 * text views for hour and minute, month and day, cost price and rate of return, one plain
 * TextView, and three bare views: circle_bg, view_top_line and view_bottom_line. inflate creates
 * the layout and passes its root to bind. bind looks up the eleven children in a fixed nested
 * order and builds the binding only when every one is found. The first missing child stops the
 * chain, and its resource name appears in the thrown NullPointerException.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemStockHolderDynamicBinding implements ViewBinding {
    /**
     * Declared as plain View, like viewBottomLine and viewTopLine, so only View methods are
     * available without a further cast.
     */
    public final View circleBg;
    public final LinearLayout layoutLines;
    public final LinearLayout layoutRateOfReturn;
    public final LinearLayout layoutTime;
    private final ConstraintLayout root;
    public final GeneralNumberTextView textHourMinute;
    public final GeneralNumberTextView textMonthDay;
    public final GeneralNumberTextView textPriceCost;
    public final GeneralNumberTextView textRateOfReturn;
    /**
     * The only child typed as a plain TextView; the other text fields are GeneralNumberTextView.
     */
    public final TextView tvInOff;
    public final View viewBottomLine;
    public final View viewTopLine;

    private ItemStockHolderDynamicBinding(ConstraintLayout root2, View circleBg2, LinearLayout layoutLines2, LinearLayout layoutRateOfReturn2, LinearLayout layoutTime2, GeneralNumberTextView textHourMinute2, GeneralNumberTextView textMonthDay2, GeneralNumberTextView textPriceCost2, GeneralNumberTextView textRateOfReturn2, TextView tvInOff2, View viewBottomLine2, View viewTopLine2) {
        this.root = root2;
        this.circleBg = circleBg2;
        this.layoutLines = layoutLines2;
        this.layoutRateOfReturn = layoutRateOfReturn2;
        this.layoutTime = layoutTime2;
        this.textHourMinute = textHourMinute2;
        this.textMonthDay = textMonthDay2;
        this.textPriceCost = textPriceCost2;
        this.textRateOfReturn = textRateOfReturn2;
        this.tvInOff = tvInOff2;
        this.viewBottomLine = viewBottomLine2;
        this.viewTopLine = viewTopLine2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ItemStockHolderDynamicBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater take layout params from the parent
     * and still return the inflated ConstraintLayout for bind. A true attachToParent then adds the
     * root by hand and needs a non-null parent.
     */
    public static ItemStockHolderDynamicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.item_stock_holder_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    public static ItemStockHolderDynamicBinding bind(View rootView) {
        // id is set before each lookup. For example, if text_price_cost is absent, the chain stops
        // right after text_month_day is found. id still holds text_price_cost, so the message
        // names that view.
        int id = R.id.circle_bg;
        View circleBg2 = rootView.findViewById(R.id.circle_bg);
        if (circleBg2 != null) {
            id = R.id.layout_lines;
            LinearLayout layoutLines2 = rootView.findViewById(R.id.layout_lines);
            if (layoutLines2 != null) {
                id = R.id.layout_rate_of_return;
                LinearLayout layoutRateOfReturn2 = rootView.findViewById(R.id.layout_rate_of_return);
                if (layoutRateOfReturn2 != null) {
                    id = R.id.layout_time;
                    LinearLayout layoutTime2 = rootView.findViewById(R.id.layout_time);
                    if (layoutTime2 != null) {
                        id = R.id.text_hour_minute;
                        GeneralNumberTextView textHourMinute2 = rootView.findViewById(R.id.text_hour_minute);
                        if (textHourMinute2 != null) {
                            id = R.id.text_month_day;
                            GeneralNumberTextView textMonthDay2 = rootView.findViewById(R.id.text_month_day);
                            if (textMonthDay2 != null) {
                                id = R.id.text_price_cost;
                                GeneralNumberTextView textPriceCost2 = rootView.findViewById(R.id.text_price_cost);
                                if (textPriceCost2 != null) {
                                    id = R.id.text_rate_of_return;
                                    GeneralNumberTextView textRateOfReturn2 = rootView.findViewById(R.id.text_rate_of_return);
                                    if (textRateOfReturn2 != null) {
                                        id = R.id.tv_in_off;
                                        TextView tvInOff2 = rootView.findViewById(R.id.tv_in_off);
                                        if (tvInOff2 != null) {
                                            id = R.id.view_bottom_line;
                                            View viewBottomLine2 = rootView.findViewById(R.id.view_bottom_line);
                                            if (viewBottomLine2 != null) {
                                                id = R.id.view_top_line;
                                                View viewTopLine2 = rootView.findViewById(R.id.view_top_line);
                                                if (viewTopLine2 != null) {
                                                    // The root is cast only after all eleven lookups
                                                    // succeed, so a missing child is reported before a
                                                    // wrong root type, which throws ClassCastException.
                                                    return new ItemStockHolderDynamicBinding((ConstraintLayout) rootView, circleBg2, layoutLines2, layoutRateOfReturn2, layoutTime2, textHourMinute2, textMonthDay2, textPriceCost2, textRateOfReturn2, tvInOff2, viewBottomLine2, viewTopLine2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
