/*
 * Gives typed access to the four children of the loading_bar_home_recommend layout: a
 * RoundedImageView and three Views. The inflate overloads load the layout and pass the root to
 * bind. bind finds each id in turn, keeping the current one in i, and constructs the binding only
 * when every view exists; otherwise it throws with the resource name of the first absent one.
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

public final class LoadingBarHomeRecommendBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Declared as RoundedImageView, so the typed lookup in bind expects the layout's loading_v1 to
     * be of that class.
     */
    @NonNull
    public final RoundedImageView loadingV1;
    @NonNull
    public final View loadingV2;
    @NonNull
    public final View loadingV3;
    @NonNull
    public final View loadingV4;

    private LoadingBarHomeRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView loadingV1, @NonNull View loadingV2, @NonNull View loadingV3, @NonNull View loadingV4) {
        this.rootView = rootView;
        this.loadingV1 = loadingV1;
        this.loadingV2 = loadingV2;
        this.loadingV3 = loadingV3;
        this.loadingV4 = loadingV4;
    }

    /**
     * Four nested lookups; the first three use com.soltetec.uranus.R. If only loading_v4 is
     * missing, i equals com.soltetec.newstar.R.id.loading_v4 when the throw runs.
     */
    @NonNull
    public static LoadingBarHomeRecommendBinding bind(@NonNull View view) {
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
                    // loading_v4 resolves through com.soltetec.newstar.R, while loading_v1 to
                    // loading_v3 resolve through com.soltetec.uranus.R.
                    i = com.soltetec.newstar.R.id.loading_v4;
                    View loadingV4 = view.findViewById(com.soltetec.newstar.R.id.loading_v4);
                    if (loadingV4 != null) {
                        // The root passed to bind is cast to ConstraintLayout here, so a different
                        // root type throws ClassCastException even when all four views exist.
                        return new LoadingBarHomeRecommendBinding((ConstraintLayout) view, loadingV1, loadingV2, loadingV3, loadingV4);
                    }
                }
            }
        }
        // Builds the message from the resource name of the last id tried, which is the one whose
        // lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LoadingBarHomeRecommendBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoadingBarHomeRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the root take layout params suited to
        // that parent without being added; the addView call below adds it only on request.
        View root = layoutInflater.inflate(com.soltetec.newstar.R.layout.loading_bar_home_recommend, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
