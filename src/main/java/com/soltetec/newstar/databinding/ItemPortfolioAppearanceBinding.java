/*
 * Binds the item_portfolio_appearance layout, whose root is itself a CommonKeyValueView with no
 * child lookups. inflate builds the tree and passes it to bind, which casts the root once.
 * rootView and keyValueView therefore always refer to the same object.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.CommonKeyValueView;

public final class ItemPortfolioAppearanceBinding implements ViewBinding {

    @NonNull
    private final CommonKeyValueView rootView;

    @NonNull
    public final CommonKeyValueView keyValueView;

    private ItemPortfolioAppearanceBinding(@NonNull CommonKeyValueView rootView,
            @NonNull CommonKeyValueView keyValueView) {
        this.rootView = rootView;
        this.keyValueView = keyValueView;
    }

    @Override
    @NonNull
    public CommonKeyValueView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPortfolioAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPortfolioAppearanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach; the root is added afterwards so that bind gets the
        // inflated view itself. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_portfolio_appearance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPortfolioAppearanceBinding bind(@NonNull View rootView) {
        // This explicit check runs despite the annotation, so a null argument fails here instead
        // of producing a binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a CommonKeyValueView throws ClassCastException here, which means the
        // layout's root tag must stay that type.
        CommonKeyValueView keyValueView = (CommonKeyValueView) rootView;

        return new ItemPortfolioAppearanceBinding((CommonKeyValueView) rootView, keyValueView);
    }
}
