/*
 * Binds the fragment_individual_news layout, rooted in a ConstraintLayout, to a CommonTabLayout
 * and a ViewPager. inflate creates the view tree and hands it to bind. bind looks up the tab
 * layout first and then the pager, and builds the object only when both exist.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.soltetec.newstar.R;

public final class FragmentIndividualNewsBinding implements ViewBinding {
    public final CommonTabLayout commonTab;
    private final ConstraintLayout rootView;
    public final ViewPager viewPager;

    private FragmentIndividualNewsBinding(ConstraintLayout rootView, CommonTabLayout commonTab, ViewPager viewPager) {
        this.rootView = rootView;
        this.commonTab = commonTab;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentIndividualNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true calls addView on parent, so parent must be non-null. The inflater itself
     * never attaches.
     */
    public static FragmentIndividualNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_individual_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The tab layout id comes from this module's R and the pager id from the other R class. A
     * layout must carry both ids for binding to succeed.
     */
    public static FragmentIndividualNewsBinding bind(View rootView) {
        // id names the lookup in progress. If only the pager is missing, id holds the view_pager
        // id from the other R class when the exception is built.
        int id = R.id.common_tab;
        CommonTabLayout commonTab = rootView.findViewById(R.id.common_tab);
        if (commonTab != null) {
            id = com.soltetec.uranus.R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(com.soltetec.uranus.R.id.view_pager);
            if (viewPager != null) {
                // The cast of the root runs last. A root of another type throws
                // ClassCastException, not the NullPointerException below.
                return new FragmentIndividualNewsBinding((ConstraintLayout) rootView, commonTab, viewPager);
            }
        }
        // getResourceName turns the failing id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
