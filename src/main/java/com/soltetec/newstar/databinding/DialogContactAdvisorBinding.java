/*
 * Binds the contact-advisor dialog layout, whose root is a LinearLayout, to three typed views: a
 * cancel image, a title text and a contact container. inflate creates the tree from
 * dialog_contact_advisor and passes it to bind, which finds each view by id and hands them to the
 * private constructor. A missing view makes bind throw a NullPointerException naming that view's
 * id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * getRoot returns the LinearLayout root, and the three public fields are children found beneath
 * it.
 */
public final class DialogContactAdvisorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout viewContact;

    private DialogContactAdvisorBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCancel, @NonNull TextView tvTitle,
            @NonNull LinearLayout viewContact) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.tvTitle = tvTitle;
        this.viewContact = viewContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContactAdvisorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContactAdvisorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from com.soltetec.newstar.R, while most ids below come from
        // com.soltetec.uranus.R. attachToRoot stays false, so any parent only supplies layout
        // parameters.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.dialog_contact_advisor, parent, false);
        if (attachToParent) {
            // A null parent here throws NullPointerException, so attachToParent true needs a real
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContactAdvisorBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The view stored as ivCancel is looked up under tv_cancel and cast to ImageView on
            // assignment. A widget of another class at this id throws ClassCastException.
            id = R.id.tv_cancel;
            ImageView ivCancel = rootView.findViewById(id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // This id comes from com.soltetec.newstar.R, unlike the two before it.
            id = com.soltetec.newstar.R.id.view_contact;
            LinearLayout viewContact = rootView.findViewById(id);
            if (viewContact == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; another type throws
            // ClassCastException.
            return new DialogContactAdvisorBinding((LinearLayout) rootView, ivCancel, tvTitle,
                    viewContact);
        }
        // The id left by the break becomes a package:type/entry name. An id unknown to these
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
