/*
 * Binds the disclaimer dialog layout to its content text and icon. inflate builds the tree from
 * dialog_disclaimer and passes it to bind, which looks up both views by id and stores them through
 * the private constructor. If either view is missing, bind throws a NullPointerException naming
 * it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class DialogDisclaimerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView contentTv;

    @NonNull
    public final ImageView iconIv;

    private DialogDisclaimerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView contentTv, @NonNull ImageView iconIv) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.iconIv = iconIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's root and the parent
        // only shapes its layout parameters.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.dialog_disclaimer, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDisclaimerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With two lookups, id ends at content_tv if the text is missing, or at icon_iv if only
        // the icon is missing.
        missingId: {
            id = R.id.content_tv;
            AppCompatTextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            // This id comes from com.soltetec.newstar.R, while content_tv comes from
            // com.soltetec.uranus.R.
            id = com.soltetec.newstar.R.id.icon_iv;
            ImageView iconIv = rootView.findViewById(id);
            if (iconIv == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new DialogDisclaimerBinding((ConstraintLayout) rootView, contentTv, iconIv);
        }
        // Turns the failing id into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
