/*
 * Binds the fragment_individual_emotion layout, rooted in a ConstraintLayout, to a CommonTabLayout
 * and a ViewPager found beneath it. inflate builds the view tree and passes it to bind. bind
 * requires both children and builds the object only when both are found; otherwise it throws a
 * NullPointerException naming the absent one.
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

public final class FragmentIndividualEmotionBinding implements ViewBinding {
    public final CommonTabLayout commonTab;
    private final ConstraintLayout rootView;
    public final ViewPager viewPager;

    private FragmentIndividualEmotionBinding(ConstraintLayout rootView, CommonTabLayout commonTab, ViewPager viewPager) {
        this.rootView = rootView;
        this.commonTab = commonTab;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentIndividualEmotionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach. When attachToParent is true, the root is added by hand
     * afterwards, which needs a non-null parent.
     */
    public static FragmentIndividualEmotionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_individual_emotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * commonTab is resolved from this module's R, and viewPager from com.soltetec.uranus.R. The
     * exception names whichever is found missing first.
     */
    public static FragmentIndividualEmotionBinding bind(View rootView) {
        int id = R.id.common_tab;
        CommonTabLayout commonTab = rootView.findViewById(R.id.common_tab);
        if (commonTab != null) {
            id = com.soltetec.uranus.R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(com.soltetec.uranus.R.id.view_pager);
            if (viewPager != null) {
                // The root is cast only after both children are found. A root that is not a
                // ConstraintLayout throws ClassCastException.
                return new FragmentIndividualEmotionBinding((ConstraintLayout) rootView, commonTab, viewPager);
            }
        }
        // If common_tab is missing, the view pager is never looked up, and the message names
        // common_tab.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
