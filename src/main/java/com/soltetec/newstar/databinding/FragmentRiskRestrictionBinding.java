/*
 * Turns the risk-restriction layout into typed views. inflate builds the tree from the resource
 * and hands it to bind. bind looks up seven required children by id, in order: the container, the
 * header, a list layout, a horizontally scrolling list, a scroll view and two text views. The
 * binding is built only when all of them are found; otherwise a NullPointerException names the
 * first missing id. The root is cast to LinearLayout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.HorizontalScrollRecyclerView;
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.MineSweepingExpandableHeaderView;
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView;

public final class FragmentRiskRestrictionBinding implements ViewBinding {
    public final AppCompatTextView checkAllText;
    public final ConstraintLayout containerLayout;
    public final LinearLayout listLayout;
    public final MineSweepingExpandableHeaderView headerView;
    public final AppCompatTextView descText;
    public final NewHorizontalScrollView scrollView;
    public final HorizontalScrollRecyclerView restrictionRecyclerView;
    /**
     * Private and returned only by getRoot, typed as LinearLayout.
     */
    private final LinearLayout rootLayout;

    /**
     * The parameter order follows the lookup order in bind, not the field order; bind passes the
     * views in exactly this sequence.
     */
    private FragmentRiskRestrictionBinding(LinearLayout rootLayout, ConstraintLayout containerLayout, MineSweepingExpandableHeaderView headerView, LinearLayout listLayout, HorizontalScrollRecyclerView restrictionRecyclerView, NewHorizontalScrollView scrollView, AppCompatTextView checkAllText, AppCompatTextView descText) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.headerView = headerView;
        this.listLayout = listLayout;
        this.restrictionRecyclerView = restrictionRecyclerView;
        this.scrollView = scrollView;
        this.checkAllText = checkAllText;
        this.descText = descText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentRiskRestrictionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false for the inflater; adding to viewGroup happens only through
     * addView, so attachToParent set to true needs a non-null viewGroup.
     */
    public static FragmentRiskRestrictionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_risk_restriction, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentRiskRestrictionBinding bind(View view) {
        // i tracks the current lookup. For example, if cl_container, header_view and ll_list are
        // found but rv_restriction is not, the message names rv_restriction.
        int i = R.id.cl_container;
        ConstraintLayout containerLayout = view.findViewById(R.id.cl_container);
        if (containerLayout != null) {
            i = R.id.header_view;
            MineSweepingExpandableHeaderView headerView = view.findViewById(R.id.header_view);
            if (headerView != null) {
                i = R.id.ll_list;
                LinearLayout listLayout = view.findViewById(R.id.ll_list);
                if (listLayout != null) {
                    i = R.id.rv_restriction;
                    HorizontalScrollRecyclerView restrictionRecyclerView = view.findViewById(R.id.rv_restriction);
                    if (restrictionRecyclerView != null) {
                        // scroll_view and tv_desc are resolved through com.soltetec.uranus.R; the
                        // remaining ids use the local R.
                        i = com.soltetec.uranus.R.id.scroll_view;
                        NewHorizontalScrollView scrollView = view.findViewById(com.soltetec.uranus.R.id.scroll_view);
                        if (scrollView != null) {
                            // i returns to the local R for tv_check_all, so each id is reported
                            // from the class it was looked up with.
                            i = R.id.tv_check_all;
                            AppCompatTextView checkAllText = view.findViewById(R.id.tv_check_all);
                            if (checkAllText != null) {
                                // Set again before tv_desc, so a missing description is reported
                                // under com.soltetec.uranus.R.id.tv_desc rather than under
                                // tv_check_all.
                                i = com.soltetec.uranus.R.id.tv_desc;
                                AppCompatTextView descText = view.findViewById(com.soltetec.uranus.R.id.tv_desc);
                                if (descText != null) {
                                    // Reached only when all seven views exist; a root of another
                                    // class fails the LinearLayout cast with ClassCastException.
                                    return new FragmentRiskRestrictionBinding((LinearLayout) view, containerLayout, headerView, listLayout, restrictionRecyclerView, scrollView, checkAllText, descText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id in i into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
