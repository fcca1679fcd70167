/*
 * Binds the relocate_record_list_item layout, a ConstraintLayout row, to final typed fields so
 * callers reach its views without repeated lookups. Both inflate overloads inflate the layout and
 * hand the root to bind, and bind can also be called directly on a view already inflated
 * elsewhere. bind runs fourteen findViewById lookups in a fixed order and builds the binding only
 * when every one succeeds. The first lookup that returns null ends the chain with a
 * NullPointerException naming that ID.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;
import com.belromex.android.widget.RegularNumberTextView;

public final class RelocateRecordListItemBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    public final View circleBg;
    /**
     * bind passes the same root object here and to rootView, so container is the row root itself,
     * not a child found by ID.
     */
    public final ConstraintLayout container;
    /**
     * A ConstraintLayout Group; changing its visibility also changes the visibility of the views
     * it references in the layout.
     */
    public final Group groupRate;
    public final ImageView imgCountry;
    public final GeneralNumberTextView stockCode;
    public final RegularNumberTextView textTimeHhmm;
    public final TextView tvInOff;
    public final TextView tvName;
    public final GeneralNumberTextView tvPrice;
    public final TextView tvPriceTitle;
    public final GeneralNumberTextView tvRate;
    public final TextView tvRateTitle;
    public final View viewBg;
    public final View viewBottomLine;
    public final View viewTopLine;

    /**
     * Private, so instances come only from bind, which passes no argument until its lookup has
     * returned non-null.
     */
    private RelocateRecordListItemBinding(ConstraintLayout rootView, View circleBg,
            ConstraintLayout container, Group groupRate, ImageView imgCountry,
            GeneralNumberTextView stockCode, RegularNumberTextView textTimeHhmm,
            TextView tvInOff, TextView tvName, GeneralNumberTextView tvPrice,
            TextView tvPriceTitle, GeneralNumberTextView tvRate, TextView tvRateTitle,
            View viewBg, View viewBottomLine, View viewTopLine) {
        this.rootView = rootView;
        this.circleBg = circleBg;
        this.container = container;
        this.groupRate = groupRate;
        this.imgCountry = imgCountry;
        this.stockCode = stockCode;
        this.textTimeHhmm = textTimeHhmm;
        this.tvInOff = tvInOff;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvPriceTitle = tvPriceTitle;
        this.tvRate = tvRate;
        this.tvRateTitle = tvRateTitle;
        this.viewBg = viewBg;
        this.viewBottomLine = viewBottomLine;
        this.viewTopLine = viewTopLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater builds no LayoutParams from the root's layout
     * attributes and nothing is attached; the caller supplies params when it adds getRoot() to a
     * parent.
     */
    public static RelocateRecordListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating against viewGroup with attachToRoot false lets the parent supply layout params,
     * while attachToParent alone decides whether to attach. When attachToParent is true, viewGroup must be non-null or
     * addView throws.
     */
    public static RelocateRecordListItemBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.relocate_record_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RelocateRecordListItemBinding bind(View view) {
        // id is reassigned before each lookup, so after a null result it still holds the missing
        // view's ID for the exception. For example, if img_country is absent, circle_bg and
        // group_rate are found, id equals R.id.img_country, and the message names that resource;
        // the later views are never searched.
        int id = R.id.circle_bg;
        View circleBg = view.findViewById(id);
        if (circleBg != null) {
            // The root is cast only after circle_bg is found. A root that is not a
            // ConstraintLayout throws ClassCastException here rather than the NullPointerException
            // at the end.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.group_rate;
            Group group = view.findViewById(id);
            if (group != null) {
                id = R.id.img_country;
                ImageView imageView = view.findViewById(id);
                if (imageView != null) {
                    id = R.id.stock_code;
                    GeneralNumberTextView generalNumberTextView = view.findViewById(id);
                    if (generalNumberTextView != null) {
                        id = R.id.text_time_hhmm;
                        RegularNumberTextView regularNumberTextView = view.findViewById(id);
                        if (regularNumberTextView != null) {
                            id = R.id.tv_in_off;
                            TextView textView = view.findViewById(id);
                            if (textView != null) {
                                // This ID and the other com.soltetec.uranus IDs come from that
                                // module's R class. The layout must declare those exact IDs, or
                                // the lookup returns null.
                                id = com.soltetec.uranus.R.id.tv_name;
                                TextView textView2 = view.findViewById(id);
                                if (textView2 != null) {
                                    id = com.soltetec.uranus.R.id.tv_price;
                                    GeneralNumberTextView generalNumberTextView2 = view.findViewById(id);
                                    if (generalNumberTextView2 != null) {
                                        id = R.id.tv_price_title;
                                        TextView textView3 = view.findViewById(id);
                                        if (textView3 != null) {
                                            id = R.id.tv_rate;
                                            GeneralNumberTextView generalNumberTextView3 = view.findViewById(id);
                                            if (generalNumberTextView3 != null) {
                                                id = R.id.tv_rate_title;
                                                TextView textView4 = view.findViewById(id);
                                                if (textView4 != null) {
                                                    id = com.soltetec.uranus.R.id.view_bg;
                                                    View viewBg = view.findViewById(id);
                                                    if (viewBg != null) {
                                                        id = R.id.view_bottom_line;
                                                        View viewBottomLine = view.findViewById(id);
                                                        if (viewBottomLine != null) {
                                                            id = R.id.view_top_line;
                                                            View viewTopLine = view.findViewById(id);
                                                            if (viewTopLine != null) {
                                                                // constraintLayout is passed twice, as rootView and
                                                                // as container, so both fields point at the same
                                                                // view.
                                                                return new RelocateRecordListItemBinding(constraintLayout,
                                                                        circleBg, constraintLayout, group, imageView,
                                                                        generalNumberTextView, regularNumberTextView, textView,
                                                                        textView2, generalNumberTextView2, textView3,
                                                                        generalNumberTextView3, textView4, viewBg, viewBottomLine,
                                                                        viewTopLine);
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
        }
        // Reached only when some lookup returned null. getResourceName turns the int ID into its
        // package:type/entry name, which makes the message readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
