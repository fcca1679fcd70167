/*
 * Binds layout_chain_dialog_title. inflate builds the tree from that resource and passes its root
 * to bind, which looks up iv_stock_list_dialog_close and then tv_stock_list_dialog_title, and
 * wraps both with the LinearLayout root.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class LayoutChainDialogTitleBinding implements ViewBinding {
    public final AppCompatImageView ivStockListDialogClose;
    private final LinearLayout root;
    public final MediumBoldTextView tvStockListDialogTitle;

    /**
     * Arguments arrive in lookup order, while the fields are declared in a different order, so
     * match them by name when adding a view.
     */
    private LayoutChainDialogTitleBinding(LinearLayout rootView, AppCompatImageView ivStockListDialogClose, MediumBoldTextView tvStockListDialogTitle) {
        this.root = rootView;
        this.ivStockListDialogClose = ivStockListDialogClose;
        this.tvStockListDialogTitle = tvStockListDialogTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static LayoutChainDialogTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutChainDialogTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false. If attachToParent is true, the root is added by
        // addView instead, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_chain_dialog_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutChainDialogTitleBinding bind(View rootView) {
        // id tracks the lookup in progress. If the close view is found but
        // tv_stock_list_dialog_title is not, id has moved to R.id.tv_stock_list_dialog_title, and
        // the exception names that view.
        int id = R.id.iv_stock_list_dialog_close;
        AppCompatImageView ivStockListDialogClose = rootView.findViewById(R.id.iv_stock_list_dialog_close);
        if (ivStockListDialogClose != null) {
            id = R.id.tv_stock_list_dialog_title;
            MediumBoldTextView tvStockListDialogTitle = rootView.findViewById(R.id.tv_stock_list_dialog_title);
            if (tvStockListDialogTitle != null) {
                // The cast happens only after both lookups succeed, so a missing child is reported
                // before a wrong root class.
                return new LayoutChainDialogTitleBinding((LinearLayout) rootView, ivStockListDialogClose, tvStockListDialogTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
