/*
 * Wraps the plate_main_list_header_container layout so callers get typed references to its title
 * scroll view, stock-name label, two dividers and a ViewStub without repeated findViewById calls.
 * Both inflate overloads build the view tree and then delegate to bind, so every instance passes
 * the same checks. bind looks up the children in a fixed order and throws on the first one it
 * cannot find. The root RelativeLayout is exposed through getRoot and also as the public container
 * field.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView;

public final class PlateMainListHeaderContainerBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final NewHorizontalScrollView scrollViewTitle;

    @NonNull
    public final TextView stockNameTvLabel;

    @NonNull
    public final View titleDivider;

    @NonNull
    public final View vDivider2;

    /**
     * A ViewStub holds no content until a caller inflates it, and after that the stub is no longer
     * in the hierarchy, so this reference is only useful for that first inflate.
     */
    @NonNull
    public final ViewStub vsPlateMainListHeader;

    @NonNull
    private final RelativeLayout rootView;

    private PlateMainListHeaderContainerBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull NewHorizontalScrollView newHorizontalScrollView, @NonNull TextView textView, @NonNull View view, @NonNull View view2, @NonNull ViewStub viewStub) {
        this.rootView = relativeLayout;
        this.container = relativeLayout2;
        this.scrollViewTitle = newHorizontalScrollView;
        this.stockNameTvLabel = textView;
        this.titleDivider = view;
        this.vDivider2 = view2;
        this.vsPlateMainListHeader = viewStub;
    }

    @NonNull
    public static PlateMainListHeaderContainerBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException, not with the missing-view message. The same object later fills both
        // rootView and container.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        // id is set before each lookup, so the exception below names the view that was missing.
        // For example, if the layout lacks stock_name_tv_label, the first lookup succeeds and the
        // message names stock_name_tv_label, not scroll_view_title.
        int id = R.id.scroll_view_title;
        NewHorizontalScrollView newHorizontalScrollView = view.findViewById(R.id.scroll_view_title);
        if (newHorizontalScrollView != null) {
            id = R.id.stock_name_tv_label;
            TextView textView = view.findViewById(R.id.stock_name_tv_label);
            if (textView != null) {
                // This id comes from the com.soltetec.uranus resources while the others come from
                // com.soltetec.newstar; both must resolve to views inside this layout.
                id = com.soltetec.uranus.R.id.title_divider;
                View titleDivider = view.findViewById(com.soltetec.uranus.R.id.title_divider);
                if (titleDivider != null) {
                    id = R.id.v_divider_2;
                    View vDivider2 = view.findViewById(R.id.v_divider_2);
                    if (vDivider2 != null) {
                        id = R.id.vs_plate_main_list_header;
                        ViewStub viewStub = view.findViewById(R.id.vs_plate_main_list_header);
                        if (viewStub != null) {
                            return new PlateMainListHeaderContainerBinding((RelativeLayout) view, relativeLayout, newHorizontalScrollView, textView, titleDivider, vDivider2, viewStub);
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns the int id
        // into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlateMainListHeaderContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlateMainListHeaderContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.plate_main_list_header_container, viewGroup, false);
        // A true flag with a null parent throws NullPointerException at addView. The one-argument
        // inflate avoids this by passing null and false.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
