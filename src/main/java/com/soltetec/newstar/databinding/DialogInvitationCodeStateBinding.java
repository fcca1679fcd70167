/*
 * Binds the invitation-code status dialog layout to a title image, a description text and a
 * confirm button text. inflate creates the tree from dialog_invitation_code_state and passes it to
 * bind. bind finds the three views by id in a fixed order and hands them to the private
 * constructor. If any of them is missing, binding ends in a NullPointerException that names the
 * first absent id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

/**
 * The constructor is private, so instances come only from bind or inflate. Each holder keeps the
 * views of one tree.
 */
public final class DialogInvitationCodeStateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivTitle;

    @NonNull
    public final AppCompatTextView tvConfirmBtn;

    @NonNull
    public final AppCompatTextView tvDesc;

    private DialogInvitationCodeStateBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivTitle, @NonNull AppCompatTextView tvConfirmBtn,
            @NonNull AppCompatTextView tvDesc) {
        this.rootView = rootView;
        this.ivTitle = ivTitle;
        this.tvConfirmBtn = tvConfirmBtn;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInvitationCodeStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInvitationCodeStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's own root and the parent, if
        // any, only supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_invitation_code_state, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInvitationCodeStateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Order matters for the message: with ivTitle present and tvConfirmBtn missing, id is left
        // at tvConfirmBtn even if tvDesc is missing too.
        missingId: {
            id = R.id.ivTitle;
            AppCompatImageView ivTitle = rootView.findViewById(id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.tvConfirmBtn;
            AppCompatTextView tvConfirmBtn = rootView.findViewById(id);
            if (tvConfirmBtn == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            AppCompatTextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            // All three lookups succeeded. The cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            return new DialogInvitationCodeStateBinding((ConstraintLayout) rootView, ivTitle,
                    tvConfirmBtn, tvDesc);
        }
        // getResourceName gives the package:type/entry form of the missing id, or throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
