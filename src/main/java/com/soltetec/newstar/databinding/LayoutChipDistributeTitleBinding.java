/*
 * Binds layout_chip_distribute_title and requires four children under a ConstraintLayout root:
 * ivBackTop, ivQuestion, iv_search and tv_chip_title. The root is stored twice, as the private
 * rootView returned by getRoot and as the public root field. bind passes the same object for both,
 * so they always refer to one view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutChipDistributeTitleBinding implements ViewBinding {
    public final ImageView backTopIcon;
    public final TextView chipTitle;
    public final ImageView questionIcon;
    // the root view itself, also exposed as a field
    public final ConstraintLayout root;
    private final ConstraintLayout rootView;
    public final ImageView searchIcon;

    private LayoutChipDistributeTitleBinding(ConstraintLayout rootView, ConstraintLayout root, ImageView backTopIcon, ImageView questionIcon, ImageView searchIcon, TextView chipTitle) {
        this.rootView = rootView;
        this.root = root;
        this.backTopIcon = backTopIcon;
        this.questionIcon = questionIcon;
        this.searchIcon = searchIcon;
        this.chipTitle = chipTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LayoutChipDistributeTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutChipDistributeTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false. Attaching, when requested, is done by addView and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_chip_distribute_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutChipDistributeTitleBinding bind(View rootView) {
        // Here the cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when every child is present.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // id names the view being looked up. For example, if iv_search is absent, id is
        // R.id.iv_search when the chain falls through to the throw.
        int id = R.id.ivBackTop;
        ImageView ivBackTop = rootView.findViewById(R.id.ivBackTop);
        if (ivBackTop != null) {
            // ivQuestion is resolved through com.soltetec.uranus.R. The other ids come from
            // com.soltetec.newstar.R.
            id = com.soltetec.uranus.R.id.ivQuestion;
            ImageView ivQuestion = rootView.findViewById(com.soltetec.uranus.R.id.ivQuestion);
            if (ivQuestion != null) {
                id = R.id.iv_search;
                ImageView ivSearch = rootView.findViewById(R.id.iv_search);
                if (ivSearch != null) {
                    id = R.id.tv_chip_title;
                    TextView tvChipTitle = rootView.findViewById(R.id.tv_chip_title);
                    if (tvChipTitle != null) {
                        // rootView is cast again here, and constraintLayout is the same object, so
                        // the private rootView and the public root end up identical.
                        return new LayoutChipDistributeTitleBinding((ConstraintLayout) rootView, constraintLayout, ivBackTop, ivQuestion, ivSearch, tvChipTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
