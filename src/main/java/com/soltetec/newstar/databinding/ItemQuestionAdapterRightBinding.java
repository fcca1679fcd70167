/*
 * Binds the item_question_adapter_right layout: a ConstraintLayout root with an AppCompatImageView
 * and an AppCompatTextView found by id. inflate builds the tree and passes it to bind. bind looks
 * up image_edit first and then text_right, and it throws a NullPointerException naming the first
 * one missing. The private constructor runs only after both lookups succeed.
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

public final class ItemQuestionAdapterRightBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from image_edit; the field name and the layout id use their words in opposite order.
     */
    @NonNull
    public final AppCompatImageView editImage;

    @NonNull
    public final AppCompatTextView rightText;

    private ItemQuestionAdapterRightBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView editImage, @NonNull AppCompatTextView rightText) {
        this.rootView = rootView;
        this.editImage = editImage;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuestionAdapterRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQuestionAdapterRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach; the root is attached afterwards with addView so
        // that bind receives the root itself. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_question_adapter_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQuestionAdapterRightBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            // image_edit is checked before text_right, so if both are missing the exception names
            // image_edit.
            id = R.id.image_edit;
            AppCompatImageView editImage = rootView.findViewById(id);
            if (editImage == null) {
                break missingId;
            }

            id = R.id.text_right;
            AppCompatTextView rightText = rootView.findViewById(id);
            if (rightText == null) {
                break missingId;
            }

            // The root is cast after both lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException only when both children were found.
            return new ItemQuestionAdapterRightBinding((ConstraintLayout) rootView, editImage,
                    rightText);
        }
        // Reached only through a break; id still holds whichever of the two lookups failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
