/*
 * Gives typed access to four text views inside a TableLayout-rooted layout resource: a name and a
 * change value for a bad entry and for a best entry. Both inflate overloads inflate the resource
 * detached and pass its root to bind, which resolves each child by id and either builds the
 * binding or throws.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;

public final class IncTrendFutureTableLayoutBinding implements ViewBinding {

    @NonNull
    public final DinBoldTextView tvBadChg;

    @NonNull
    public final TextView tvBadStockName;

    @NonNull
    public final DinBoldTextView tvBestChg;

    @NonNull
    public final TextView tvBestStockName;

    @NonNull
    private final TableLayout rootView;

    /**
     * Arguments are positional, and the two DinBoldTextView and two TextView parameters share
     * types, so they must keep the order bind passes.
     */
    private IncTrendFutureTableLayoutBinding(@NonNull TableLayout tableLayout, @NonNull DinBoldTextView dinBoldTextView, @NonNull TextView textView, @NonNull DinBoldTextView dinBoldTextView2, @NonNull TextView textView2) {
        this.rootView = tableLayout;
        this.tvBadChg = dinBoldTextView;
        this.tvBadStockName = textView;
        this.tvBestChg = dinBoldTextView2;
        this.tvBestStockName = textView2;
    }

    @NonNull
    public static IncTrendFutureTableLayoutBinding bind(@NonNull View view) {
        // i holds the id being looked up, so the throw below names the first missing child; if
        // tv_best_chg is missing, i is R.id.tv_best_chg after two successful lookups.
        int i = R.id.tv_bad_chg;
        DinBoldTextView dinBoldTextView = view.findViewById(i);
        if (dinBoldTextView != null) {
            i = R.id.tv_bad_stock_name;
            TextView textView = view.findViewById(i);
            if (textView != null) {
                i = R.id.tv_best_chg;
                DinBoldTextView dinBoldTextView2 = view.findViewById(i);
                if (dinBoldTextView2 != null) {
                    i = R.id.tv_best_stock_name;
                    TextView textView2 = view.findViewById(i);
                    if (textView2 != null) {
                        // The cast requires the root to be a TableLayout.
                        return new IncTrendFutureTableLayoutBinding((TableLayout) view, dinBoldTextView, textView, dinBoldTextView2, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static IncTrendFutureTableLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TableLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IncTrendFutureTableLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false a non-null parent only supplies layout params; attachToParent
        // true needs a non-null parent for addView.
        View root = layoutInflater.inflate(R.layout.inc_trend_future_table_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
