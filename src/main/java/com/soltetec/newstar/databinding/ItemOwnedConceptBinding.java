/*
 * Binds item_owned_concept: a ConstraintLayout root with a TextView and a DinBoldTextView child.
 * bind() looks up the two children in order and throws NullPointerException naming the first id it
 * cannot find. It casts the root to ConstraintLayout only after both are found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;

public final class ItemOwnedConceptBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvConceptName;
    public final DinBoldTextView tvConceptPercent;
    
    private ItemOwnedConceptBinding(final ConstraintLayout rootView, final TextView tvConceptName, final DinBoldTextView tvConceptPercent) {
        this.rootView = rootView;
        this.tvConceptName = tvConceptName;
        this.tvConceptPercent = tvConceptPercent;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    public static ItemOwnedConceptBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    public static ItemOwnedConceptBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.item_owned_concept, viewGroup, false);
        // A true b requires a non-null viewGroup for addView.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public static ItemOwnedConceptBinding bind(final View view) {
        // n holds the id being looked up, so the exception below names whichever view was absent.
        int n = R.id.tv_concept_name;
        final TextView textView = view.findViewById(R.id.tv_concept_name);
        if (textView != null) {
            n = R.id.tv_concept_percent;
            final DinBoldTextView dinBoldTextView = view.findViewById(R.id.tv_concept_percent);
            if (dinBoldTextView != null) {
                // Reached only when both lookups succeed. A root of another type throws
                // ClassCastException here.
                return new ItemOwnedConceptBinding((ConstraintLayout)view, textView, dinBoldTextView);
            }
        }
        // If tv_concept_percent is absent, n has already moved to its id, so the message names it
        // rather than tv_concept_name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
}
