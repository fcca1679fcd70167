/*
 * Binds the views of layout_fund_in to typed fields so callers do not need their own findViewById
 * calls. inflate builds the layout and passes its root to bind, and bind can also be called
 * directly on a view the caller already holds. bind looks up thirteen child views in a fixed order
 * and builds an instance only when every lookup succeeds. The first lookup that returns null ends
 * the chain with a NullPointerException naming that ID. Once built, every field is final and
 * non-null, and getRoot returns the LinearLayout that was passed to bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class LayoutFundInBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llExtraIn;
    /**
     * The layout's top-level LinearLayout, kept private and reachable only through getRoot. bind
     * casts whatever view it receives to this type, so a root of any other type fails with a
     * ClassCastException, but only after all child lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final GeneralNumberAutofitTextView tvInBig;
    @NonNull
    public final GeneralNumberTextView tvInIconBig;
    @NonNull
    public final GeneralNumberTextView tvInIconLit;
    @NonNull
    public final GeneralNumberTextView tvInIconMid;
    @NonNull
    public final GeneralNumberTextView tvInIconSpec;
    @NonNull
    public final GeneralNumberAutofitTextView tvInLit;
    @NonNull
    public final GeneralNumberAutofitTextView tvInMid;
    @NonNull
    public final GeneralNumberAutofitTextView tvInSpec;
    @NonNull
    public final GeneralNumberTextView tvPercentInBig;
    @NonNull
    public final GeneralNumberTextView tvPercentInLit;
    @NonNull
    public final GeneralNumberTextView tvPercentInMid;
    @NonNull
    public final GeneralNumberTextView tvPercentInSpec;

    /**
     * Private, so bind is the only place an instance is created. It stores the references bind has
     * already checked for null and does no lookups of its own.
     */
    private LayoutFundInBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llExtraIn, @NonNull GeneralNumberAutofitTextView tvInBig, @NonNull GeneralNumberTextView tvInIconBig, @NonNull GeneralNumberTextView tvInIconLit, @NonNull GeneralNumberTextView tvInIconMid, @NonNull GeneralNumberTextView tvInIconSpec, @NonNull GeneralNumberAutofitTextView tvInLit, @NonNull GeneralNumberAutofitTextView tvInMid, @NonNull GeneralNumberAutofitTextView tvInSpec, @NonNull GeneralNumberTextView tvPercentInBig, @NonNull GeneralNumberTextView tvPercentInLit, @NonNull GeneralNumberTextView tvPercentInMid, @NonNull GeneralNumberTextView tvPercentInSpec) {
        this.rootView = rootView;
        this.llExtraIn = llExtraIn;
        this.tvInBig = tvInBig;
        this.tvInIconBig = tvInIconBig;
        this.tvInIconLit = tvInIconLit;
        this.tvInIconMid = tvInIconMid;
        this.tvInIconSpec = tvInIconSpec;
        this.tvInLit = tvInLit;
        this.tvInMid = tvInMid;
        this.tvInSpec = tvInSpec;
        this.tvPercentInBig = tvPercentInBig;
        this.tvPercentInLit = tvPercentInLit;
        this.tvPercentInMid = tvPercentInMid;
        this.tvPercentInSpec = tvPercentInSpec;
    }

    @NonNull
    public static LayoutFundInBinding bind(@NonNull View view) {
        int id = R.id.ll_extra_in;
        LinearLayout llExtraIn = view.findViewById(R.id.ll_extra_in);
        if (llExtraIn != null) {
            id = R.id.tv_in_big;
            GeneralNumberAutofitTextView tvInBig = view.findViewById(R.id.tv_in_big);
            if (tvInBig != null) {
                id = R.id.tv_in_icon_big;
                GeneralNumberTextView tvInIconBig = view.findViewById(R.id.tv_in_icon_big);
                if (tvInIconBig != null) {
                    id = R.id.tv_in_icon_lit;
                    GeneralNumberTextView tvInIconLit = view.findViewById(R.id.tv_in_icon_lit);
                    if (tvInIconLit != null) {
                        id = R.id.tv_in_icon_mid;
                        GeneralNumberTextView tvInIconMid = view.findViewById(R.id.tv_in_icon_mid);
                        if (tvInIconMid != null) {
                            id = R.id.tv_in_icon_spec;
                            GeneralNumberTextView tvInIconSpec = view.findViewById(R.id.tv_in_icon_spec);
                            if (tvInIconSpec != null) {
                                id = R.id.tv_in_lit;
                                GeneralNumberAutofitTextView tvInLit = view.findViewById(R.id.tv_in_lit);
                                if (tvInLit != null) {
                                    id = R.id.tv_in_mid;
                                    GeneralNumberAutofitTextView tvInMid = view.findViewById(R.id.tv_in_mid);
                                    if (tvInMid != null) {
                                        // This ID and tv_percent_in_spec come from
                                        // com.soltetec.uranus.R rather than this package's R. Their
                                        // lookups rely on those constants matching the IDs in
                                        // layout_fund_in.
                                        id = com.soltetec.uranus.R.id.tv_in_spec;
                                        GeneralNumberAutofitTextView tvInSpec = view.findViewById(com.soltetec.uranus.R.id.tv_in_spec);
                                        if (tvInSpec != null) {
                                            id = R.id.tv_percent_in_big;
                                            GeneralNumberTextView tvPercentInBig = view.findViewById(R.id.tv_percent_in_big);
                                            if (tvPercentInBig != null) {
                                                id = R.id.tv_percent_in_lit;
                                                GeneralNumberTextView tvPercentInLit = view.findViewById(R.id.tv_percent_in_lit);
                                                if (tvPercentInLit != null) {
                                                    id = R.id.tv_percent_in_mid;
                                                    GeneralNumberTextView tvPercentInMid = view.findViewById(R.id.tv_percent_in_mid);
                                                    if (tvPercentInMid != null) {
                                                        id = com.soltetec.uranus.R.id.tv_percent_in_spec;
                                                        GeneralNumberTextView tvPercentInSpec = view.findViewById(com.soltetec.uranus.R.id.tv_percent_in_spec);
                                                        if (tvPercentInSpec != null) {
                                                            // The root is cast only here, after all thirteen
                                                            // lookups pass, so a wrong root type surfaces as a
                                                            // ClassCastException rather than as a missing-view
                                                            // error.
                                                            return new LayoutFundInBinding((LinearLayout) view, llExtraIn, tvInBig, tvInIconBig, tvInIconLit, tvInIconMid, tvInIconSpec, tvInLit, tvInMid, tvInSpec, tvPercentInBig, tvPercentInLit, tvPercentInMid, tvPercentInSpec);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int ID saved in
        // id into its full package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutFundInBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutFundInBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_fund_in, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
