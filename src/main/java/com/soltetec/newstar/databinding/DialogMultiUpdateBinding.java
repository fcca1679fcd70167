/*
 * Binds the multi-update dialog layout to a close image, a go image, a main image and a spacer.
 * inflate creates the tree from dialog_multi_update and passes it to bind, which finds the four
 * views by id and hands them to the private constructor. If a view is missing, bind throws a
 * NullPointerException that names the first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * Instances come only through inflate or bind. getRoot returns the ConstraintLayout under which
 * all four views were found.
 */
public final class DialogMultiUpdateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivGo;

    @NonNull
    public final AppCompatImageView ivImg;

    @NonNull
    public final Space space;

    private DialogMultiUpdateBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivGo,
            @NonNull AppCompatImageView ivImg, @NonNull Space space) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivGo = ivGo;
        this.ivImg = ivImg;
        this.space = space;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMultiUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMultiUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from com.soltetec.newstar.R. attachToRoot stays false, so any parent
        // only provides layout parameters.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.dialog_multi_update, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMultiUpdateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // ivClose, ivGo and space are looked up with ids from com.soltetec.uranus.R.
            id = R.id.ivClose;
            AppCompatImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivGo;
            AppCompatImageView ivGo = rootView.findViewById(id);
            if (ivGo == null) {
                break missingId;
            }

            // Only this id is taken from com.soltetec.newstar.R.
            id = com.soltetec.newstar.R.id.ivImg;
            AppCompatImageView ivImg = rootView.findViewById(id);
            if (ivImg == null) {
                break missingId;
            }

            // If ivImg was found but space is not, id stays at space and the message names it.
            id = R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; another type throws
            // ClassCastException.
            return new DialogMultiUpdateBinding((ConstraintLayout) rootView, ivClose, ivGo, ivImg,
                    space);
        }
        // The failing id is turned into a readable resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
