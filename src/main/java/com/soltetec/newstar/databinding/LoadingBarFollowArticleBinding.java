/*
 * Gives typed access to the nine child views of the loading_bar_follow_article layout. Either
 * inflate overload loads the layout and passes its root to bind. bind looks up each child by id in
 * a fixed order, stops at the first one that is absent and throws with that id's resource name.
 * When all nine are found, the private constructor stores the root and the views in final fields,
 * so a binding stays tied to the one view tree it was built from.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class LoadingBarFollowArticleBinding implements ViewBinding {

    /**
     * Same object that bind received, cast to ConstraintLayout, and returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View loadingV1;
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
    @NonNull
    public final View loadingV7;
    @NonNull
    public final View loadingV8;
    @NonNull
    public final View loadingV9;

    private LoadingBarFollowArticleBinding(@NonNull ConstraintLayout rootView, @NonNull View loadingV1, @NonNull View loadingV2, @NonNull View loadingV3, @NonNull View loadingV4, @NonNull View loadingV5, @NonNull View loadingV6, @NonNull View loadingV7, @NonNull View loadingV8, @NonNull View loadingV9) {
        this.rootView = rootView;
        this.loadingV1 = loadingV1;
        this.loadingV2 = loadingV2;
        this.loadingV3 = loadingV3;
        this.loadingV4 = loadingV4;
        this.loadingV5 = loadingV5;
        this.loadingV6 = loadingV6;
        this.loadingV7 = loadingV7;
        this.loadingV8 = loadingV8;
        this.loadingV9 = loadingV9;
    }

    /**
     * Each lookup runs only after the one before it succeeded, and i is updated just before each
     * lookup, so i always names the view that failed. For example, if loading_v1 to loading_v3 are
     * found but loading_v4 is not, i holds com.soltetec.newstar.R.id.loading_v4 and the message
     * names that resource. The view passed in must be a ConstraintLayout, or the cast in the final
     * return throws ClassCastException after all nine lookups pass.
     */
    @NonNull
    public static LoadingBarFollowArticleBinding bind(@NonNull View view) {
        // id of the view being looked up, reported if it is missing
        int i = R.id.loading_v1;
        // findViewById checks the view itself and then its descendants, so a matching id may sit
        // at any depth under the root.
        View loadingV1 = view.findViewById(R.id.loading_v1);
        if (loadingV1 != null) {
            i = R.id.loading_v2;
            View loadingV2 = view.findViewById(R.id.loading_v2);
            if (loadingV2 != null) {
                i = R.id.loading_v3;
                View loadingV3 = view.findViewById(R.id.loading_v3);
                if (loadingV3 != null) {
                    // From loading_v4 on, the ids come from com.soltetec.newstar.R instead of the
                    // imported com.soltetec.uranus.R. Each view in the layout must carry the id from
                    // the class used here.
                    i = com.soltetec.newstar.R.id.loading_v4;
                    View loadingV4 = view.findViewById(com.soltetec.newstar.R.id.loading_v4);
                    if (loadingV4 != null) {
                        i = com.soltetec.newstar.R.id.loading_v5;
                        View loadingV5 = view.findViewById(com.soltetec.newstar.R.id.loading_v5);
                        if (loadingV5 != null) {
                            i = com.soltetec.newstar.R.id.loading_v6;
                            View loadingV6 = view.findViewById(com.soltetec.newstar.R.id.loading_v6);
                            if (loadingV6 != null) {
                                i = com.soltetec.newstar.R.id.loading_v7;
                                View loadingV7 = view.findViewById(com.soltetec.newstar.R.id.loading_v7);
                                if (loadingV7 != null) {
                                    i = com.soltetec.newstar.R.id.loading_v8;
                                    View loadingV8 = view.findViewById(com.soltetec.newstar.R.id.loading_v8);
                                    if (loadingV8 != null) {
                                        i = com.soltetec.newstar.R.id.loading_v9;
                                        View loadingV9 = view.findViewById(com.soltetec.newstar.R.id.loading_v9);
                                        if (loadingV9 != null) {
                                            return new LoadingBarFollowArticleBinding((ConstraintLayout) view, loadingV1, loadingV2, loadingV3, loadingV4, loadingV5, loadingV6, loadingV7, loadingV8, loadingV9);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup; getResourceName turns the recorded id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    @NonNull
    public static LoadingBarFollowArticleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent is passed to the inflater with attachToRoot false, so the root's layout params
     * are built for that parent while adding the root stays under this method's control. When
     * attachToParent is true, the root is added to viewGroup before bind runs, so viewGroup must
     * then be non-null.
     */
    @NonNull
    public static LoadingBarFollowArticleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(com.soltetec.newstar.R.layout.loading_bar_follow_article, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
