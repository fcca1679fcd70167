/*
 * Binds the no-course-permission dialog layout, whose root is a FrameLayout, to a contact
 * container, a cancel image and a title text. inflate creates the tree from
 * dialog_no_course_permission and passes it to bind, which finds the three views by id and hands
 * them to the private constructor. A missing view makes bind throw a NullPointerException naming
 * its id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

/**
 * getRoot returns the FrameLayout root, and the three fields are views found beneath it.
 */
public final class DialogNoCoursePermissionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llContact;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final TextView tvTitle;

    private DialogNoCoursePermissionBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout llContact, @NonNull ImageView ivCancel,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llContact = llContact;
        this.ivCancel = ivCancel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNoCoursePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoCoursePermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the layout's own root is returned and the parent only
        // shapes its layout parameters.
        View root = inflater.inflate(R.layout.dialog_no_course_permission, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNoCoursePermissionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The resource id is llcontact in lower case, while the field is named llContact.
            id = R.id.llcontact;
            LinearLayout llContact = rootView.findViewById(id);
            if (llContact == null) {
                break missingId;
            }

            // This id and tv_title come from com.soltetec.uranus.R. The view is cast to ImageView
            // on assignment, and another widget class throws ClassCastException.
            id = com.soltetec.uranus.R.id.tv_cancel;
            ImageView ivCancel = rootView.findViewById(id);
            if (ivCancel == null) {
                break missingId;
            }

            id = com.soltetec.uranus.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; another root type throws ClassCastException.
            return new DialogNoCoursePermissionBinding((FrameLayout) rootView, llContact, ivCancel,
                    tvTitle);
        }
        // getResourceName gives the package:type/entry name of the first missing view, or throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
