/*
 * Binds the renew_dialog_item layout, whose root is a ShadowLayout, to typed fields for its
 * rv_item container and tv_renew_intro text. Both inflate overloads end in bind. bind requires
 * both children and throws a NullPointerException naming the first one it cannot find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ShadowLayout;

public final class RenewDialogItemBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ShadowLayout only after both children are found.
     */
    private final ShadowLayout rootView;
    public final ConstraintLayout rvItem;
    public final AppCompatTextView tvRenewIntro;

    private RenewDialogItemBinding(ShadowLayout shadowLayout, ConstraintLayout constraintLayout,
            AppCompatTextView appCompatTextView) {
        this.rootView = shadowLayout;
        this.rvItem = constraintLayout;
        this.tvRenewIntro = appCompatTextView;
    }

    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent no LayoutParams are built from the root's layout attributes, and the view
     * stays unattached.
     */
    public static RenewDialogItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. Inflation never attaches, so addView runs at
     * most once.
     */
    public static RenewDialogItemBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.renew_dialog_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RenewDialogItemBinding bind(View view) {
        // rv_item is looked up first. If it is missing, id still holds its ID for the message and
        // tv_renew_intro is never searched.
        int id = R.id.rv_item;
        ConstraintLayout constraintLayout = view.findViewById(id);
        if (constraintLayout != null) {
            id = R.id.tv_renew_intro;
            AppCompatTextView appCompatTextView = view.findViewById(id);
            if (appCompatTextView != null) {
                // A root that is not a ShadowLayout throws ClassCastException here, even though
                // both children exist.
                return new RenewDialogItemBinding((ShadowLayout) view, constraintLayout, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
