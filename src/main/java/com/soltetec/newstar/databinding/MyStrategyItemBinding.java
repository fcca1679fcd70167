/*
 * Binds my_strategy_item, a layout whose root is itself the only bound view, a TextView. bind does
 * no id lookup: it checks the root for null, casts it, and uses that one object for both rootView
 * and text.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class MyStrategyItemBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private MyStrategyItemBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = textView;
        this.text = textView2;
    }

    @NonNull
    public static MyStrategyItemBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message rootView before any cast is
        // tried.
        Objects.requireNonNull(view, "rootView");
        // Both arguments are the same cast object, so text and getRoot() refer to one TextView; a
        // root of another type throws ClassCastException.
        return new MyStrategyItemBinding((TextView) view, (TextView) view);
    }

    @NonNull
    public static MyStrategyItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MyStrategyItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.my_strategy_item, viewGroup, false);
        // addView needs a non-null viewGroup whenever attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
