/*
 * Binds the item_question_adapter_left layout: a ConstraintLayout root with one AppCompatTextView
 * child found by the id text_left. inflate builds the tree and passes it to bind. bind either
 * returns a binding holding both views or throws a NullPointerException naming text_left.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemQuestionAdapterLeftBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView leftText;

    /**
     * This constructor is private and called only from bind, after the child lookup has succeeded,
     * so leftText is never null.
     */
    private ItemQuestionAdapterLeftBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView leftText) {
        this.rootView = rootView;
        this.leftText = leftText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuestionAdapterLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQuestionAdapterLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach; addView attaches the root afterwards so that bind
        // receives the inflated root. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_question_adapter_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQuestionAdapterLeftBinding bind(@NonNull View rootView) {
        // Looks up the child view; if it is missing, breaks out with its id.
        int id;
        // With one lookup, a break can only leave id set to text_left, so that is the only name
        // the exception can report.
        missingId: {
            id = R.id.text_left;
            AppCompatTextView leftText = rootView.findViewById(id);
            if (leftText == null) {
                break missingId;
            }

            // The root is cast here, after the lookup, so a root of the wrong type throws
            // ClassCastException only when the child was found.
            return new ItemQuestionAdapterLeftBinding((ConstraintLayout) rootView, leftText);
        }
        // Reached only through the break; getResourceName turns the id into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
