/*
 * Binds the relocate_push_layout layout, a ConstraintLayout root with a single TextView,
 * ck_push_state. Both inflate overloads create the views and then call bind, which looks up that
 * one child and throws if it is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class RelocatePushLayoutBinding implements ViewBinding {

    @NonNull
    public final TextView ckPushState;

    @NonNull
    private final ConstraintLayout rootView;

    private RelocatePushLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.ckPushState = textView;
    }

    @NonNull
    public static RelocatePushLayoutBinding bind(@NonNull View view) {
        // There is only one lookup, so no running id variable is needed. The exception below names
        // the id directly.
        TextView textView = view.findViewById(R.id.ck_push_state);
        if (textView != null) {
            // The cast to ConstraintLayout happens only after the child is found, and throws
            // ClassCastException for any other root type.
            return new RelocatePushLayoutBinding((ConstraintLayout) view, textView);
        }
        // getResourceName renders the id as its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ck_push_state)));
    }

    @NonNull
    public static RelocatePushLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RelocatePushLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.relocate_push_layout, viewGroup, false);
        // attachToParent true requires a non-null viewGroup, or addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
