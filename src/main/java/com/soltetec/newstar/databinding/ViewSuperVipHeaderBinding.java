/*
 * Binds view_super_vip_header, a ConstraintLayout root with a MediumBoldTextView title and an
 * ImageView icon. The root is exposed twice, as rootView through getRoot and as the public
 * container field, and both are the same object. bind resolves the two children in order and
 * throws naming the first missing one; each inflate method ends in bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class ViewSuperVipHeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MediumBoldTextView titleTv;

    @NonNull
    public final ImageView vipIcon;

    /**
     * The first two arguments are the root and the container, and bind passes the same view for
     * both.
     */
    private ViewSuperVipHeaderBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.titleTv = mediumBoldTextView;
        this.vipIcon = imageView;
    }

    @NonNull
    public static ViewSuperVipHeaderBinding bind(@NonNull View view) {
        // The cast happens before any lookup, so a root of the wrong type throws
        // ClassCastException before a missing child could be reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i holds the ID under lookup; if title_tv is present and vip_icon is missing, i is
        // R.id.vip_icon when the exception is built.
        int i = R.id.title_tv;
        MediumBoldTextView mediumBoldTextView = view.findViewById(R.id.title_tv);
        if (mediumBoldTextView != null) {
            i = R.id.vip_icon;
            ImageView imageView = view.findViewById(R.id.vip_icon);
            if (imageView != null) {
                return new ViewSuperVipHeaderBinding((ConstraintLayout) view, constraintLayout, mediumBoldTextView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewSuperVipHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached with no parent, so no parent layout params apply.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewSuperVipHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, so layout params come from viewGroup. attachToParent true needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.view_super_vip_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
