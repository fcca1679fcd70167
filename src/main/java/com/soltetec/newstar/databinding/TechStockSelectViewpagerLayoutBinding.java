/*
 * Binds tech_stock_select_viewpager_layout, a ConstraintLayout that holds a divider, a tab strip
 * LinearLayout and a ViewPager, to typed fields. Both inflate overloads inflate the layout and
 * pass its root to bind. bind builds the binding only when every required view is found and
 * otherwise throws a NullPointerException naming the missing ID.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.soltetec.newstar.R;

public final class TechStockSelectViewpagerLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View dividerLine;
    public final LinearLayout tabLayout;
    /**
     * The root layout itself; bind passes the same object here and to rootView.
     */
    public final ConstraintLayout container;
    /**
     * Bound to view_page; the ViewPager shows the pages, and tabLayout holds the matching tab
     * strip.
     */
    public final ViewPager viewPage;

    /**
     * The constructor's parameter order differs from the field order: viewPager is the fourth
     * argument and the container is the fifth.
     */
    private TechStockSelectViewpagerLayoutBinding(ConstraintLayout constraintLayout, View view,
            LinearLayout linearLayout, ViewPager viewPager,
            ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.dividerLine = view;
        this.tabLayout = linearLayout;
        this.viewPage = viewPager;
        this.container = constraintLayout2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent leaves the view unattached, with no LayoutParams built from its root
     * attributes.
     */
    public static TechStockSelectViewpagerLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TechStockSelectViewpagerLayoutBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true, viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.tech_stock_select_viewpager_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The required views are divider_line, then ll_tab and view_page from the com.soltetec.uranus R
     * class. tabLayout is bound to ll_tab and viewPage to view_page. The root cast runs only once
     * all three are found.
     */
    public static TechStockSelectViewpagerLayoutBinding bind(View view) {
        int id = R.id.divider_line;
        View dividerLine = view.findViewById(id);
        if (dividerLine != null) {
            id = com.soltetec.uranus.R.id.ll_tab;
            LinearLayout linearLayout = view.findViewById(id);
            if (linearLayout != null) {
                id = com.soltetec.uranus.R.id.view_page;
                ViewPager viewPager = view.findViewById(id);
                if (viewPager != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    // constraintLayout is passed as both rootView and container, so the two fields
                    // point at the same view.
                    return new TechStockSelectViewpagerLayoutBinding(constraintLayout, dividerLine, linearLayout, viewPager, constraintLayout);
                }
            }
        }
        // id holds the ID of the lookup that failed. For example, if divider_line is found but
        // ll_tab is not, the message gives the resource name of the ll_tab ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
