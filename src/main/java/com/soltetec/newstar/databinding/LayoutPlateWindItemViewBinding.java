/*
 * Binds a list-item layout with an icon, a name, a hot label, a hot value and a progress bar,
 * inflating the contents directly into a caller-given parent. inflate attaches the parsed children
 * to that parent and binds on the parent, so the parent serves as the root. bind resolves five ids
 * and throws naming the first one that is missing.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.PlateProgressBar;

public final class LayoutPlateWindItemViewBinding implements ViewBinding {

    @NonNull
    public final TextView itemHotText;

    @NonNull
    public final DinBoldTextView itemHotValue;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final MediumBoldTextView itemName;

    @NonNull
    public final PlateProgressBar itemProgress;

    /**
     * The view bind was called on, kept as a plain View so any container type can serve as the
     * root.
     */
    @NonNull
    private final View rootView;

    /**
     * Parameters follow the lookup order in bind, with the root first.
     */
    private LayoutPlateWindItemViewBinding(@NonNull View view, @NonNull TextView textView, @NonNull DinBoldTextView dinBoldTextView, @NonNull ImageView imageView, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull PlateProgressBar plateProgressBar) {
        this.rootView = view;
        this.itemHotText = textView;
        this.itemHotValue = dinBoldTextView;
        this.itemIcon = imageView;
        this.itemName = mediumBoldTextView;
        this.itemProgress = plateProgressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutPlateWindItemViewBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Throws NullPointerException with the message "parent" when the parent is null, despite
        // the non-null annotation, before anything is inflated.
        if (viewGroup != null) {
            // The two-argument inflate adds the layout's views into viewGroup; the returned view
            // is dropped and bind runs on viewGroup itself.
            layoutInflater.inflate(R.layout.layout_plate_wind_item_view, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public static LayoutPlateWindItemViewBinding bind(@NonNull View view) {
        // i follows the current lookup so the failure message names item_hot_text, item_hot_value,
        // item_icon, item_name or item_progress, whichever was missing first.
        int i = R.id.item_hot_text;
        TextView textView = view.findViewById(R.id.item_hot_text);
        if (textView != null) {
            i = R.id.item_hot_value;
            DinBoldTextView dinBoldTextView = view.findViewById(R.id.item_hot_value);
            if (dinBoldTextView != null) {
                i = R.id.item_icon;
                ImageView imageView = view.findViewById(R.id.item_icon);
                if (imageView != null) {
                    i = R.id.item_name;
                    MediumBoldTextView mediumBoldTextView = view.findViewById(R.id.item_name);
                    if (mediumBoldTextView != null) {
                        i = R.id.item_progress;
                        PlateProgressBar plateProgressBar = view.findViewById(R.id.item_progress);
                        if (plateProgressBar != null) {
                            // Unlike a cast root, the view is passed through as-is, so bind puts
                            // no type demand on the root.
                            return new LayoutPlateWindItemViewBinding(view, textView, dinBoldTextView, imageView, mediumBoldTextView, plateProgressBar);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
