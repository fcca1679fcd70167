/*
 * Binds vip_new_advanced_layout, a ConstraintLayout root with one required ImageView, vip_avatar.
 * bind looks up that single child and throws a NullPointerException naming vip_avatar if it is
 * missing; both inflate methods end in bind, so a returned binding always has vipAvatar non-null.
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

public final class VipNewAdvancedLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView vipAvatar;

    private VipNewAdvancedLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.vipAvatar = imageView;
    }

    @NonNull
    public static VipNewAdvancedLayoutBinding bind(@NonNull View view) {
        // The lookup precedes the root cast, so a missing vip_avatar is reported before a wrong
        // root type throws ClassCastException.
        ImageView imageView = view.findViewById(R.id.vip_avatar);
        if (imageView != null) {
            return new VipNewAdvancedLayoutBinding((ConstraintLayout) view, imageView);
        }
        // With a single lookup there is no tracking variable, so the ID is named directly.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.vip_avatar)));
    }

    @NonNull
    public static VipNewAdvancedLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VipNewAdvancedLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. attachToParent true adds the view and needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.vip_new_advanced_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
