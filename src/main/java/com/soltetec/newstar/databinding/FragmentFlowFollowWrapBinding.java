/*
 * Inflates or wraps fragment_flow_follow_wrap, whose root is a SmartRefreshLayout holding a
 * ProgressContent and a FrameLayout with id fragment_container. bind finds the FrameLayout and the
 * ProgressContent by id, then casts the root. If a lookup fails, bind throws a
 * NullPointerException naming the first id it could not find. The root and refreshLayout fields
 * refer to the same view.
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
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentFlowFollowWrapBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout root;
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * This ProgressContent is the com.soltetec.newstar.base.support.widget class, not the
     * com.soltetec.newstar.support.widget one.
     */
    @NonNull
    public final ProgressContent wrapperContent;
    /**
     * Same object as root, taken by casting the root view rather than by an id lookup.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private FragmentFlowFollowWrapBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull FrameLayout fragmentContainer, @NonNull ProgressContent wrapperContent,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.root = rootView;
        this.fragmentContainer = fragmentContainer;
        this.wrapperContent = wrapperContent;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public SmartRefreshLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFlowFollowWrapBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), which leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFlowFollowWrapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached during inflation. With attachToParent true the root is added afterwards,
        // and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_flow_follow_wrap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFlowFollowWrapBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The field is named wrapperContent but its id is pc_wrapper, and the error message
            // uses the id's name.
            id = R.id.pc_wrapper;
            ProgressContent wrapperContent = rootView.findViewById(id);
            if (wrapperContent == null) {
                break missingId;
            }

            // The cast runs after both lookups, so missing ids are reported first, and a root of
            // another type then throws ClassCastException.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            // refreshLayout fills both the root and the refreshLayout parameters.
            return new FragmentFlowFollowWrapBinding(refreshLayout,
                    fragmentContainer, wrapperContent, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
