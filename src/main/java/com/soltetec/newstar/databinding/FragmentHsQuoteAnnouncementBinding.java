/*
 * Binds the fragment_hs_quote_announcement layout, rooted in a ConstraintLayout, to a
 * FixedRecycleView, a ProgressContent and a SmartRefreshLayout. inflate creates the view tree and
 * passes it to bind. bind checks the three children in the order hs_new, pc, smart_layout and
 * builds the object only when all are present. The first missing one is named in a
 * NullPointerException.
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

public final class FragmentHsQuoteAnnouncementBinding implements ViewBinding {
    public final FixedRecycleView hsNew;
    /**
     * This is bound from the id pc in com.soltetec.uranus.R, not from an id named progress_content.
     */
    public final ProgressContent progressContent;
    private final ConstraintLayout rootView;
    public final SmartRefreshLayout smartLayout;

    private FragmentHsQuoteAnnouncementBinding(ConstraintLayout rootView, FixedRecycleView hsNew, ProgressContent progressContent, SmartRefreshLayout smartLayout) {
        this.rootView = rootView;
        this.hsNew = hsNew;
        this.progressContent = progressContent;
        this.smartLayout = smartLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentHsQuoteAnnouncementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; attaching is done here by hand. attachToParent true requires a
     * non-null parent.
     */
    public static FragmentHsQuoteAnnouncementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_hs_quote_announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHsQuoteAnnouncementBinding bind(View rootView) {
        // id follows the lookup in progress. If hs_new is found but pc is not, id holds the pc id
        // from the other R class when the checks fall through, so the message names that resource.
        int id = R.id.hs_new;
        FixedRecycleView hsNew = (FixedRecycleView) rootView.findViewById(R.id.hs_new);
        if (hsNew != null) {
            id = com.soltetec.uranus.R.id.pc;
            ProgressContent progressContent = (ProgressContent) rootView.findViewById(com.soltetec.uranus.R.id.pc);
            if (progressContent != null) {
                id = R.id.smart_layout;
                SmartRefreshLayout smartLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_layout);
                if (smartLayout != null) {
                    // The cast to ConstraintLayout runs only after all three lookups succeed. A
                    // root of another type fails with ClassCastException.
                    return new FragmentHsQuoteAnnouncementBinding((ConstraintLayout) rootView, hsNew, progressContent, smartLayout);
                }
            }
        }
        // getResourceName resolves the failing id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
