/*
 * Binds the fragment_hs_quote_news layout, rooted in a ConstraintLayout, to a FixedRecycleView, a
 * ProgressContent and a SmartRefreshLayout. inflate builds the view tree and hands it to bind.
 * bind requires all three children, checks them in the order hs_new, pc, smart_layout, and throws
 * a NullPointerException naming the first absent one.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHsQuoteNewsBinding implements ViewBinding {
    public final FixedRecycleView hsNew;
    /**
     * This is bound from com.soltetec.uranus.R.id.pc. The field name does not match the id.
     */
    public final ProgressContent progressContent;
    private final ConstraintLayout rootView;
    public final SmartRefreshLayout smartLayout;

    private FragmentHsQuoteNewsBinding(ConstraintLayout rootView, FixedRecycleView hsNew, ProgressContent progressContent, SmartRefreshLayout smartLayout) {
        this.rootView = rootView;
        this.hsNew = hsNew;
        this.progressContent = progressContent;
        this.smartLayout = smartLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentHsQuoteNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the root is added to parent after inflation, so parent must be
     * non-null. The inflater itself is always told not to attach.
     */
    public static FragmentHsQuoteNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_hs_quote_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHsQuoteNewsBinding bind(View rootView) {
        // The id for the pending lookup is set before each search. For example, a missing
        // smart_layout leaves id equal to R.id.smart_layout for the message.
        int id = R.id.hs_new;
        FixedRecycleView hsNew = (FixedRecycleView) rootView.findViewById(R.id.hs_new);
        if (hsNew != null) {
            id = com.soltetec.uranus.R.id.pc;
            ProgressContent progressContent = (ProgressContent) rootView.findViewById(com.soltetec.uranus.R.id.pc);
            if (progressContent != null) {
                id = R.id.smart_layout;
                SmartRefreshLayout smartLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_layout);
                if (smartLayout != null) {
                    // The root is cast only after every child was found. A root that is not a
                    // ConstraintLayout throws ClassCastException.
                    return new FragmentHsQuoteNewsBinding((ConstraintLayout) rootView, hsNew, progressContent, smartLayout);
                }
            }
        }
        // Reached on the first null lookup; the message carries that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
