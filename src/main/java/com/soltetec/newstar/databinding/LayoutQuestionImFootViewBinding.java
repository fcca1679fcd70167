/*
 * Wraps the root of the layout_question_im_foot_view layout as a ConstraintLayout, with no child
 * views bound. Both inflate overloads end in bind, and bind only checks and casts the root view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class LayoutQuestionImFootViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private LayoutQuestionImFootViewBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static LayoutQuestionImFootViewBinding bind(View view) {
        // A null view throws NullPointerException with the message "rootView". A non-null view
        // that is not a ConstraintLayout fails the cast with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        return new LayoutQuestionImFootViewBinding((ConstraintLayout) view);
    }

    public static LayoutQuestionImFootViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LayoutQuestionImFootViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is never asked to attach, and viewGroup only lets it build layout
        // parameters. Attaching goes through addView, so attachToParent true needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_question_im_foot_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
