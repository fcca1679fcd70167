/*
 * Wraps the item_risk_violation_tab layout: a single AppCompatTextView that serves as both the
 * root and the tabText field. inflate builds the layout, and bind only checks the root for null
 * and casts it, since there are no children to look up.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class ItemRiskViolationTabBinding implements ViewBinding {
    private final AppCompatTextView root;
    public final AppCompatTextView tabText;

    private ItemRiskViolationTabBinding(AppCompatTextView root2, AppCompatTextView tabText2) {
        this.root = root2;
        this.tabText = tabText2;
    }

    @Override
    public AppCompatTextView getRoot() {
        return this.root;
    }

    public static ItemRiskViolationTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent. The view is attached by hand, so bind gets
     * the text view itself rather than the parent.
     */
    public static ItemRiskViolationTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.item_risk_violation_tab, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    public static ItemRiskViolationTabBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        AppCompatTextView tabText2 = (AppCompatTextView) rootView;
        return new ItemRiskViolationTabBinding(tabText2, tabText2);
    }
}
