/*
 * Binds the item_rose_chart_legend layout to typed fields: a LinearLayout holding an icon image, a
 * key label and a value text. inflate builds the layout and passes its root to bind. bind looks up
 * icon, key and value in that order and throws, naming the first one that is missing.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemRoseChartLegendBinding implements ViewBinding {
    public final AppCompatImageView icon;
    public final AppCompatTextView key;
    private final LinearLayout root;
    public final GeneralNumberTextView value;

    private ItemRoseChartLegendBinding(LinearLayout root2, AppCompatImageView icon2, AppCompatTextView key2, GeneralNumberTextView value2) {
        this.root = root2;
        this.icon = icon2;
        this.key = key2;
        this.value = value2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ItemRoseChartLegendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false gives the root layout params from the parent.
     * Attaching happens afterwards, so bind receives the root itself.
     */
    public static ItemRoseChartLegendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.item_rose_chart_legend, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    public static ItemRoseChartLegendBinding bind(View rootView) {
        // id follows the current lookup, so the exception message can resolve the missing view's
        // resource name.
        int id = R.id.icon;
        AppCompatImageView icon2 = rootView.findViewById(R.id.icon);
        if (icon2 != null) {
            id = R.id.key;
            AppCompatTextView key2 = rootView.findViewById(R.id.key);
            if (key2 != null) {
                id = R.id.value;
                GeneralNumberTextView value2 = rootView.findViewById(R.id.value);
                if (value2 != null) {
                    // The root is cast only after all three children are found, and a root that is
                    // not a LinearLayout then throws ClassCastException.
                    return new ItemRoseChartLegendBinding((LinearLayout) rootView, icon2, key2, value2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
