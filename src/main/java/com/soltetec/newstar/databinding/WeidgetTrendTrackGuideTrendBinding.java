/*
 * Binds weidget_trend_track_guide_trend and exposes only its ConstraintLayout root, since the
 * binding looks up no children. inflate produces the tree and hands it to bind, and getRoot
 * returns that same view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class WeidgetTrendTrackGuideTrendBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private WeidgetTrendTrackGuideTrendBinding(ConstraintLayout rootView2) {
        this.rootView = rootView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static WeidgetTrendTrackGuideTrendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WeidgetTrendTrackGuideTrendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root comes back; the parent only supplies
        // layout parameters unless attachToParent adds the root to it.
        View root = inflater.inflate(R.layout.weidget_trend_track_guide_trend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WeidgetTrendTrackGuideTrendBinding bind(View rootView2) {
        // A null argument throws NullPointerException with the message "rootView" before the cast;
        // a view of another type then fails the ConstraintLayout cast.
        Objects.requireNonNull(rootView2, "rootView");
        return new WeidgetTrendTrackGuideTrendBinding((ConstraintLayout) rootView2);
    }
}
