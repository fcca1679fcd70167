/*
 * Binds layout_bull_risk_info, whose only required child is tv_risk_des. inflate builds the tree
 * and always finishes in bind, which checks that child and then wraps the ConstraintLayout root.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * Binding for layout_bull_risk_info. The layout id comes from com.soltetec.newstar.R, while the child
 * id comes from the imported com.soltetec.uranus.R.
 */
public final class LayoutBullRiskInfoBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final AppCompatTextView riskDes;

    private LayoutBullRiskInfoBinding(ConstraintLayout rootView, AppCompatTextView riskDes) {
        this.root = rootView;
        this.riskDes = riskDes;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static LayoutBullRiskInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutBullRiskInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here. When attachToParent is true, the view is added by addView
        // afterwards, so parent must then be non-null.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.layout_bull_risk_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutBullRiskInfoBinding bind(View rootView) {
        // The lookup runs before the cast below. A missing tv_risk_des is therefore reported as a
        // NullPointerException naming that id, even if the root is not a ConstraintLayout.
        AppCompatTextView riskDes = rootView.findViewById(R.id.tv_risk_des);
        if (riskDes == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_risk_des)));
        }
        return new LayoutBullRiskInfoBinding((ConstraintLayout) rootView, riskDes);
    }
}
