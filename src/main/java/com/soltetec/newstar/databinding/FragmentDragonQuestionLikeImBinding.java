/*
 * Inflates or wraps fragment_dragon_question_like_im and exposes its create button, content and
 * create-group layouts, options view, list and the included question header as typed, non-null
 * fields. inflate defers to bind, which checks each required id in turn inside one labeled block.
 * bind constructs the binding only when every lookup succeeds. The first missing id ends the
 * search and is reported by resource name in a NullPointerException.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.dragon.compose.question.view.OptionsView;

public final class FragmentDragonQuestionLikeImBinding implements ViewBinding {
    /**
     * Root view of the layout, returned by getRoot; bind searches beneath it for every other
     * field.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatButton createButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout createGroupLayout;
    @NonNull
    public final OptionsView optionsView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Header binding built from the view with id view_title; any exception from
     * ViewDragonQuestionHeadBinding.bind propagates out of this class's bind.
     */
    @NonNull
    public final ViewDragonQuestionHeadBinding viewTitle;

    private FragmentDragonQuestionLikeImBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton createButton, @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout createGroupLayout, @NonNull OptionsView optionsView,
            @NonNull RecyclerView recyclerView,
            @NonNull ViewDragonQuestionHeadBinding viewTitle) {
        this.root = rootView;
        this.createButton = createButton;
        this.contentLayout = contentLayout;
        this.createGroupLayout = createGroupLayout;
        this.optionsView = optionsView;
        this.recyclerView = recyclerView;
        this.viewTitle = viewTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentDragonQuestionLikeImBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false), which leaves the root without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDragonQuestionLikeImBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. A true attachToParent adds the root afterwards, and then
        // parent must not be null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_dragon_question_like_im, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDragonQuestionLikeImBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the throw below can name the view that was not found.
        int id;
        missingId: {
            id = R.id.create_button;
            AppCompatButton createButton = rootView.findViewById(id);
            if (createButton == null) {
                break missingId;
            }

            id = R.id.layout_content;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.layout_create_group;
            LinearLayout createGroupLayout = rootView.findViewById(id);
            if (createGroupLayout == null) {
                break missingId;
            }

            id = R.id.options_view;
            // The view with id options_view must be this app's OptionsView, or the assignment from
            // findViewById throws ClassCastException.
            OptionsView optionsView = rootView.findViewById(id);
            if (optionsView == null) {
                break missingId;
            }

            // Resolved from com.soltetec.uranus.R rather than this module's R.
            id = com.soltetec.uranus.R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.view_title;
            View viewTitle = rootView.findViewById(id);
            if (viewTitle == null) {
                break missingId;
            }
            ViewDragonQuestionHeadBinding binding_viewTitle = ViewDragonQuestionHeadBinding.bind(viewTitle);

            // The root is cast to ConstraintLayout, which throws ClassCastException for any other
            // root type.
            return new FragmentDragonQuestionLikeImBinding((ConstraintLayout) rootView, createButton,
                    contentLayout, createGroupLayout, optionsView, recyclerView, binding_viewTitle);
        }
        // Reached only by a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
