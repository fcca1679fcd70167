/*
 * Binds the VIP grade parent layout, a LinearLayout root with a sliding tab strip and a view
 * pager. inflate creates the layout detached, optionally adds it to a parent, and hands the root
 * to bind. bind requires both children, checks the tab strip first, and throws naming the first
 * missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.R;

public final class FragmentVipGradeParentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SlidingTabLayout stlVipChild;
    @NonNull
    public final ViewPager vpVipChild;

    private FragmentVipGradeParentBinding(@NonNull LinearLayout linearLayout, @NonNull SlidingTabLayout slidingTabLayout, @NonNull ViewPager viewPager) {
        this.rootView = linearLayout;
        this.stlVipChild = slidingTabLayout;
        this.vpVipChild = viewPager;
    }

    @NonNull
    public static FragmentVipGradeParentBinding bind(@NonNull View view) {
        int i = R.id.stl_vip_child;
        // findViewById casts by inference here, so a view of the wrong type under this id throws
        // ClassCastException instead of failing the null check.
        SlidingTabLayout slidingTabLayout = view.findViewById(i);
        if (slidingTabLayout != null) {
            i = R.id.vp_vip_child;
            ViewPager viewPager = view.findViewById(i);
            if (viewPager != null) {
                // The root is cast only after both lookups succeed.
                return new FragmentVipGradeParentBinding((LinearLayout) view, slidingTabLayout, viewPager);
            }
        }
        // i holds stl_vip_child when the tab strip is missing, because the pager is then never
        // searched, and vp_vip_child when only the pager is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentVipGradeParentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses a null parent, so the root's layout params come from no container and nothing is
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVipGradeParentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_vip_grade_parent, viewGroup, false);
        // attachToRoot is false so bind gets the layout root. Attaching happens only when attachToParent is
        // true.
        if (attachToParent) {
            // With attachToParent true and viewGroup null, this throws NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
