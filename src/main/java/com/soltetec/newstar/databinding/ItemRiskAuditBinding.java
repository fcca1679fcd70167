/*
 * Binds the views of the item_risk_audit layout to typed fields. inflate builds the layout and
 * hands its root to bind, which finds the content container, date and opinion views by id and
 * throws if any is missing. The root LinearLayout is stored twice: as the private root returned by
 * getRoot and as the public rootView field.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemRiskAuditBinding implements ViewBinding {
    public final LinearLayout llContent;
    private final LinearLayout root;
    public final LinearLayout rootView;
    public final GeneralNumberTextView tvDate;
    public final GeneralNumberTextView tvOpinion;

    private ItemRiskAuditBinding(LinearLayout root, LinearLayout llContent2, LinearLayout rootView2, GeneralNumberTextView tvDate2, GeneralNumberTextView tvOpinion2) {
        this.root = root;
        this.llContent = llContent2;
        this.rootView = rootView2;
        this.tvDate = tvDate2;
        this.tvOpinion = tvOpinion2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ItemRiskAuditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent only for layout params, and the view is added by hand, so bind
     * still receives the layout's own root. A true attachToParent needs a non-null parent.
     */
    public static ItemRiskAuditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(R.layout.item_risk_audit, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    public static ItemRiskAuditBinding bind(View rootView2) {
        // id tracks the lookup in progress, so the exception names the first missing view in the
        // order ll, tv_date, tv_opinion.
        int id = R.id.ll;
        LinearLayout llContent2 = rootView2.findViewById(R.id.ll);
        if (llContent2 != null) {
            // The cast happens only after ll is found, and a root that is not a LinearLayout
            // throws ClassCastException.
            LinearLayout rootView3 = (LinearLayout) rootView2;
            id = com.soltetec.uranus.R.id.tv_date;
            GeneralNumberTextView tvDate2 = rootView2.findViewById(com.soltetec.uranus.R.id.tv_date);
            if (tvDate2 != null) {
                id = R.id.tv_opinion;
                GeneralNumberTextView tvOpinion2 = rootView2.findViewById(R.id.tv_opinion);
                if (tvOpinion2 != null) {
                    return new ItemRiskAuditBinding(rootView3, llContent2, rootView3, tvDate2, tvOpinion2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
