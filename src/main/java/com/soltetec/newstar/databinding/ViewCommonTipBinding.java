/*
 * Binds view_common_tip, a layout that is one TextView. The root is the only view, so bind checks
 * only for null before casting.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ViewCommonTipBinding implements ViewBinding {
    /**
     * The whole layout; callers set tip text through getRoot().
     */
    private final TextView rootView;

    private ViewCommonTipBinding(TextView textView) {
        this.rootView = textView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * A null parent leaves the view unattached, with no LayoutParams built from its root
     * attributes.
     */
    public static ViewCommonTipBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewCommonTipBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_common_tip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ViewCommonTipBinding bind(View view) {
        // Null throws with message rootView. A non-TextView root throws ClassCastException at the
        // cast.
        if (view != null) {
            return new ViewCommonTipBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }
}
