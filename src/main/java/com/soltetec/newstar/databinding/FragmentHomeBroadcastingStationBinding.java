/*
 * Binds the fragment_home_broadcasting_station layout to typed fields. Its root is itself a
 * SmartRefreshLayout, and beneath it are a LinearLayout and a ProgressContent. inflate builds the
 * tree and bind looks up the two children. bind then stores the root both as the private root and
 * as the public smartRefreshLayout field.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHomeBroadcastingStationBinding implements ViewBinding {
    public final LinearLayout llStation;
    public final ProgressContent pcStation;
    private final SmartRefreshLayout rootView;
    public final SmartRefreshLayout smartRefreshLayout;

    private FragmentHomeBroadcastingStationBinding(SmartRefreshLayout rootView, LinearLayout llStation, ProgressContent pcStation, SmartRefreshLayout smartRefreshLayout) {
        this.rootView = rootView;
        this.llStation = llStation;
        this.pcStation = pcStation;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return this.rootView;
    }

    public static FragmentHomeBroadcastingStationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because the root is added to it with addView
     * after inflation.
     */
    public static FragmentHomeBroadcastingStationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_broadcasting_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeBroadcastingStationBinding bind(View rootView) {
        // Only the two children are looked up. The refresh layout is the root itself, so it needs
        // no id and can never be named as missing.
        int id = R.id.ll_station;
        LinearLayout llStation = (LinearLayout) rootView.findViewById(R.id.ll_station);
        if (llStation != null) {
            id = R.id.pc_station;
            ProgressContent pcStation = (ProgressContent) rootView.findViewById(R.id.pc_station);
            if (pcStation != null) {
                // The root is cast only after both children are found. A root of another type
                // throws ClassCastException.
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;
                return new FragmentHomeBroadcastingStationBinding(smartRefreshLayout, llStation, pcStation, smartRefreshLayout);
            }
        }
        // id names ll_station or pc_station, whichever lookup failed first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
