/*
 * Binds view_dragon_question_head, a ConstraintLayout header, to a typed field for its
 * iv_left_back image. Both inflate overloads end in bind. bind fails with a NullPointerException
 * if that image is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ViewDragonQuestionHeadBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The image found by the iv_left_back ID, the only required child.
     */
    public final ImageView ivLeftBack;

    private ViewDragonQuestionHeadBinding(ConstraintLayout constraintLayout,
            ImageView imageView) {
        this.rootView = constraintLayout;
        this.ivLeftBack = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the view stays unattached and gets no LayoutParams from its root
     * attributes.
     */
    public static ViewDragonQuestionHeadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewDragonQuestionHeadBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_dragon_question_head, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ViewDragonQuestionHeadBinding bind(View view) {
        // Only one lookup is made, so the exception message can use R.id.iv_left_back directly
        // instead of a tracked id.
        ImageView imageView = view.findViewById(R.id.iv_left_back);
        if (imageView != null) {
            // The root is cast only after the image is found. A root that is not a
            // ConstraintLayout throws ClassCastException.
            return new ViewDragonQuestionHeadBinding((ConstraintLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_left_back)));
    }
}
