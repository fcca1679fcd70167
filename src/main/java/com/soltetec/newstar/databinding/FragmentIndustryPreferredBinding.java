/*
 * Binds the views of the fragment_industry_preferred layout to typed fields so callers need no
 * findViewById of their own. Each inflate overload inflates the layout and passes the root to
 * bind. bind looks up each required child in a fixed order, stops at the first one that is absent,
 * and throws with that child's resource name. The returned object keeps only final references, and
 * getRoot gives back the inflated ConstraintLayout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.module.trendtrack.widget.TrendTrackTitleView;

public final class FragmentIndustryPreferredBinding implements ViewBinding {
    /**
     * Holds the same object as constraintLayout, since bind passes the cast root view for both
     * arguments.
     */
    private final ConstraintLayout root;

    public final ConstraintLayout constraintLayout;
    public final LinearLayout llContainer;
    public final ProgressContent progressContent;
    public final RecyclerView recyclerView;
    public final TrendTrackTitleView title;
    public final TextView tvName;
    public final TextView tvPercent;
    public final TextView tvPrevClose;
    public final TextView tvPrice;

    private FragmentIndustryPreferredBinding(ConstraintLayout root,
            ConstraintLayout constraintLayout, LinearLayout llContainer,
            ProgressContent progressContent, RecyclerView recyclerView,
            TrendTrackTitleView title, TextView tvName, TextView tvPercent,
            TextView tvPrevClose, TextView tvPrice) {
        this.root = root;
        this.constraintLayout = constraintLayout;
        this.llContainer = llContainer;
        this.progressContent = progressContent;
        this.recyclerView = recyclerView;
        this.title = title;
        this.tvName = tvName;
        this.tvPercent = tvPercent;
        this.tvPrevClose = tvPrevClose;
        this.tvPrice = tvPrice;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * With a null parent the inflater has no parent to resolve the root's layout parameters
     * against, so the caller must supply them when adding the view.
     */
    public static FragmentIndustryPreferredBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentIndustryPreferredBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view while the parent still shapes
        // its layout parameters. The view is then added by hand, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_industry_preferred, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentIndustryPreferredBinding bind(View rootView) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than the missing-view error below.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // id always holds the ID of the lookup in progress. If tvName is absent, id is R.id.tvName
        // when control falls through to the throw, and the message names that view.
        int id = R.id.ll;
        LinearLayout llContainer = rootView.findViewById(R.id.ll);
        if (llContainer != null) {
            // These IDs come from a different R class, so the layout must use the IDs declared in
            // that package.
            id = com.soltetec.uranus.R.id.progressContent;
            ProgressContent progressContent = rootView.findViewById(com.soltetec.uranus.R.id.progressContent);
            if (progressContent != null) {
                id = com.soltetec.uranus.R.id.recyclerView;
                RecyclerView recyclerView = rootView.findViewById(com.soltetec.uranus.R.id.recyclerView);
                if (recyclerView != null) {
                    id = R.id.title;
                    TrendTrackTitleView title = rootView.findViewById(R.id.title);
                    if (title != null) {
                        id = R.id.tvName;
                        TextView tvName = rootView.findViewById(R.id.tvName);
                        if (tvName != null) {
                            id = R.id.tvPercent;
                            TextView tvPercent = rootView.findViewById(R.id.tvPercent);
                            if (tvPercent != null) {
                                id = R.id.tvPrevClose;
                                TextView tvPrevClose = rootView.findViewById(R.id.tvPrevClose);
                                if (tvPrevClose != null) {
                                    id = R.id.tvPrice;
                                    TextView tvPrice = rootView.findViewById(R.id.tvPrice);
                                    if (tvPrice != null) {
                                        return new FragmentIndustryPreferredBinding((ConstraintLayout) rootView,
                                                constraintLayout, llContainer, progressContent, recyclerView, title,
                                                tvName, tvPercent, tvPrevClose, tvPrice);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null. getResourceName turns the int ID into its
        // "package:type/entry" name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
