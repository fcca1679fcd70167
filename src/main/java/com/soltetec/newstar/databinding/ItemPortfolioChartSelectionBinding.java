/*
 * Binds the item_portfolio_chart_selection layout, whose root is a single AppCompatTextView with
 * no children to look up. inflate builds the view and passes it to bind, which casts the root.
 * rootView and selectionText therefore always point to the same text view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemPortfolioChartSelectionBinding implements ViewBinding {

    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView selectionText;

    private ItemPortfolioChartSelectionBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView selectionText) {
        this.rootView = rootView;
        this.selectionText = selectionText;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPortfolioChartSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPortfolioChartSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach; addView attaches the root afterwards so that bind
        // receives the text view itself. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_portfolio_chart_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPortfolioChartSelectionBinding bind(@NonNull View rootView) {
        // A null argument is rejected here with the message rootView instead of yielding a binding
        // with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root type other than AppCompatTextView throws ClassCastException, so the layout's
        // root element must stay that class.
        AppCompatTextView selectionText = (AppCompatTextView) rootView;

        return new ItemPortfolioChartSelectionBinding((AppCompatTextView) rootView, selectionText);
    }
}
