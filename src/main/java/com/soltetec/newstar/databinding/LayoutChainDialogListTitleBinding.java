/*
 * Binds layout_chain_dialog_list_title, which has no children bound by id, so the binding holds
 * only its LinearLayout root.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class LayoutChainDialogListTitleBinding implements ViewBinding {
    private final LinearLayout root;

    private LayoutChainDialogListTitleBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static LayoutChainDialogListTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutChainDialogListTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_chain_dialog_list_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutChainDialogListTitleBinding bind(View rootView) {
        // With no child lookups, this is the only check. A null rootView throws
        // NullPointerException with the message rootView, and a root of another class fails the
        // cast with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        return new LayoutChainDialogListTitleBinding((LinearLayout) rootView);
    }
}
