/*
 * Binds layout_history_stock_pool_empty, which has a ConstraintLayout root containing an image
 * view and two text views. The imported R here is com.soltetec.uranus.R, so the layout resource
 * and tv_tips_empty are written with com.soltetec.newstar.R in full. bind checks iv_empty, tv_text
 * and tv_tips_empty in that order and throws a NullPointerException naming the first one that is
 * missing. inflate inflates without attaching, adds the root to the parent on request, and then
 * binds it.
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

import com.soltetec.uranus.R;

public final class LayoutHistoryStockPoolEmptyBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView ivEmpty;
    /**
     * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so another root type
     * fails with ClassCastException after the three lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvText;
    @NonNull
    public final AppCompatTextView tvTipsEmpty;

    private LayoutHistoryStockPoolEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivEmpty, @NonNull AppCompatTextView tvText, @NonNull AppCompatTextView tvTipsEmpty) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.tvText = tvText;
        this.tvTipsEmpty = tvTipsEmpty;
    }

    @NonNull
    public static LayoutHistoryStockPoolEmptyBinding bind(@NonNull View view) {
        int id = R.id.iv_empty;
        AppCompatImageView ivEmpty = view.findViewById(R.id.iv_empty);
        if (ivEmpty != null) {
            id = R.id.tv_text;
            AppCompatTextView tvText = view.findViewById(R.id.tv_text);
            if (tvText != null) {
                // Only this ID comes from com.soltetec.newstar.R. The other IDs use the imported
                // com.soltetec.uranus.R, so each lookup relies on its constant matching the ID in the
                // layout.
                id = com.soltetec.newstar.R.id.tv_tips_empty;
                AppCompatTextView tvTipsEmpty = view.findViewById(com.soltetec.newstar.R.id.tv_tips_empty);
                if (tvTipsEmpty != null) {
                    return new LayoutHistoryStockPoolEmptyBinding((ConstraintLayout) view, ivEmpty, tvText, tvTipsEmpty);
                }
            }
        }
        // getResourceName resolves whichever of the two R classes the stored ID came from, because
        // it works only from the int value.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutHistoryStockPoolEmptyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHistoryStockPoolEmptyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(com.soltetec.newstar.R.layout.layout_history_stock_pool_empty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
