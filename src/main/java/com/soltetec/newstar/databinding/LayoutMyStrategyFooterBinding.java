/*
 * Binds layout_my_strategy_footer, a LinearLayout root with two required AppCompatTextView
 * children, btn_add_new_strategy_in and tv_tips_in. bind checks them in that order and throws a
 * NullPointerException naming the first that is missing, and otherwise wraps the cast root and
 * both views. inflate inflates without attaching, adds the root to the parent on request, and then
 * binds it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutMyStrategyFooterBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView btnAddNewStrategyIn;
    /**
     * Exposed through getRoot. bind's cast requires the bound view to be a LinearLayout, and the
     * cast runs only after both children are found.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvTipsIn;

    private LayoutMyStrategyFooterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnAddNewStrategyIn, @NonNull AppCompatTextView tvTipsIn) {
        this.rootView = rootView;
        this.btnAddNewStrategyIn = btnAddNewStrategyIn;
        this.tvTipsIn = tvTipsIn;
    }

    @NonNull
    public static LayoutMyStrategyFooterBinding bind(@NonNull View view) {
        int id = R.id.btn_add_new_strategy_in;
        AppCompatTextView btnAddNewStrategyIn = view.findViewById(R.id.btn_add_new_strategy_in);
        if (btnAddNewStrategyIn != null) {
            // This ID comes from com.soltetec.uranus.R rather than this package's R.
            id = com.soltetec.uranus.R.id.tv_tips_in;
            AppCompatTextView tvTipsIn = view.findViewById(com.soltetec.uranus.R.id.tv_tips_in);
            if (tvTipsIn != null) {
                return new LayoutMyStrategyFooterBinding((LinearLayout) view, btnAddNewStrategyIn, tvTipsIn);
            }
        }
        // Only a failed lookup reaches here. The message carries the resource name of the last ID
        // assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutMyStrategyFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMyStrategyFooterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_my_strategy_footer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
