/*
 * Binds the layout_today_choice_switcher layout: a LinearLayout root with one required
 * AppCompatTextView child. inflate builds the tree detached, optionally adds it to viewGroup, and
 * then calls bind. bind returns a binding only if the child is found, and otherwise throws.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class LayoutTodayChoiceSwitcherBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView tvContent;

    private LayoutTodayChoiceSwitcherBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView) {
        this.rootView = linearLayout;
        this.tvContent = appCompatTextView;
    }

    /**
     * With a single child there is no running id. tvContent is resolved through com.soltetec.uranus.R,
     * and the layout through com.soltetec.newstar.R.
     */
    public static LayoutTodayChoiceSwitcherBinding bind(View view) {
        // findViewById checks the root and its descendants, so a null result means the inflated
        // tree has no view with this id.
        AppCompatTextView appCompatTextView = view.findViewById(R.id.tvContent);
        if (appCompatTextView != null) {
            // The root is cast to LinearLayout only after the child was found, so a wrongly typed
            // root fails here with ClassCastException.
            return new LayoutTodayChoiceSwitcherBinding((LinearLayout) view, appCompatTextView);
        }
        // The message carries the full resource name of tvContent, in the form package:type/entry,
        // as returned by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvContent)));
    }

    public static LayoutTodayChoiceSwitcherBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutTodayChoiceSwitcherBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup only supplies layout parameters here. Attaching goes through addView, so
        // attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.layout_today_choice_switcher, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
