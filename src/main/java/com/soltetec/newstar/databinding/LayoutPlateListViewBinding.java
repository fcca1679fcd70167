/*
 * Binds a plate-list layout whose contents are inflated straight into a parent the caller
 * supplies, exposing six child views and a nested header binding. inflate adds the parsed children
 * to that parent and then runs bind on the parent itself, so the parent becomes the root that
 * getRoot returns. bind checks seven ids in order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.ErrorView;
import com.soltetec.uranus.R;

public final class LayoutPlateListViewBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView includeTipOut;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final TextView noDataText;

    @NonNull
    public final FrameLayout recyclerContainer;

    @NonNull
    public final FixedRecycleView optionalNewsRecycler;

    /**
     * Holds whatever view bind was called on; after inflate, that is the caller's parent group
     * rather than a view created from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View loadingPlaceHolder;

    /**
     * Holds the nested binding built from the view with id rl_plate_main_list_title.
     */
    @NonNull
    public final PlateMainListHeaderContainerBinding titleHeader;

    /**
     * Parameters follow the order of the lookups in bind, with the root first and the header
     * binding last.
     */
    private LayoutPlateListViewBinding(@NonNull View view, @NonNull AppCompatTextView appCompatTextView, @NonNull View view2, @NonNull ErrorView errorView, @NonNull TextView textView, @NonNull FrameLayout frameLayout, @NonNull FixedRecycleView fixedRecycleView, @NonNull PlateMainListHeaderContainerBinding plateMainListHeaderContainerBinding) {
        this.rootView = view;
        this.includeTipOut = appCompatTextView;
        this.loadingPlaceHolder = view2;
        this.errorView = errorView;
        this.noDataText = textView;
        this.recyclerContainer = frameLayout;
        this.optionalNewsRecycler = fixedRecycleView;
        this.titleHeader = plateMainListHeaderContainerBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutPlateListViewBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parameter is marked non-null, but the check still runs, so a null parent throws
        // NullPointerException with the message "parent" before any inflation.
        if (viewGroup != null) {
            // The two-argument inflate attaches to a non-null root, so the parsed views become
            // children of viewGroup. The returned view is ignored and bind runs on viewGroup,
            // which therefore has to contain every id bind looks for.
            layoutInflater.inflate(com.soltetec.newstar.R.layout.layout_plate_list_view, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public static LayoutPlateListViewBinding bind(@NonNull View view) {
        // i tracks the id of the current lookup so the final message can name whichever id is
        // missing.
        int i = R.id.include_tip_out;
        AppCompatTextView appCompatTextView = view.findViewById(R.id.include_tip_out);
        if (appCompatTextView != null) {
            i = R.id.loading_place_holder;
            View loadingPlaceHolder = view.findViewById(R.id.loading_place_holder);
            if (loadingPlaceHolder != null) {
                i = R.id.plate_list_error_view;
                ErrorView errorView = view.findViewById(R.id.plate_list_error_view);
                if (errorView != null) {
                    i = R.id.plate_list_no_data;
                    TextView textView = view.findViewById(R.id.plate_list_no_data);
                    if (textView != null) {
                        // This id comes from com.soltetec.newstar.R, while the other lookups use the
                        // imported R. Keep each id with the class it is taken from.
                        i = com.soltetec.newstar.R.id.plate_recycler_container;
                        FrameLayout frameLayout = view.findViewById(com.soltetec.newstar.R.id.plate_recycler_container);
                        if (frameLayout != null) {
                            i = R.id.recycler_view_optional_news;
                            FixedRecycleView fixedRecycleView = view.findViewById(R.id.recycler_view_optional_news);
                            if (fixedRecycleView != null) {
                                i = R.id.rl_plate_main_list_title;
                                View titleRoot = view.findViewById(R.id.rl_plate_main_list_title);
                                if (titleRoot != null) {
                                    // The header binding is created inline, only after every other
                                    // lookup has passed.
                                    return new LayoutPlateListViewBinding(view, appCompatTextView, loadingPlaceHolder, errorView, textView, frameLayout, fixedRecycleView, PlateMainListHeaderContainerBinding.bind(titleRoot));
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
