/*
 * Wraps the item_risk_violation_summary layout, whose only bound view is its root
 * CommonKeyValueView. inflate creates the layout and hands the root to bind. bind needs no child
 * lookups, so it never throws the missing-view exception the other bindings use.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.CommonKeyValueView;

import java.util.Objects;

public final class ItemRiskViolationSummaryBinding implements ViewBinding {
    public final CommonKeyValueView keyValueView;
    private final CommonKeyValueView root;

    private ItemRiskViolationSummaryBinding(CommonKeyValueView root2, CommonKeyValueView keyValueView2) {
        this.root = root2;
        this.keyValueView = keyValueView2;
    }

    @Override
    public CommonKeyValueView getRoot() {
        return this.root;
    }

    public static ItemRiskViolationSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRiskViolationSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.item_risk_violation_summary, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    public static ItemRiskViolationSummaryBinding bind(View rootView) {
        // A null rootView throws NullPointerException with the message rootView.
        Objects.requireNonNull(rootView, "rootView");
        // A root that is not a CommonKeyValueView throws ClassCastException here.
        CommonKeyValueView keyValueView2 = (CommonKeyValueView) rootView;
        // root and keyValueView are the same object.
        return new ItemRiskViolationSummaryBinding(keyValueView2, keyValueView2);
    }
}
