/*
 * Binds layout_my_strategy_empty, a ConstraintLayout root with three required children:
 * btn_add_new_strategy, iv_empty and tv_tips_empty, looked up in that order. bind creates an
 * instance only when all three are found; otherwise it throws a NullPointerException naming the
 * first missing ID. inflate inflates without attaching, adds the root to the parent on request,
 * and then binds it. Once built, the instance holds non-null final references, and getRoot returns
 * the cast root.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutMyStrategyEmptyBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView btnAddNewStrategy;
    @NonNull
    public final AppCompatImageView ivEmpty;
    /**
     * Set from the view passed to bind, cast to ConstraintLayout only after all three lookups
     * succeed. A wrong root type therefore shows up as ClassCastException, not as a missing view.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvTipsEmpty;

    private LayoutMyStrategyEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnAddNewStrategy, @NonNull AppCompatImageView ivEmpty, @NonNull AppCompatTextView tvTipsEmpty) {
        this.rootView = rootView;
        this.btnAddNewStrategy = btnAddNewStrategy;
        this.ivEmpty = ivEmpty;
        this.tvTipsEmpty = tvTipsEmpty;
    }

    @NonNull
    public static LayoutMyStrategyEmptyBinding bind(@NonNull View view) {
        int id = R.id.btn_add_new_strategy;
        AppCompatTextView btnAddNewStrategy = view.findViewById(R.id.btn_add_new_strategy);
        if (btnAddNewStrategy != null) {
            // iv_empty comes from com.soltetec.uranus.R, while the other IDs use this package's R.
            // This lookup relies on that constant matching the ID in layout_my_strategy_empty.
            id = com.soltetec.uranus.R.id.iv_empty;
            AppCompatImageView ivEmpty = view.findViewById(com.soltetec.uranus.R.id.iv_empty);
            if (ivEmpty != null) {
                id = R.id.tv_tips_empty;
                AppCompatTextView tvTipsEmpty = view.findViewById(R.id.tv_tips_empty);
                if (tvTipsEmpty != null) {
                    return new LayoutMyStrategyEmptyBinding((ConstraintLayout) view, btnAddNewStrategy, ivEmpty, tvTipsEmpty);
                }
            }
        }
        // The resource name is looked up from the int alone, so it resolves correctly whichever R
        // class supplied the stored ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutMyStrategyEmptyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMyStrategyEmptyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_my_strategy_empty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
