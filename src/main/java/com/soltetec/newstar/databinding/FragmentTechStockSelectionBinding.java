/*
 * Binds the views of the tech stock selection fragment layout to typed final fields, so callers
 * can reach them without lookups of their own. Callers either call inflate, which creates the
 * layout detached and hands its root to bind, or call bind on a root they already hold. bind looks
 * up seven required descendants in a fixed order and builds the holder only when all are found;
 * otherwise it throws, naming the first missing id. An instance keeps no other state, and getRoot
 * returns the same RelativeLayout that bind received.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentTechStockSelectionBinding implements ViewBinding {
    /**
     * Private because callers reach the top view only through getRoot, which returns it typed as
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final View dividerSpace;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LinearLayout llUpDownLayout;
    @NonNull
    public final FixedNestedScrollView nestedScrollView;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final UniteTitleBar titleBar;
    @NonNull
    public final MediumBoldTextView tvTitle;

    /**
     * Private, so bind is the only way to build an instance, and bind has already null-checked
     * every view argument.
     */
    private FragmentTechStockSelectionBinding(@NonNull RelativeLayout relativeLayout, @NonNull View view, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull FixedNestedScrollView fixedNestedScrollView, @NonNull SmartRefreshLayout smartRefreshLayout2, @NonNull UniteTitleBar uniteTitleBar, @NonNull MediumBoldTextView mediumBoldTextView) {
        this.rootView = relativeLayout;
        this.dividerSpace = view;
        this.llContainer = linearLayout;
        this.llUpDownLayout = linearLayout2;
        this.nestedScrollView = fixedNestedScrollView;
        this.smartRefreshLayout = smartRefreshLayout2;
        this.titleBar = uniteTitleBar;
        this.tvTitle = mediumBoldTextView;
    }

    @NonNull
    public static FragmentTechStockSelectionBinding bind(@NonNull View view) {
        int i = R.id.divider_space;
        View findViewById = view.findViewById(i);
        if (findViewById != null) {
            // From here on the ids come from com.soltetec.uranus.R, while divider_space and the layout
            // come from com.soltetec.newstar.R. Each id must be one the inflated layout declares, or
            // bind throws.
            i = com.soltetec.uranus.R.id.ll_container;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
            if (linearLayout != null) {
                i = com.soltetec.uranus.R.id.ll_up_down_layout;
                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(i);
                if (linearLayout2 != null) {
                    i = com.soltetec.uranus.R.id.nested_scroll_view;
                    FixedNestedScrollView fixedNestedScrollView = (FixedNestedScrollView) view.findViewById(i);
                    if (fixedNestedScrollView != null) {
                        i = com.soltetec.uranus.R.id.smartRefreshLayout;
                        SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) view.findViewById(i);
                        if (smartRefreshLayout2 != null) {
                            i = com.soltetec.uranus.R.id.title_bar;
                            UniteTitleBar uniteTitleBar = (UniteTitleBar) view.findViewById(i);
                            if (uniteTitleBar != null) {
                                i = com.soltetec.uranus.R.id.tv_title;
                                MediumBoldTextView mediumBoldTextView = (MediumBoldTextView) view.findViewById(i);
                                if (mediumBoldTextView != null) {
                                    // The root cast runs only after all seven lookups succeed, and
                                    // it throws ClassCastException if the bound view is not a
                                    // RelativeLayout.
                                    return new FragmentTechStockSelectionBinding((RelativeLayout) view, findViewById, linearLayout, linearLayout2, fixedNestedScrollView, smartRefreshLayout2, uniteTitleBar, mediumBoldTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentTechStockSelectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent, so the root gets no layout params from a container and is attached
        // to nothing.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTechStockSelectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so inflate returns the layout root itself rather than the parent;
        // the parent, when given, only supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.fragment_tech_stock_selection, viewGroup, false);
        // A null viewGroup with z true throws NullPointerException on the addView call.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
