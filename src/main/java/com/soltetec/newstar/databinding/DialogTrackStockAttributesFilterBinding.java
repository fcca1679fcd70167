/*
 * Binds the dialog_track_stock_attributes_filter layout, whose ConstraintLayout root holds an
 * AppCompatButton, a RecyclerView and two MediumBoldTextViews. inflate builds the tree and calls
 * bind, which looks up the four children in order and returns a binding only if each is present,
 * throwing with the first missing id's name otherwise. The layout and all ids here come from
 * com.soltetec.newstar.R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class DialogTrackStockAttributesFilterBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final RecyclerView attributesList;
    @NonNull
    public final MediumBoldTextView attributesFilterText;
    @NonNull
    public final MediumBoldTextView attributesResetText;
    @NonNull
    private final ConstraintLayout rootView;

    private DialogTrackStockAttributesFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton confirmButton,
            @NonNull RecyclerView attributesList,
            @NonNull MediumBoldTextView attributesFilterText,
            @NonNull MediumBoldTextView attributesResetText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.attributesList = attributesList;
        this.attributesFilterText = attributesFilterText;
        this.attributesResetText = attributesResetText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTrackStockAttributesFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTrackStockAttributesFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding happens below when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_track_stock_attributes_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTrackStockAttributesFilterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btn_confirm;
            AppCompatButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.recycler_attributes;
            RecyclerView attributesList = rootView.findViewById(id);
            if (attributesList == null) {
                break missingId;
            }

            id = R.id.text_attributes_filter;
            // findViewById's result is cast to MediumBoldTextView on assignment, so the view at
            // text_attributes_filter must be that class or a subclass, else a ClassCastException
            // is thrown before the null check.
            MediumBoldTextView attributesFilterText = rootView.findViewById(id);
            if (attributesFilterText == null) {
                break missingId;
            }

            id = R.id.text_attributes_reset;
            MediumBoldTextView attributesResetText = rootView.findViewById(id);
            if (attributesResetText == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new DialogTrackStockAttributesFilterBinding((ConstraintLayout) rootView,
                    confirmButton, attributesList, attributesFilterText, attributesResetText);
        }
        // id is left at the lookup that failed; with btn_confirm and recycler_attributes found but
        // text_attributes_filter missing, the message names text_attributes_filter and
        // text_attributes_reset is not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
