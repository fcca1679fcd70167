/*
 * Binds the quote_title_content_item_three layout, a LinearLayout holding four child LinearLayouts
 * and, numbered 1 to 4, a title TextView and a value TextView for each. Both inflate overloads
 * produce the view tree and then call bind. bind resolves twelve ids in order (the four layouts,
 * then the four titles, then the four values) and throws on the first one missing. The root itself
 * is exposed both through getRoot and as the public container field. Callers use the numbered
 * fields directly; nothing here links a title to its value beyond the shared number.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class QuoteTitleContentItemThreeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout llItemThree1;

    @NonNull
    public final LinearLayout llItemThree2;

    @NonNull
    public final LinearLayout llItemThree3;

    @NonNull
    public final LinearLayout llItemThree4;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvThreeTitle1;

    @NonNull
    public final TextView tvThreeTitle2;

    @NonNull
    public final TextView tvThreeTitle3;

    @NonNull
    public final TextView tvThreeTitle4;

    @NonNull
    public final TextView tvThreeValue1;

    @NonNull
    public final TextView tvThreeValue2;

    @NonNull
    public final TextView tvThreeValue3;

    @NonNull
    public final TextView tvThreeValue4;

    /**
     * Takes fourteen views. bind passes the same root object as the first two arguments, so
     * rootView and container refer to one LinearLayout.
     */
    private QuoteTitleContentItemThreeBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.llItemThree1 = linearLayout3;
        this.llItemThree2 = linearLayout4;
        this.llItemThree3 = linearLayout5;
        this.llItemThree4 = linearLayout6;
        this.tvThreeTitle1 = textView;
        this.tvThreeTitle2 = textView2;
        this.tvThreeTitle3 = textView3;
        this.tvThreeTitle4 = textView4;
        this.tvThreeValue1 = textView5;
        this.tvThreeValue2 = textView6;
        this.tvThreeValue3 = textView7;
        this.tvThreeValue4 = textView8;
    }

    @NonNull
    public static QuoteTitleContentItemThreeBinding bind(@NonNull View view) {
        // The root cast happens before any lookup, so a non-LinearLayout root fails with
        // ClassCastException before the missing-view check can report anything.
        LinearLayout linearLayout = (LinearLayout) view;
        // id is updated before each of the twelve lookups, so the exception names the exact view
        // that was absent. For example, if all four layouts and titles exist but tv_three_value3
        // does not, ten lookups pass and the message names tv_three_value3.
        int id = R.id.ll_item_three1;
        LinearLayout linearLayout2 = view.findViewById(R.id.ll_item_three1);
        if (linearLayout2 != null) {
            id = R.id.ll_item_three2;
            LinearLayout linearLayout3 = view.findViewById(R.id.ll_item_three2);
            if (linearLayout3 != null) {
                id = R.id.ll_item_three3;
                LinearLayout linearLayout4 = view.findViewById(R.id.ll_item_three3);
                if (linearLayout4 != null) {
                    id = R.id.ll_item_three4;
                    LinearLayout linearLayout5 = view.findViewById(R.id.ll_item_three4);
                    if (linearLayout5 != null) {
                        // Title views are checked only after all four row layouts are found, so a
                        // layout missing both a row and a title reports the row.
                        id = R.id.tv_three_title1;
                        TextView textView = view.findViewById(R.id.tv_three_title1);
                        if (textView != null) {
                            id = R.id.tv_three_title2;
                            TextView textView2 = view.findViewById(R.id.tv_three_title2);
                            if (textView2 != null) {
                                id = R.id.tv_three_title3;
                                TextView textView3 = view.findViewById(R.id.tv_three_title3);
                                if (textView3 != null) {
                                    id = R.id.tv_three_title4;
                                    TextView textView4 = view.findViewById(R.id.tv_three_title4);
                                    if (textView4 != null) {
                                        // Value views are checked last, in order 1 to 4.
                                        id = R.id.tv_three_value1;
                                        TextView textView5 = view.findViewById(R.id.tv_three_value1);
                                        if (textView5 != null) {
                                            id = R.id.tv_three_value2;
                                            TextView textView6 = view.findViewById(R.id.tv_three_value2);
                                            if (textView6 != null) {
                                                id = R.id.tv_three_value3;
                                                TextView textView7 = view.findViewById(R.id.tv_three_value3);
                                                if (textView7 != null) {
                                                    id = R.id.tv_three_value4;
                                                    TextView textView8 = view.findViewById(R.id.tv_three_value4);
                                                    if (textView8 != null) {
                                                        // Parameter order is root, container, the four row
                                                        // layouts, the four titles, then the four values.
                                                        // Since many arguments share a type, a wrong order
                                                        // would compile and silently mis-wire the fields.
                                                        return new QuoteTitleContentItemThreeBinding((LinearLayout) view, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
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
        // Reached only when a lookup returned null, with id naming that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static QuoteTitleContentItemThreeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static QuoteTitleContentItemThreeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params and attaching is
        // done once, below.
        View inflate = layoutInflater.inflate(R.layout.quote_title_content_item_three, viewGroup, false);
        // A true flag with a null viewGroup throws NullPointerException at addView.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
