/*
 * Wraps an inflated plate-hot layout in a holder whose final fields point at its child views, so
 * callers can reach those views without repeated findViewById calls. Callers get an instance in
 * one of two ways: inflate inflates the layout and passes the result to bind, or they call bind
 * directly on a view that already holds this layout. bind looks up twenty ids in a fixed order and
 * wraps three included sub-layouts in their own binding classes. It builds the holder only when
 * every lookup has succeeded. The private constructor sets every field once, so one holder
 * describes one inflated tree for its whole life.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.ErrorView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.PlateHotTitleBar;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.HeapMapView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.latest.HotTextView;
import com.soltetec.uranus.R;

public final class LayoutPlateHotViewBinding implements ViewBinding {

    /**
     * Holds the nested binding that bind creates from the view with id
     * plate_hot_detail_error_view_root, not that view itself.
     */
    @NonNull
    public final LayoutPlateHotDetailErrorViewBinding plateHotDetailErrorView;

    /**
     * Holds the nested binding built the same way from plate_hot_detail_no_data_view_root. It is
     * separate from noDataText, which is the plain TextView found under plate_no_data.
     */
    @NonNull
    public final LayoutPlateHotDetailNoDataViewBinding plateHotDetailNoDataView;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final HotTextView plateHotTextBar;

    /**
     * Holds the nested binding built from the view with id plate_hot_title_1. The
     * MediumBoldTextView under plate_hot_title_2 goes to titleText instead.
     */
    @NonNull
    public final LayoutPlateHotHeaderBinding titleHeader;

    @NonNull
    public final MediumBoldTextView titleText;

    @NonNull
    public final PlateHotTitleBar titleBar;

    /**
     * Filled from plate_hot_view_intro, while introTextSecondary comes from
     * plate_hot_view_intro_1. The reminder pair follows the same pattern with
     * plate_hot_view_reminder and plate_hot_view_reminder_1.
     */
    @NonNull
    public final TextView introText;

    @NonNull
    public final TextView introTextSecondary;

    @NonNull
    public final TextView reminderText;

    @NonNull
    public final TextView reminderTextSecondary;

    /**
     * hotMapView comes from plate_map_view_hot and rateMapView from plate_map_view_rate. Both have
     * the same type, so swapping the two constructor arguments would still compile and would
     * quietly swap the maps.
     */
    @NonNull
    public final HeapMapView hotMapView;

    @NonNull
    public final HeapMapView rateMapView;

    @NonNull
    public final TextView noDataText;

    @NonNull
    public final HotTextView rateTextBar;

    /**
     * Returned by getRoot. bind passes the same FrameLayout here and to rootFrame, so both fields
     * refer to one object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View holderView;

    /**
     * Filled from plate_hot_map_root. mapViewContainer comes from plate_map_view_container and
     * textViewContainer from plate_text_view.
     */
    @NonNull
    public final NestedScrollView mapRootScroll;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final View mapHolderView;

    @NonNull
    public final FrameLayout mapViewContainer;

    @NonNull
    public final FrameLayout textViewContainer;

    /**
     * The parameter order differs from the field order, and many parameters share a type: five
     * TextViews, two HotTextViews, two HeapMapViews, two Views and four FrameLayouts. The compiler
     * cannot catch swapped arguments, so the call in bind must match this list position by
     * position.
     */
    private LayoutPlateHotViewBinding(@NonNull FrameLayout rootView, @NonNull LayoutPlateHotDetailErrorViewBinding layoutPlateHotDetailErrorViewBinding, @NonNull LayoutPlateHotDetailNoDataViewBinding layoutPlateHotDetailNoDataViewBinding, @NonNull ErrorView errorView, @NonNull View view, @NonNull NestedScrollView nestedScrollView, @NonNull FrameLayout frameLayout, @NonNull HotTextView hotTextView, @NonNull LayoutPlateHotHeaderBinding layoutPlateHotHeaderBinding, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull PlateHotTitleBar plateHotTitleBar, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull View view2, @NonNull FrameLayout frameLayout2, @NonNull HeapMapView heapMapView, @NonNull HeapMapView heapMapView2, @NonNull TextView textView5, @NonNull HotTextView hotTextView2, @NonNull FrameLayout frameLayout3) {
        this.rootView = rootView;
        this.plateHotDetailErrorView = layoutPlateHotDetailErrorViewBinding;
        this.plateHotDetailNoDataView = layoutPlateHotDetailNoDataViewBinding;
        this.errorView = errorView;
        this.holderView = view;
        this.mapRootScroll = nestedScrollView;
        this.rootFrame = frameLayout;
        this.plateHotTextBar = hotTextView;
        this.titleHeader = layoutPlateHotHeaderBinding;
        this.titleText = mediumBoldTextView;
        this.titleBar = plateHotTitleBar;
        this.introText = textView;
        this.introTextSecondary = textView2;
        this.reminderText = textView3;
        this.reminderTextSecondary = textView4;
        this.mapHolderView = view2;
        this.mapViewContainer = frameLayout2;
        this.hotMapView = heapMapView;
        this.rateMapView = heapMapView2;
        this.noDataText = textView5;
        this.rateTextBar = hotTextView2;
        this.textViewContainer = frameLayout3;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutPlateHotViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so the root gets no layout params from a parent and is
        // left unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutPlateHotViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here whatever the flag says, so the parent only supplies layout
        // params. The addView below does the attaching, which keeps the returned view as the
        // layout's own root rather than the parent.
        View view = layoutInflater.inflate(com.soltetec.newstar.R.layout.layout_plate_hot_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutPlateHotViewBinding bind(@NonNull View view) {
        // i holds the id of the lookup being tried, so when findViewById returns null the throw at
        // the end can name that id. For example, if everything up to plate_hot_view_intro_1 is
        // found but that view is absent, i equals R.id.plate_hot_view_intro_1 and the message
        // names it.
        int i = R.id.plate_hot_detail_error_view_root;
        View errorViewRoot = view.findViewById(R.id.plate_hot_detail_error_view_root);
        if (errorViewRoot != null) {
            // The nested binding is built as soon as its sub-root is found, so any failure inside
            // that binding's own bind surfaces before the later lookups here run.
            LayoutPlateHotDetailErrorViewBinding errorViewBinding = LayoutPlateHotDetailErrorViewBinding.bind(errorViewRoot);
            i = R.id.plate_hot_detail_no_data_view_root;
            View noDataViewRoot = view.findViewById(R.id.plate_hot_detail_no_data_view_root);
            if (noDataViewRoot != null) {
                LayoutPlateHotDetailNoDataViewBinding noDataViewBinding = LayoutPlateHotDetailNoDataViewBinding.bind(noDataViewRoot);
                i = R.id.plate_hot_error_view;
                ErrorView errorView = view.findViewById(R.id.plate_hot_error_view);
                if (errorView != null) {
                    i = R.id.plate_hot_holder_view;
                    View holderView = view.findViewById(R.id.plate_hot_holder_view);
                    if (holderView != null) {
                        i = R.id.plate_hot_map_root;
                        NestedScrollView nestedScrollView = view.findViewById(R.id.plate_hot_map_root);
                        if (nestedScrollView != null) {
                            // Casts the passed view itself, so bind needs a FrameLayout at the
                            // root and any other root type ends in ClassCastException. The cast
                            // comes after five lookups, so a tree that lacks one of those ids
                            // reports the missing id first.
                            FrameLayout frameLayout = (FrameLayout) view;
                            i = R.id.plate_hot_text_bar;
                            HotTextView hotTextView = view.findViewById(R.id.plate_hot_text_bar);
                            if (hotTextView != null) {
                                i = R.id.plate_hot_title_1;
                                View headerRoot = view.findViewById(R.id.plate_hot_title_1);
                                if (headerRoot != null) {
                                    LayoutPlateHotHeaderBinding headerBinding = LayoutPlateHotHeaderBinding.bind(headerRoot);
                                    i = R.id.plate_hot_title_2;
                                    MediumBoldTextView mediumBoldTextView = view.findViewById(R.id.plate_hot_title_2);
                                    if (mediumBoldTextView != null) {
                                        i = R.id.plate_hot_title_bar;
                                        PlateHotTitleBar plateHotTitleBar = view.findViewById(R.id.plate_hot_title_bar);
                                        if (plateHotTitleBar != null) {
                                            i = R.id.plate_hot_view_intro;
                                            TextView textView = view.findViewById(R.id.plate_hot_view_intro);
                                            if (textView != null) {
                                                i = R.id.plate_hot_view_intro_1;
                                                TextView textView2 = view.findViewById(R.id.plate_hot_view_intro_1);
                                                if (textView2 != null) {
                                                    i = R.id.plate_hot_view_reminder;
                                                    TextView textView3 = view.findViewById(R.id.plate_hot_view_reminder);
                                                    if (textView3 != null) {
                                                        i = R.id.plate_hot_view_reminder_1;
                                                        TextView textView4 = view.findViewById(R.id.plate_hot_view_reminder_1);
                                                        if (textView4 != null) {
                                                            i = R.id.plate_map_holder_view;
                                                            View mapHolderView = view.findViewById(R.id.plate_map_holder_view);
                                                            if (mapHolderView != null) {
                                                                i = R.id.plate_map_view_container;
                                                                FrameLayout frameLayout2 = view.findViewById(R.id.plate_map_view_container);
                                                                if (frameLayout2 != null) {
                                                                    i = R.id.plate_map_view_hot;
                                                                    HeapMapView heapMapView = view.findViewById(R.id.plate_map_view_hot);
                                                                    if (heapMapView != null) {
                                                                        i = R.id.plate_map_view_rate;
                                                                        HeapMapView heapMapView2 = view.findViewById(R.id.plate_map_view_rate);
                                                                        if (heapMapView2 != null) {
                                                                            i = R.id.plate_no_data;
                                                                            TextView textView5 = view.findViewById(R.id.plate_no_data);
                                                                            if (textView5 != null) {
                                                                                i = R.id.plate_rate_text_bar;
                                                                                HotTextView hotTextView2 = view.findViewById(R.id.plate_rate_text_bar);
                                                                                if (hotTextView2 != null) {
                                                                                    i = R.id.plate_text_view;
                                                                                    FrameLayout frameLayout3 = view.findViewById(R.id.plate_text_view);
                                                                                    if (frameLayout3 != null) {
                                                                                        // frameLayout appears twice in this call, once as
                                                                                        // the root and once for rootFrame.
                                                                                        return new LayoutPlateHotViewBinding(frameLayout, errorViewBinding, noDataViewBinding, errorView, holderView, nestedScrollView, frameLayout, hotTextView, headerBinding, mediumBoldTextView, plateHotTitleBar, textView, textView2, textView3, textView4, mapHolderView, frameLayout2, heapMapView, heapMapView2, textView5, hotTextView2, frameLayout3);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because every successful path returns above.
        // getResourceName turns the stored int into the resource's package:type/name string for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
