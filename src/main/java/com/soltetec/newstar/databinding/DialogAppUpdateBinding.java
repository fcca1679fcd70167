/*
 * Binds the app-update dialog layout to typed view fields. inflate builds the tree from
 * dialog_app_update, and bind fetches the icon, the scrolling content area, the bottom spacer, the
 * content text, the two button texts and the title by id. bind then hands these views to the
 * private constructor. Both inflate overloads end in bind, so every entry point shares the same
 * lookups and error handling. If any of the seven views is absent, bind throws a
 * NullPointerException naming the first one it could not find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MaxHeightNestScrollView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

/**
 * Every field is final and is assigned once in the constructor, so a holder always points at the
 * views of the single tree it was bound from.
 */
public final class DialogAppUpdateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivUpdateIcon;

    @NonNull
    public final MaxHeightNestScrollView slUpdateContent;

    @NonNull
    public final Space spaceUpdateBottom;

    @NonNull
    public final TextView tvUpdateContent;

    @NonNull
    public final TextView tvUpdateNo;

    @NonNull
    public final TextView tvUpdateSure;

    @NonNull
    public final MediumBoldTextView tvUpdateTitle;

    private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivUpdateIcon, @NonNull MaxHeightNestScrollView slUpdateContent,
            @NonNull Space spaceUpdateBottom, @NonNull TextView tvUpdateContent,
            @NonNull TextView tvUpdateNo, @NonNull TextView tvUpdateSure,
            @NonNull MediumBoldTextView tvUpdateTitle) {
        this.rootView = rootView;
        this.ivUpdateIcon = ivUpdateIcon;
        this.slUpdateContent = slUpdateContent;
        this.spaceUpdateBottom = spaceUpdateBottom;
        this.tvUpdateContent = tvUpdateContent;
        this.tvUpdateNo = tvUpdateNo;
        this.tvUpdateSure = tvUpdateSure;
        this.tvUpdateTitle = tvUpdateTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree: the parent is null and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's root even when a
        // parent is given. The parent then only shapes the layout parameters.
        View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
        if (attachToParent) {
            // Attaching by hand needs a non-null parent; a null parent with attachToParent true
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppUpdateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Checks run in field order. For example, if only tv_update_no is missing, the first four
        // lookups succeed, id is left at tv_update_no, and the thrown message names it.
        missingId: {
            id = R.id.iv_update_icon;
            ImageView ivUpdateIcon = rootView.findViewById(id);
            if (ivUpdateIcon == null) {
                break missingId;
            }

            id = R.id.sl_update_content;
            // findViewById is generic, so the result is cast to MaxHeightNestScrollView on
            // assignment. A different widget class at this id throws ClassCastException before the
            // null check is reached.
            MaxHeightNestScrollView slUpdateContent = rootView.findViewById(id);
            if (slUpdateContent == null) {
                break missingId;
            }

            id = R.id.space_update_bottom;
            Space spaceUpdateBottom = rootView.findViewById(id);
            if (spaceUpdateBottom == null) {
                break missingId;
            }

            id = R.id.tv_update_content;
            TextView tvUpdateContent = rootView.findViewById(id);
            if (tvUpdateContent == null) {
                break missingId;
            }

            id = R.id.tv_update_no;
            TextView tvUpdateNo = rootView.findViewById(id);
            if (tvUpdateNo == null) {
                break missingId;
            }

            id = R.id.tv_update_sure;
            TextView tvUpdateSure = rootView.findViewById(id);
            if (tvUpdateSure == null) {
                break missingId;
            }

            id = R.id.tv_update_title;
            MediumBoldTextView tvUpdateTitle = rootView.findViewById(id);
            if (tvUpdateTitle == null) {
                break missingId;
            }

            // All seven lookups succeeded to get here. The cast requires a ConstraintLayout root,
            // otherwise it throws ClassCastException.
            return new DialogAppUpdateBinding((ConstraintLayout) rootView, ivUpdateIcon,
                    slUpdateContent, spaceUpdateBottom, tvUpdateContent, tvUpdateNo, tvUpdateSure,
                    tvUpdateTitle);
        }
        // The id left by the break is turned into a package:type/entry name for the exception
        // message. An id unknown to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
