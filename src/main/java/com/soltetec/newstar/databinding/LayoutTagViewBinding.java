/*
 * Binds the layout_tag_view layout, whose root is a single AppCompatTextView. No child lookups are
 * done, so bind can fail only on a null or wrongly typed root. inflate creates the view detached,
 * optionally adds it to the parent, and passes it to bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class LayoutTagViewBinding implements ViewBinding {
    private final AppCompatTextView rootView;
    /**
     * text and getRoot() return the same object, so changes made through either are seen by both.
     */
    public final AppCompatTextView text;

    private LayoutTagViewBinding(AppCompatTextView appCompatTextView, AppCompatTextView textView) {
        this.rootView = appCompatTextView;
        this.text = textView;
    }

    public static LayoutTagViewBinding bind(View view) {
        // A null view throws NullPointerException with the message "rootView". A view that is not
        // an AppCompatTextView fails the cast below.
        Objects.requireNonNull(view, "rootView");
        // The root view is also the bound text view
        AppCompatTextView appCompatTextView = (AppCompatTextView) view;
        return new LayoutTagViewBinding(appCompatTextView, appCompatTextView);
    }

    public static LayoutTagViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public AppCompatTextView getRoot() {
        return this.rootView;
    }

    public static LayoutTagViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true requires a non-null viewGroup, since the view is added through
        // addView rather than by the inflater.
        View inflate = layoutInflater.inflate(R.layout.layout_tag_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
