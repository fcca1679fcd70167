/*
 * Wraps the fragment_history_bull_point layout in an object holding four of its views, a nested
 * binding for its divider and its RelativeLayout root. The inflate overloads inflate the layout
 * and pass it to bind. bind checks each id in turn and throws, naming the first one it cannot
 * find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.databinding.CommonDividerLayoutBinding;
import com.soltetec.newstar.base.support.widget.ProgressContent;

public final class FragmentHistoryBullPointBinding implements ViewBinding {
    public final SlidingTabLayout dateTabLayout;
    /**
     * Not a view but a binding, produced in bind by passing the divider_line view to
     * CommonDividerLayoutBinding.bind.
     */
    public final CommonDividerLayoutBinding dividerBinding;
    public final NestedScrollView nsvRootView;
    public final ProgressContent progressContent;
    private final RelativeLayout rootLayout;
    public final ViewPager vpHistoryBullPoint;

    private FragmentHistoryBullPointBinding(RelativeLayout rootLayout, SlidingTabLayout dateTabLayout, CommonDividerLayoutBinding dividerBinding, NestedScrollView nsvRootView, ProgressContent progressContent, ViewPager vpHistoryBullPoint) {
        this.rootLayout = rootLayout;
        this.dateTabLayout = dateTabLayout;
        this.dividerBinding = dividerBinding;
        this.nsvRootView = nsvRootView;
        this.progressContent = progressContent;
        this.vpHistoryBullPoint = vpHistoryBullPoint;
    }

    public static FragmentHistoryBullPointBinding bind(View view) {
        int id = R.id.dateTabLayout;
        // findViewById is generic here, so the cast to the variable's type is implicit. A view of
        // another type at this id still fails with ClassCastException.
        SlidingTabLayout dateTabLayout = view.findViewById(id);
        if (dateTabLayout != null) {
            id = R.id.divider_line;
            View dividerLine = view.findViewById(id);
            if (dividerLine != null) {
                // Runs only once divider_line is known to be non-null; the lookup chain resumes
                // after it with nsv_root_view.
                CommonDividerLayoutBinding dividerBinding = CommonDividerLayoutBinding.bind(dividerLine);
                id = R.id.nsv_root_view;
                NestedScrollView nsvRootView = view.findViewById(id);
                if (nsvRootView != null) {
                    // progressContent's id comes from com.soltetec.uranus.R, and the other ids
                    // come from this package's R.
                    id = com.soltetec.uranus.R.id.progressContent;
                    ProgressContent progressContent = view.findViewById(id);
                    if (progressContent != null) {
                        id = R.id.vpHistoryBullPoint;
                        ViewPager vpHistoryBullPoint = view.findViewById(id);
                        if (vpHistoryBullPoint != null) {
                            // The root is cast to RelativeLayout, so calling bind on a tree with
                            // another top view type throws ClassCastException.
                            return new FragmentHistoryBullPointBinding((RelativeLayout) view, dateTabLayout, dividerBinding, nsvRootView, progressContent, vpHistoryBullPoint);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentHistoryBullPointBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentHistoryBullPointBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that bind receives the new root. With attachToParent true, a null
        // viewGroup makes addView throw.
        View view = layoutInflater.inflate(R.layout.fragment_history_bull_point, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
