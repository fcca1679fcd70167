/*
 * Gives typed access to the three children of the loading_bar_follow_column layout: a
 * RoundedImageView and two plain Views. The inflate overloads load the layout and pass its root to
 * bind. bind finds the three ids in order and throws with the name of the first one it cannot
 * find.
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

public final class LoadingBarFollowColumnBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Declared as RoundedImageView, so the layout's loading_v1 view must be that class or a
     * subclass; otherwise the typed lookup in bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView loadingV1;
    @NonNull
    public final View loadingV2;
    @NonNull
    public final View loadingV3;

    private LoadingBarFollowColumnBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView loadingV1, @NonNull View loadingV2, @NonNull View loadingV3) {
        this.rootView = rootView;
        this.loadingV1 = loadingV1;
        this.loadingV2 = loadingV2;
        this.loadingV3 = loadingV3;
    }

    /**
     * All three ids resolve through com.soltetec.uranus.R. The root is cast to ConstraintLayout
     * and the binding built only when every lookup succeeds.
     */
    @NonNull
    public static LoadingBarFollowColumnBinding bind(@NonNull View view) {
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
                    return new LoadingBarFollowColumnBinding((ConstraintLayout) view, loadingV1, loadingV2, loadingV3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LoadingBarFollowColumnBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoadingBarFollowColumnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true, so the root is added to
        // viewGroup separately and bind always receives the layout root itself.
        View root = layoutInflater.inflate(com.soltetec.newstar.R.layout.loading_bar_follow_column, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
