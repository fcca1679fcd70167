/*
 * Binds the VIP fragment layout: a ProgressContent root holding a header image, a sliding tab
 * strip and a view pager. inflate creates the layout detached, optionally adds it to a parent, and
 * passes the root to bind, which checks the three required children and throws naming the first
 * absent id. The root is stored both as rootView and as progressContent, so both fields always
 * refer to the same object.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.ProgressContent;

public final class FragmentVipBinding implements ViewBinding {
    @NonNull
    public final ImageView ivBgHeader;
    /**
     * Returned by getRoot and holding the same object as progressContent.
     */
    @NonNull
    private final ProgressContent rootView;
    /**
     * The root itself rather than a child looked up by id.
     */
    @NonNull
    public final ProgressContent progressContent;
    @NonNull
    public final SlidingTabLayout stlVipParent;
    @NonNull
    public final ViewPager vpVipParent;

    private FragmentVipBinding(@NonNull ProgressContent progressContent2, @NonNull ImageView imageView, @NonNull ProgressContent progressContent3, @NonNull SlidingTabLayout slidingTabLayout, @NonNull ViewPager viewPager) {
        this.rootView = progressContent2;
        this.ivBgHeader = imageView;
        this.progressContent = progressContent3;
        this.stlVipParent = slidingTabLayout;
        this.vpVipParent = viewPager;
    }

    @NonNull
    public static FragmentVipBinding bind(@NonNull View view) {
        View view2 = view;
        int i = R.id.iv_bg_header;
        ImageView imageView = view2.findViewById(i);
        if (imageView != null) {
            // The cast runs after the header image is found but before the tab and pager lookups,
            // so a root that is not a ProgressContent fails with ClassCastException at this point.
            ProgressContent progressContent = (ProgressContent) view2;
            i = R.id.stl_vip_parent;
            SlidingTabLayout slidingTabLayout = view2.findViewById(i);
            if (slidingTabLayout != null) {
                i = R.id.vp_vip_parent;
                ViewPager viewPager = view2.findViewById(i);
                if (viewPager != null) {
                    // progressContent is passed twice, filling both the private root field and the
                    // public field.
                    return new FragmentVipBinding(progressContent, imageView, progressContent, slidingTabLayout, viewPager);
                }
            }
        }
        // i names the last id tried. For example, it is R.id.vp_vip_parent when only the pager is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentVipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ProgressContent getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_vip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
