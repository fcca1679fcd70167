/*
 * Binds smart_pool_tab_item, a layout that is a single GeneralNumberAutofitTextView, so no child
 * lookups are needed. bind uses the root itself for both fields, and every inflate path ends
 * there.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class SmartPoolTabItemBinding implements ViewBinding {
    private final GeneralNumberAutofitTextView rootView;
    /**
     * The same object as rootView, so text set through either reference changes the one view.
     */
    public final GeneralNumberAutofitTextView autofitTextView;

    private SmartPoolTabItemBinding(GeneralNumberAutofitTextView generalNumberAutofitTextView,
            GeneralNumberAutofitTextView generalNumberAutofitTextView2) {
        this.rootView = generalNumberAutofitTextView;
        this.autofitTextView = generalNumberAutofitTextView2;
    }

    @Override
    public GeneralNumberAutofitTextView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the view stays unattached and gets no LayoutParams from the
     * layout's root attributes.
     */
    public static SmartPoolTabItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SmartPoolTabItemBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.smart_pool_tab_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SmartPoolTabItemBinding bind(View view) {
        // A null view gets a NullPointerException with message rootView. A non-null view of
        // another type throws ClassCastException at the cast.
        if (view != null) {
            GeneralNumberAutofitTextView generalNumberAutofitTextView = (GeneralNumberAutofitTextView) view;
            return new SmartPoolTabItemBinding(generalNumberAutofitTextView, generalNumberAutofitTextView);
        }
        throw new NullPointerException("rootView");
    }
}
