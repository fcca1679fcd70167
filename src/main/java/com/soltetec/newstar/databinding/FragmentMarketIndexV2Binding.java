/*
 * Binds the fragment_market_index_v2 layout to typed fields, including a nested binding for an
 * included sub-layout. inflate creates the tree and calls bind. bind checks five required IDs in
 * order: container, hidden view, included index view, view pager and shape view. It wraps the
 * included view through ViewMarketIndexDapanBinding.bind and builds the binding with the root cast
 * to LinearLayout, throwing on the first lookup that returns null.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.view.NoAnimationViewPager;

public final class FragmentMarketIndexV2Binding implements ViewBinding {
    private final LinearLayout root;

    public final LinearLayout container;
    public final View marketIndexViewHide;
    /**
     * Exposes the included sub-layout's own binding, not a raw view, so its children are reached
     * through this object.
     */
    public final ViewMarketIndexDapanBinding rlChangeAIndex;
    public final NoAnimationViewPager viewPagerMarketIndex;
    public final View viewShape;

    private FragmentMarketIndexV2Binding(LinearLayout root, LinearLayout container,
            View marketIndexViewHide, ViewMarketIndexDapanBinding rlChangeAIndex,
            NoAnimationViewPager viewPagerMarketIndex, View viewShape) {
        this.root = root;
        this.container = container;
        this.marketIndexViewHide = marketIndexViewHide;
        this.rlChangeAIndex = rlChangeAIndex;
        this.viewPagerMarketIndex = viewPagerMarketIndex;
        this.viewShape = viewShape;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static FragmentMarketIndexV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMarketIndexV2Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, and addView performs the attachment. With attachToParent true
        // a non-null parent is required.
        View root = inflater.inflate(R.layout.fragment_market_index_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMarketIndexV2Binding bind(View rootView) {
        // Unlike bindings that alias the root, this class looks up container by ID, so it is a
        // child found under R.id.container rather than the root itself.
        int id = R.id.container;
        LinearLayout container = rootView.findViewById(R.id.container);
        if (container != null) {
            // The remaining four IDs come from another package's R class, so the layout must
            // declare them under those names.
            id = com.soltetec.uranus.R.id.market_index_view_hide;
            View marketIndexViewHide = rootView.findViewById(com.soltetec.uranus.R.id.market_index_view_hide);
            if (marketIndexViewHide != null) {
                id = com.soltetec.uranus.R.id.rl_change_a_index;
                View rlChangeAIndex = rootView.findViewById(com.soltetec.uranus.R.id.rl_change_a_index);
                if (rlChangeAIndex != null) {
                    // The nested binding is created as soon as the included view is found, before
                    // the view pager and shape lookups. Anything it does happens before those
                    // later IDs are checked.
                    ViewMarketIndexDapanBinding viewMarketIndexDapanBinding = ViewMarketIndexDapanBinding.bind(rlChangeAIndex);
                    id = com.soltetec.uranus.R.id.view_pager_market_index;
                    NoAnimationViewPager viewPagerMarketIndex = rootView.findViewById(com.soltetec.uranus.R.id.view_pager_market_index);
                    if (viewPagerMarketIndex != null) {
                        id = com.soltetec.uranus.R.id.viewShape;
                        View viewShape = rootView.findViewById(com.soltetec.uranus.R.id.viewShape);
                        if (viewShape != null) {
                            // The root is cast to LinearLayout only at this point, after every
                            // required lookup has succeeded.
                            return new FragmentMarketIndexV2Binding((LinearLayout) rootView, container,
                                    marketIndexViewHide, viewMarketIndexDapanBinding, viewPagerMarketIndex, viewShape);
                        }
                    }
                }
            }
        }
        // id names the first missing view. For example, if the pager is absent, the message names
        // view_pager_market_index.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
