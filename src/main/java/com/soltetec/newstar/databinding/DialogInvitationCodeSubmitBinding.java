/*
 * Binds the invitation-code entry dialog layout to typed views: a title image, four box texts, a
 * description, and cancel and confirm button texts. inflate builds the tree from
 * dialog_invitation_code_submit and always finishes in bind. bind looks up the eight views by id
 * in field order and passes them to the private constructor. The first view that cannot be found
 * stops binding with a NullPointerException that carries its resource name.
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
 * All fields are final and set once, so code reading the boxes or buttons always sees the views of
 * the tree that was bound.
 */
public final class DialogInvitationCodeSubmitBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivTitle;

    /**
     * tvBox1 to tvBox4 are four separate text views with their own ids. Each one must exist for
     * binding to succeed.
     */
    @NonNull
    public final AppCompatTextView tvBox1;

    @NonNull
    public final AppCompatTextView tvBox2;

    @NonNull
    public final AppCompatTextView tvBox3;

    @NonNull
    public final AppCompatTextView tvBox4;

    @NonNull
    public final AppCompatTextView tvCancelBtn;

    @NonNull
    public final AppCompatTextView tvConfirmBtn;

    @NonNull
    public final AppCompatTextView tvDesc;

    private DialogInvitationCodeSubmitBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivTitle, @NonNull AppCompatTextView tvBox1,
            @NonNull AppCompatTextView tvBox2, @NonNull AppCompatTextView tvBox3,
            @NonNull AppCompatTextView tvBox4, @NonNull AppCompatTextView tvCancelBtn,
            @NonNull AppCompatTextView tvConfirmBtn, @NonNull AppCompatTextView tvDesc) {
        this.rootView = rootView;
        this.ivTitle = ivTitle;
        this.tvBox1 = tvBox1;
        this.tvBox2 = tvBox2;
        this.tvBox3 = tvBox3;
        this.tvBox4 = tvBox4;
        this.tvCancelBtn = tvCancelBtn;
        this.tvConfirmBtn = tvConfirmBtn;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInvitationCodeSubmitBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, giving a detached tree without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInvitationCodeSubmitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only influences layout parameters and the
        // returned root is the layout's own.
        View root = inflater.inflate(R.layout.dialog_invitation_code_submit, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInvitationCodeSubmitBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup sets id before the null check. For example, if tvBox1 and tvBox2 are found
        // but tvBox3 is not, the break leaves id at tvBox3 and tvBox4 is never looked up.
        missingId: {
            id = R.id.ivTitle;
            AppCompatImageView ivTitle = rootView.findViewById(id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.tvBox1;
            AppCompatTextView tvBox1 = rootView.findViewById(id);
            if (tvBox1 == null) {
                break missingId;
            }

            id = R.id.tvBox2;
            AppCompatTextView tvBox2 = rootView.findViewById(id);
            if (tvBox2 == null) {
                break missingId;
            }

            id = R.id.tvBox3;
            AppCompatTextView tvBox3 = rootView.findViewById(id);
            if (tvBox3 == null) {
                break missingId;
            }

            id = R.id.tvBox4;
            AppCompatTextView tvBox4 = rootView.findViewById(id);
            if (tvBox4 == null) {
                break missingId;
            }

            id = R.id.tvCancelBtn;
            AppCompatTextView tvCancelBtn = rootView.findViewById(id);
            if (tvCancelBtn == null) {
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

            // Reached only when all eight views were found. The cast requires a ConstraintLayout
            // root.
            return new DialogInvitationCodeSubmitBinding((ConstraintLayout) rootView, ivTitle,
                    tvBox1, tvBox2, tvBox3, tvBox4, tvCancelBtn, tvConfirmBtn, tvDesc);
        }
        // Converts the id left by the break into a package:type/entry name. An id these resources
        // do not know throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
