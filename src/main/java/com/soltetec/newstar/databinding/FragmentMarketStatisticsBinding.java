/*
 * Binds the fragment_market_statistics layout's four required views, a chip container, two title
 * icons and a tab layout, to typed fields. inflate creates the tree and calls bind. bind looks up
 * the views in that order and throws naming the first that is missing. The LinearLayout root is
 * kept for getRoot.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.soltetec.newstar.R;

public final class FragmentMarketStatisticsBinding implements ViewBinding {
    /**
     * Cast from the inflated view only when the binding is constructed, so its type is checked
     * after all four lookups pass.
     */
    private final LinearLayout root;

    public final FrameLayout flChipContainer;
    public final AppCompatImageView ivTitleBack;
    public final AppCompatImageView ivTitleSearch;
    public final CommonTabLayout tabLayoutChip;

    private FragmentMarketStatisticsBinding(LinearLayout root, FrameLayout flChipContainer,
            AppCompatImageView ivTitleBack, AppCompatImageView ivTitleSearch,
            CommonTabLayout tabLayoutChip) {
        this.root = root;
        this.flChipContainer = flChipContainer;
        this.ivTitleBack = ivTitleBack;
        this.ivTitleSearch = ivTitleSearch;
        this.tabLayoutChip = tabLayoutChip;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static FragmentMarketStatisticsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not resolved against a container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static FragmentMarketStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching. The manual addView then requires a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_market_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMarketStatisticsBinding bind(View rootView) {
        // id is updated before each of the four lookups so the error can report the exact ID. If
        // only tab_layout_chip is missing, id ends as R.id.tab_layout_chip.
        int id = R.id.fl_chip_container;
        FrameLayout flChipContainer = rootView.findViewById(R.id.fl_chip_container);
        if (flChipContainer != null) {
            id = R.id.iv_title_back;
            AppCompatImageView ivTitleBack = rootView.findViewById(R.id.iv_title_back);
            if (ivTitleBack != null) {
                id = R.id.iv_title_search;
                AppCompatImageView ivTitleSearch = rootView.findViewById(R.id.iv_title_search);
                if (ivTitleSearch != null) {
                    id = R.id.tab_layout_chip;
                    CommonTabLayout tabLayoutChip = rootView.findViewById(R.id.tab_layout_chip);
                    if (tabLayoutChip != null) {
                        // Reached only when all four lookups returned non-null. The root cast here
                        // throws ClassCastException if the layout's root is not a LinearLayout.
                        return new FragmentMarketStatisticsBinding((LinearLayout) rootView,
                                flChipContainer, ivTitleBack, ivTitleSearch, tabLayoutChip);
                    }
                }
            }
        }
        // Thrown on the first null lookup. getResourceName converts the int id into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
