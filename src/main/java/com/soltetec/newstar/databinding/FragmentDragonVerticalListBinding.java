/*
 * Inflates or wraps fragment_dragon_vertical_list, whose root is a ProgressContent, and exposes a
 * list inside a SmartRefreshLayout, a content RelativeLayout and a tip text view. inflate passes
 * the root to bind, which casts it, checks each required id in order and builds the binding only
 * if all are found. Otherwise the first missing id is thrown by resource name in a
 * NullPointerException. The root and progressContent fields refer to the same view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentDragonVerticalListBinding implements ViewBinding {
    @NonNull
    private final ProgressContent root;
    /**
     * Same object as root: bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final ProgressContent progressContent;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final TextView tvTip;

    private FragmentDragonVerticalListBinding(@NonNull ProgressContent rootView,
            @NonNull ProgressContent progressContent, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout rlContent, @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull TextView tvTip) {
        this.root = rootView;
        this.progressContent = progressContent;
        this.recyclerView = recyclerView;
        this.rlContent = rlContent;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvTip = tvTip;
    }

    @NonNull
    @Override
    public ProgressContent getRoot() {
        return root;
    }

    @NonNull
    public static FragmentDragonVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), so the root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDragonVerticalListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_dragon_vertical_list, parent, false);
        // Never attached during inflation. With attachToParent true the root is added here, so
        // parent must then be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * In this file the bare R is com.soltetec.uranus.R. recycler_view and smartRefreshLayout resolve
     * there, while rl_content, tv_tip and the layout itself come from com.soltetec.newstar.R.
     */
    @NonNull
    public static FragmentDragonVerticalListBinding bind(@NonNull View rootView) {
        // Set before each lookup so the throw names the view that failed.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another type throws
            // ClassCastException even when every id is present.
            ProgressContent progressContent = (ProgressContent) rootView;

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.rl_content;
            RelativeLayout rlContent = rootView.findViewById(id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            return new FragmentDragonVerticalListBinding((ProgressContent) rootView,
                    progressContent, recyclerView, rlContent, smartRefreshLayout, tvTip);
        }
        // The resource name includes its package, so the message shows which module's id was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
