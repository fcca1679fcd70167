/*
 * Binds the vip_renew_dialog layout: a title image, a RecyclerView for the renewal list and three
 * text views under a ConstraintLayout root. inflate creates the tree from the layout and forwards
 * it to bind. bind looks the children up one at a time across two resource classes and builds the
 * binding only when all five are present.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class VipRenewDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgTitle;
    /**
     * Only the RecyclerView reference is held here; this class sets no adapter or layout manager
     * on it.
     */
    public final RecyclerView rvRenew;
    public final TextView tvIntro;
    public final TextView tvRenew;
    public final TextView tvThink;

    private VipRenewDialogBinding(ConstraintLayout rootView2, ImageView imgTitle2, RecyclerView rvRenew2, TextView tvIntro2, TextView tvRenew2, TextView tvThink2) {
        this.rootView = rootView2;
        this.imgTitle = imgTitle2;
        this.rvRenew = rvRenew2;
        this.tvIntro = tvIntro2;
        this.tvRenew = tvRenew2;
        this.tvThink = tvThink2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VipRenewDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VipRenewDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the dialog root itself; when attachToParent is
        // true, parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.vip_renew_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VipRenewDialogBinding bind(View rootView2) {
        int id = R.id.img_title;
        ImageView imgTitle2 = rootView2.findViewById(R.id.img_title);
        if (imgTitle2 != null) {
            id = R.id.rv_renew;
            RecyclerView rvRenew2 = rootView2.findViewById(R.id.rv_renew);
            if (rvRenew2 != null) {
                // tv_intro and tv_think come from com.soltetec.uranus.R while the rest use this
                // module's R. Each id is set from the same class as the lookup it precedes, so the
                // message names that view.
                id = com.soltetec.uranus.R.id.tv_intro;
                TextView tvIntro2 = rootView2.findViewById(com.soltetec.uranus.R.id.tv_intro);
                if (tvIntro2 != null) {
                    id = R.id.tv_renew;
                    TextView tvRenew2 = rootView2.findViewById(R.id.tv_renew);
                    if (tvRenew2 != null) {
                        id = com.soltetec.uranus.R.id.tv_think;
                        TextView tvThink2 = rootView2.findViewById(com.soltetec.uranus.R.id.tv_think);
                        if (tvThink2 != null) {
                            return new VipRenewDialogBinding((ConstraintLayout) rootView2, imgTitle2, rvRenew2, tvIntro2, tvRenew2, tvThink2);
                        }
                    }
                }
            }
        }
        // Reached on the first missing child. For example, if img_title and rv_renew are found but
        // tv_intro is not, id still holds the uranus tv_intro value, and the message names that
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
