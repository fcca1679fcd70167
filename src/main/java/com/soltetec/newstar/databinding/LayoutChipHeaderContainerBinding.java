/*
 * Binds layout_chip_header_container. inflate builds the tree and calls bind, which requires
 * fl_top_container and tv_list_title under a LinearLayout root and stores them in topContainer and
 * listTitle.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class LayoutChipHeaderContainerBinding implements ViewBinding {
    public final GeneralNumberTextView listTitle;
    public final FrameLayout topContainer;
    private final LinearLayout root;

    /**
     * Parameters follow the lookup order in bind, which differs from the field declaration order.
     */
    private LayoutChipHeaderContainerBinding(LinearLayout rootView, FrameLayout topContainer, GeneralNumberTextView listTitle) {
        this.root = rootView;
        this.topContainer = topContainer;
        this.listTitle = listTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static LayoutChipHeaderContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutChipHeaderContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false. The optional attach uses addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_chip_header_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutChipHeaderContainerBinding bind(View rootView) {
        // If fl_top_container is found but tv_list_title is not, id is R.id.tv_list_title at the
        // throw, so the message names the second view. A missing first view leaves id at this
        // starting value.
        int id = R.id.fl_top_container;
        FrameLayout flTopContainer = rootView.findViewById(R.id.fl_top_container);
        if (flTopContainer != null) {
            id = R.id.tv_list_title;
            GeneralNumberTextView tvListTitle = rootView.findViewById(R.id.tv_list_title);
            if (tvListTitle != null) {
                // The LinearLayout cast runs only after both children are found, so a missing
                // child is reported before a wrong root class.
                return new LayoutChipHeaderContainerBinding((LinearLayout) rootView, flTopContainer, tvListTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
