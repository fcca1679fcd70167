/*
 * Wraps an inflated vip_new_common_layout tree and holds typed references to its background,
 * corner and avatar images, its three text views and a nested VipAccessVolumeBinding. inflate
 * builds the view tree and hands it to bind, and bind can also be called directly on an existing
 * view. Both paths end in the same lookups, so a binding exists only once every required child has
 * been found. The private constructor sets every field once, and getRoot returns the same
 * ConstraintLayout that bind received.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class VipNewCommonLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgBg;
    public final ImageView imgUserCorner;
    public final TextView tvRight;
    public final TextView tvVipIntro;
    public final TextView tvVipLogin;
    /**
     * Built by VipAccessVolumeBinding.bind while this class binds, so the views of the included
     * subtree are reached through this field rather than through lookups here.
     */
    public final VipAccessVolumeBinding vipAccessVolume;
    public final ImageView vipAvatar;

    private VipNewCommonLayoutBinding(ConstraintLayout rootView2, ImageView imgBg2, ImageView imgUserCorner2, TextView tvRight2, TextView tvVipIntro2, TextView tvVipLogin2, VipAccessVolumeBinding vipAccessVolume2, ImageView vipAvatar2) {
        this.rootView = rootView2;
        this.imgBg = imgBg2;
        this.imgUserCorner = imgUserCorner2;
        this.tvRight = tvRight2;
        this.tvVipIntro = tvVipIntro2;
        this.tvVipLogin = tvVipLogin2;
        this.vipAccessVolume = vipAccessVolume2;
        this.vipAvatar = vipAvatar2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VipNewCommonLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VipNewCommonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand, so inflate returns the
        // layout's own root rather than the parent; the parent is still passed so the root's
        // layout parameters come from it.
        View root = inflater.inflate(R.layout.vip_new_common_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and records its id before each lookup; the
     * first null skips every later lookup, and the recorded id names that view in the exception.
     * The root is cast to ConstraintLayout only after all the lookups succeed.
     */
    public static VipNewCommonLayoutBinding bind(View rootView2) {
        int id = R.id.img_bg;
        ImageView imgBg2 = rootView2.findViewById(R.id.img_bg);
        if (imgBg2 != null) {
            id = R.id.img_user_corner;
            ImageView imgUserCorner2 = rootView2.findViewById(R.id.img_user_corner);
            if (imgUserCorner2 != null) {
                id = R.id.tv_right;
                TextView tvRight2 = rootView2.findViewById(R.id.tv_right);
                if (tvRight2 != null) {
                    id = R.id.tv_vip_intro;
                    TextView tvVipIntro2 = rootView2.findViewById(R.id.tv_vip_intro);
                    if (tvVipIntro2 != null) {
                        id = R.id.tv_vip_login;
                        TextView tvVipLogin2 = rootView2.findViewById(R.id.tv_vip_login);
                        if (tvVipLogin2 != null) {
                            id = R.id.vip_access_volume;
                            View vipAccessVolume2 = rootView2.findViewById(R.id.vip_access_volume);
                            if (vipAccessVolume2 != null) {
                                // Binds the nested view before vip_avatar is checked, so an
                                // exception from this call surfaces before a missing avatar would
                                // be reported.
                                VipAccessVolumeBinding binding = VipAccessVolumeBinding.bind(vipAccessVolume2);
                                id = R.id.vip_avatar;
                                ImageView vipAvatar2 = rootView2.findViewById(R.id.vip_avatar);
                                if (vipAvatar2 != null) {
                                    return new VipNewCommonLayoutBinding((ConstraintLayout) rootView2, imgBg2, imgUserCorner2, tvRight2, tvVipIntro2, tvVipLogin2, binding, vipAvatar2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
