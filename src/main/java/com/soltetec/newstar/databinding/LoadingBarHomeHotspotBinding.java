/*
 * Gives typed access to the six children of the loading_bar_home_hotspot layout. The first child
 * is a RoundedImageView and the rest are plain Views. Both inflate overloads funnel into bind,
 * which resolves the ids one after another, records each id in i before its lookup and either
 * builds the binding from all six views or throws with the first missing one.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.RoundedImageView;
import com.soltetec.uranus.R;

public final class LoadingBarHomeHotspotBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Typed lookup: if the layout's loading_v1 is not a RoundedImageView, bind fails with
     * ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final RoundedImageView loadingV1;
    @NonNull
    public final View loadingV2;
    @NonNull
    public final View loadingV3;
    @NonNull
    public final View loadingV4;
    @NonNull
    public final View loadingV5;
    @NonNull
    public final View loadingV6;

    private LoadingBarHomeHotspotBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView loadingV1, @NonNull View loadingV2, @NonNull View loadingV3, @NonNull View loadingV4, @NonNull View loadingV5, @NonNull View loadingV6) {
        this.rootView = rootView;
        this.loadingV1 = loadingV1;
        this.loadingV2 = loadingV2;
        this.loadingV3 = loadingV3;
        this.loadingV4 = loadingV4;
        this.loadingV5 = loadingV5;
        this.loadingV6 = loadingV6;
    }

    /**
     * Lookups nest, so a later view is searched for only after every earlier one was found. If
     * loading_v5 is absent, i holds com.soltetec.newstar.R.id.loading_v5 when the throw below
     * runs, and loading_v6 is never looked up.
     */
    @NonNull
    public static LoadingBarHomeHotspotBinding bind(@NonNull View view) {
        // id of the view being looked up, reported if it is missing
        int i = R.id.loading_v1;
        RoundedImageView loadingV1 = view.findViewById(R.id.loading_v1);
        if (loadingV1 != null) {
            i = R.id.loading_v2;
            View loadingV2 = view.findViewById(R.id.loading_v2);
            if (loadingV2 != null) {
                i = R.id.loading_v3;
                View loadingV3 = view.findViewById(R.id.loading_v3);
                if (loadingV3 != null) {
                    // loading_v4 to loading_v6 resolve through com.soltetec.newstar.R, while the first
                    // three resolve through com.soltetec.uranus.R.
                    i = com.soltetec.newstar.R.id.loading_v4;
                    View loadingV4 = view.findViewById(com.soltetec.newstar.R.id.loading_v4);
                    if (loadingV4 != null) {
                        i = com.soltetec.newstar.R.id.loading_v5;
                        View loadingV5 = view.findViewById(com.soltetec.newstar.R.id.loading_v5);
                        if (loadingV5 != null) {
                            i = com.soltetec.newstar.R.id.loading_v6;
                            View loadingV6 = view.findViewById(com.soltetec.newstar.R.id.loading_v6);
                            if (loadingV6 != null) {
                                // The cast requires the view given to bind to be a
                                // ConstraintLayout; any other root type throws ClassCastException
                                // here, even with all children present.
                                return new LoadingBarHomeHotspotBinding((ConstraintLayout) view, loadingV1, loadingV2, loadingV3, loadingV4, loadingV5, loadingV6);
                            }
                        }
                    }
                }
            }
        }
        // Converts the recorded id into its full resource name so the message identifies which of
        // the six views was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LoadingBarHomeHotspotBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as the three-argument form with no parent, so the returned root has no layout
        // params from a container and is not attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoadingBarHomeHotspotBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater gets viewGroup only to build layout params; the root is added to viewGroup
        // below, and only when attachToParent is true, in which case viewGroup must be non-null.
        View root = layoutInflater.inflate(com.soltetec.newstar.R.layout.loading_bar_home_hotspot, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
