/*
 * Binds the vip_upgradle_pop_item layout: an upgrade button, a RecyclerView and a bold title text
 * view under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind checks
 * the children in the order button, list, title and throws an exception naming the first one that
 * is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class VipUpgradlePopItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button btnUpgrade;
    public final RecyclerView rvPopUpgrade;
    public final MediumBoldTextView tvTitle;

    private VipUpgradlePopItemBinding(ConstraintLayout rootView2, Button btnUpgrade2, RecyclerView rvPopUpgrade2, MediumBoldTextView tvTitle2) {
        this.rootView = rootView2;
        this.btnUpgrade = btnUpgrade2;
        this.rvPopUpgrade = rvPopUpgrade2;
        this.tvTitle = tvTitle2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VipUpgradlePopItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VipUpgradlePopItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the item root layout parameters suited to
        // that parent while the method still returns the item root; the separate addView attaches
        // it only when asked.
        View root = inflater.inflate(R.layout.vip_upgradle_pop_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VipUpgradlePopItemBinding bind(View rootView2) {
        int id = R.id.btn_upgrade;
        // findViewById's generic return is taken as Button here, so a view of another type under
        // btn_upgrade throws ClassCastException at this assignment.
        Button btnUpgrade2 = rootView2.findViewById(R.id.btn_upgrade);
        if (btnUpgrade2 != null) {
            id = R.id.rv_pop_upgrade;
            RecyclerView rvPopUpgrade2 = rootView2.findViewById(R.id.rv_pop_upgrade);
            if (rvPopUpgrade2 != null) {
                // tv_title comes from com.soltetec.uranus.R and is cast to MediumBoldTextView; a plain
                // TextView under that id throws ClassCastException, not the missing-view message.
                id = com.soltetec.uranus.R.id.tv_title;
                MediumBoldTextView tvTitle2 = rootView2.findViewById(com.soltetec.uranus.R.id.tv_title);
                if (tvTitle2 != null) {
                    return new VipUpgradlePopItemBinding((ConstraintLayout) rootView2, btnUpgrade2, rvPopUpgrade2, tvTitle2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
