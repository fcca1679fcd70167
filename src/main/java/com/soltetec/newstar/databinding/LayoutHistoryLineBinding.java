/*
 * Binds layout_history_line, whose FrameLayout root holds one required child, iv_gray_point. bind
 * does a single lookup and passes the root twice, so rootView and frameRoot always refer to the
 * same FrameLayout. inflate inflates without attaching, adds the root to the parent only on
 * request, and then binds that root.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutHistoryLineBinding implements ViewBinding {
    @NonNull
    public final View ivGrayPoint;
    @NonNull
    private final FrameLayout rootView;
    /**
     * The same object as rootView, because bind passes the cast root for both constructor
     * arguments.
     */
    @NonNull
    public final FrameLayout frameRoot;

    private LayoutHistoryLineBinding(@NonNull FrameLayout rootView, @NonNull View ivGrayPoint, @NonNull FrameLayout frameRoot) {
        this.rootView = rootView;
        this.ivGrayPoint = ivGrayPoint;
        this.frameRoot = frameRoot;
    }

    @NonNull
    public static LayoutHistoryLineBinding bind(@NonNull View view) {
        View ivGrayPoint = view.findViewById(R.id.iv_gray_point);
        if (ivGrayPoint != null) {
            return new LayoutHistoryLineBinding((FrameLayout) view, ivGrayPoint, (FrameLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_gray_point)));
    }

    @NonNull
    public static LayoutHistoryLineBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutHistoryLineBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_history_line, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
