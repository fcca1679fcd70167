/*
 * Binds vip_access_volume, a ConstraintLayout root with one required ImageView,
 * vip_access_volume_go. The root is stored both as rootView and as the public container field, the
 * same object. With only one lookup, bind needs no ID-tracking variable and names
 * vip_access_volume_go directly when it is missing.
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

public final class VipAccessVolumeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView vipAccessVolumeGo;

    private VipAccessVolumeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.vipAccessVolumeGo = imageView;
    }

    @NonNull
    public static VipAccessVolumeBinding bind(@NonNull View view) {
        // The cast runs before the lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before the missing-view check.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        ImageView imageView = view.findViewById(R.id.vip_access_volume_go);
        if (imageView != null) {
            // The cast view and constraintLayout are one object, so rootView and container match.
            return new VipAccessVolumeBinding((ConstraintLayout) view, constraintLayout, imageView);
        }
        // The message always names vip_access_volume_go, the only ID checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.vip_access_volume_go)));
    }

    @NonNull
    public static VipAccessVolumeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VipAccessVolumeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. attachToParent true adds the view and needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.vip_access_volume, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
