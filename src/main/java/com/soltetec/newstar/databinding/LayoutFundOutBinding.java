/*
 * Gives typed access to the thirteen child views of layout_fund_out. It has the same shape as the
 * fund-in binding above, but here every ID comes from this package's R. inflate creates the layout
 * and hands its root to bind, and bind can also be used on an existing view. bind checks the views
 * one at a time in field order and returns an instance only when none is missing; otherwise it
 * throws a NullPointerException naming the first absent ID. The fields are final and non-null for
 * the life of the object.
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

public final class LayoutFundOutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llExtraOut;
    /**
     * The LayoutInflater root, held privately and returned by getRoot. It must be a LinearLayout
     * because bind casts to that type when it builds the instance.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final GeneralNumberAutofitTextView tvOutBig;
    @NonNull
    public final GeneralNumberTextView tvOutIconBig;
    @NonNull
    public final GeneralNumberTextView tvOutIconLit;
    @NonNull
    public final GeneralNumberTextView tvOutIconMid;
    @NonNull
    public final GeneralNumberTextView tvOutIconSpec;
    @NonNull
    public final GeneralNumberAutofitTextView tvOutLit;
    @NonNull
    public final GeneralNumberAutofitTextView tvOutMid;
    @NonNull
    public final GeneralNumberAutofitTextView tvOutSpec;
    @NonNull
    public final GeneralNumberTextView tvPercentOutBig;
    @NonNull
    public final GeneralNumberTextView tvPercentOutLit;
    @NonNull
    public final GeneralNumberTextView tvPercentOutMid;
    @NonNull
    public final GeneralNumberTextView tvPercentOutSpec;

    /**
     * Only bind calls this constructor, and only with views it has already found. It assigns
     * references and does no checking of its own.
     */
    private LayoutFundOutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llExtraOut, @NonNull GeneralNumberAutofitTextView tvOutBig, @NonNull GeneralNumberTextView tvOutIconBig, @NonNull GeneralNumberTextView tvOutIconLit, @NonNull GeneralNumberTextView tvOutIconMid, @NonNull GeneralNumberTextView tvOutIconSpec, @NonNull GeneralNumberAutofitTextView tvOutLit, @NonNull GeneralNumberAutofitTextView tvOutMid, @NonNull GeneralNumberAutofitTextView tvOutSpec, @NonNull GeneralNumberTextView tvPercentOutBig, @NonNull GeneralNumberTextView tvPercentOutLit, @NonNull GeneralNumberTextView tvPercentOutMid, @NonNull GeneralNumberTextView tvPercentOutSpec) {
        this.rootView = rootView;
        this.llExtraOut = llExtraOut;
        this.tvOutBig = tvOutBig;
        this.tvOutIconBig = tvOutIconBig;
        this.tvOutIconLit = tvOutIconLit;
        this.tvOutIconMid = tvOutIconMid;
        this.tvOutIconSpec = tvOutIconSpec;
        this.tvOutLit = tvOutLit;
        this.tvOutMid = tvOutMid;
        this.tvOutSpec = tvOutSpec;
        this.tvPercentOutBig = tvPercentOutBig;
        this.tvPercentOutLit = tvPercentOutLit;
        this.tvPercentOutMid = tvPercentOutMid;
        this.tvPercentOutSpec = tvPercentOutSpec;
    }

    @NonNull
    public static LayoutFundOutBinding bind(@NonNull View view) {
        int id = R.id.ll_extra_out;
        LinearLayout llExtraOut = view.findViewById(R.id.ll_extra_out);
        if (llExtraOut != null) {
            id = R.id.tv_out_big;
            GeneralNumberAutofitTextView tvOutBig = view.findViewById(R.id.tv_out_big);
            if (tvOutBig != null) {
                id = R.id.tv_out_icon_big;
                GeneralNumberTextView tvOutIconBig = view.findViewById(R.id.tv_out_icon_big);
                if (tvOutIconBig != null) {
                    id = R.id.tv_out_icon_lit;
                    GeneralNumberTextView tvOutIconLit = view.findViewById(R.id.tv_out_icon_lit);
                    if (tvOutIconLit != null) {
                        id = R.id.tv_out_icon_mid;
                        GeneralNumberTextView tvOutIconMid = view.findViewById(R.id.tv_out_icon_mid);
                        if (tvOutIconMid != null) {
                            id = R.id.tv_out_icon_spec;
                            GeneralNumberTextView tvOutIconSpec = view.findViewById(R.id.tv_out_icon_spec);
                            if (tvOutIconSpec != null) {
                                id = R.id.tv_out_lit;
                                GeneralNumberAutofitTextView tvOutLit = view.findViewById(R.id.tv_out_lit);
                                if (tvOutLit != null) {
                                    id = R.id.tv_out_mid;
                                    GeneralNumberAutofitTextView tvOutMid = view.findViewById(R.id.tv_out_mid);
                                    if (tvOutMid != null) {
                                        id = R.id.tv_out_spec;
                                        GeneralNumberAutofitTextView tvOutSpec = view.findViewById(R.id.tv_out_spec);
                                        if (tvOutSpec != null) {
                                            id = R.id.tv_percent_out_big;
                                            GeneralNumberTextView tvPercentOutBig = view.findViewById(R.id.tv_percent_out_big);
                                            if (tvPercentOutBig != null) {
                                                id = R.id.tv_percent_out_lit;
                                                GeneralNumberTextView tvPercentOutLit = view.findViewById(R.id.tv_percent_out_lit);
                                                if (tvPercentOutLit != null) {
                                                    id = R.id.tv_percent_out_mid;
                                                    GeneralNumberTextView tvPercentOutMid = view.findViewById(R.id.tv_percent_out_mid);
                                                    if (tvPercentOutMid != null) {
                                                        id = R.id.tv_percent_out_spec;
                                                        GeneralNumberTextView tvPercentOutSpec = view.findViewById(R.id.tv_percent_out_spec);
                                                        if (tvPercentOutSpec != null) {
                                                            // All thirteen lookups have succeeded at this point.
                                                            // The cast of the root view happens here and throws
                                                            // ClassCastException if the root is not a
                                                            // LinearLayout.
                                                            return new LayoutFundOutBinding((LinearLayout) view, llExtraOut, tvOutBig, tvOutIconBig, tvOutIconLit, tvOutIconMid, tvOutIconSpec, tvOutLit, tvOutMid, tvOutSpec, tvPercentOutBig, tvPercentOutLit, tvPercentOutMid, tvPercentOutSpec);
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
        // Reached only through a failed lookup. The message uses the resource name of the ID
        // stored last in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutFundOutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutFundOutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_fund_out, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
