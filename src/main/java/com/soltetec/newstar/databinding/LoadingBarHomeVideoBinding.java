/*
 * Gives typed access to the five children of the loading_bar_home_video layout. Two are plain
 * Views, then come a RoundedImageView, a CircleImageView from the hdodenhof library and one more
 * View. The inflate overloads feed the layout root into bind. bind finds the five ids in order and
 * throws with the name of the first one missing. The field types make the layout's widget classes
 * part of the contract: a mismatch fails in bind with ClassCastException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class LoadingBarHomeVideoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View loadingV1;
    @NonNull
    public final View loadingV2;
    /**
     * Unlike the other loading bars here, the RoundedImageView is loading_v3 and loading_v1 is a
     * plain View, so the layout has to match this order of types.
     */
    @NonNull
    public final RoundedImageView loadingV3;
    /**
     * CircleImageView from de.hdodenhof.circleimageview; the layout's loading_v4 must be that
     * widget for the typed lookup to succeed.
     */
    @NonNull
    public final CircleImageView loadingV4;
    @NonNull
    public final View loadingV5;

    private LoadingBarHomeVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View loadingV1, @NonNull View loadingV2, @NonNull RoundedImageView loadingV3, @NonNull CircleImageView loadingV4, @NonNull View loadingV5) {
        this.rootView = rootView;
        this.loadingV1 = loadingV1;
        this.loadingV2 = loadingV2;
        this.loadingV3 = loadingV3;
        this.loadingV4 = loadingV4;
        this.loadingV5 = loadingV5;
    }

    /**
     * Lookup order is loading_v1 to loading_v5, and each lookup runs only when the previous view
     * was found. If loading_v3 is missing, i holds R.id.loading_v3 and neither loading_v4 nor
     * loading_v5 is searched for.
     */
    @NonNull
    public static LoadingBarHomeVideoBinding bind(@NonNull View view) {
        // id of the view being looked up, reported if it is missing
        int i = R.id.loading_v1;
        View loadingV1 = view.findViewById(R.id.loading_v1);
        if (loadingV1 != null) {
            i = R.id.loading_v2;
            View loadingV2 = view.findViewById(R.id.loading_v2);
            if (loadingV2 != null) {
                i = R.id.loading_v3;
                RoundedImageView loadingV3 = view.findViewById(R.id.loading_v3);
                if (loadingV3 != null) {
                    // loading_v4 and loading_v5 take their ids from com.soltetec.newstar.R, while the
                    // earlier views take theirs from com.soltetec.uranus.R.
                    i = com.soltetec.newstar.R.id.loading_v4;
                    CircleImageView loadingV4 = view.findViewById(com.soltetec.newstar.R.id.loading_v4);
                    if (loadingV4 != null) {
                        i = com.soltetec.newstar.R.id.loading_v5;
                        View loadingV5 = view.findViewById(com.soltetec.newstar.R.id.loading_v5);
                        if (loadingV5 != null) {
                            // All five views were found; the root must be a ConstraintLayout for
                            // this cast.
                            return new LoadingBarHomeVideoBinding((ConstraintLayout) view, loadingV1, loadingV2, loadingV3, loadingV4, loadingV5);
                        }
                    }
                }
            }
        }
        // The resource name of i identifies the first view that could not be found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LoadingBarHomeVideoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoadingBarHomeVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The root is never attached by the inflater itself; it is added to viewGroup only when
        // attachToParent is true, which requires a non-null viewGroup.
        View root = layoutInflater.inflate(com.soltetec.newstar.R.layout.loading_bar_home_video, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
