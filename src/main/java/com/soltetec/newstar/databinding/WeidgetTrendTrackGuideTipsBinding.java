/*
 * Binds weidget_trend_track_guide_tips and gives access only to its LinearLayout root, because the
 * binding holds no child views. inflate builds the tree from the layout, and bind checks and wraps
 * the view it is given.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class WeidgetTrendTrackGuideTipsBinding implements ViewBinding {
    private final LinearLayout rootView;

    private WeidgetTrendTrackGuideTipsBinding(LinearLayout rootView2) {
        this.rootView = rootView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static WeidgetTrendTrackGuideTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WeidgetTrendTrackGuideTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout root is returned rather than the parent because attachToRoot is false; the
        // parent is attached to only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.weidget_trend_track_guide_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WeidgetTrendTrackGuideTipsBinding bind(View rootView2) {
        // Rejects null with the message "rootView"; because there are no children to look up, this
        // check and the LinearLayout cast are the only validation.
        Objects.requireNonNull(rootView2, "rootView");
        return new WeidgetTrendTrackGuideTipsBinding((LinearLayout) rootView2);
    }
}
