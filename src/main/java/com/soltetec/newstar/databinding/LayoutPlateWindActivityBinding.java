/*
 * Binds a LinearLayout-rooted screen layout with a back button, a title area, a tab row of four
 * text tabs and a PlateViewPager. inflate creates the layout unattached, optionally adds it to a
 * parent, and hands it to bind. bind resolves eight ids in order, takes some of them from the
 * imported R and the rest from the fully qualified R class, and builds the holder only when all
 * are found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.PlateViewPager;
import com.soltetec.uranus.R;

public final class LayoutPlateWindActivityBinding implements ViewBinding {

    @NonNull
    public final ImageView backButton;

    /**
     * tab1 through tab4 are filled from tv_tab1 through tv_tab4 in that order.
     */
    @NonNull
    public final TextView tab1;

    @NonNull
    public final TextView tab2;

    @NonNull
    public final TextView tab3;

    @NonNull
    public final TextView tab4;

    /**
     * Filled from ll_tab; viewPager comes from plate_view_pager and titleLayout from rl_title.
     */
    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final PlateViewPager viewPager;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * The four tab TextViews come last and in number order; passing them in another order would
     * still compile but would mix up which tab each field refers to.
     */
    private LayoutPlateWindActivityBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull PlateViewPager plateViewPager, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.backButton = imageView;
        this.tabLayout = linearLayout2;
        this.viewPager = plateViewPager;
        this.titleLayout = relativeLayout;
        this.tab1 = textView;
        this.tab2 = textView2;
        this.tab3 = textView3;
        this.tab4 = textView4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutPlateWindActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutPlateWindActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout id comes from com.soltetec.newstar.R, while iv_back and ll_tab come from the
        // imported R.
        View view = layoutInflater.inflate(com.soltetec.newstar.R.layout.layout_plate_wind_activity, viewGroup, false);
        // The view was inflated with attachToRoot false, so adding it here is the only step that
        // puts it under the parent.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutPlateWindActivityBinding bind(@NonNull View view) {
        // i records the id being looked up, including the ids taken from the qualified R class, so
        // the message names the right resource whichever class it came from.
        int i = R.id.iv_back;
        ImageView imageView = view.findViewById(R.id.iv_back);
        if (imageView != null) {
            i = R.id.ll_tab;
            LinearLayout linearLayout = view.findViewById(R.id.ll_tab);
            if (linearLayout != null) {
                // From here on, every id comes from the qualified R class rather than the imported
                // one.
                i = com.soltetec.newstar.R.id.plate_view_pager;
                PlateViewPager plateViewPager = view.findViewById(com.soltetec.newstar.R.id.plate_view_pager);
                if (plateViewPager != null) {
                    i = com.soltetec.newstar.R.id.rl_title;
                    RelativeLayout relativeLayout = view.findViewById(com.soltetec.newstar.R.id.rl_title);
                    if (relativeLayout != null) {
                        i = com.soltetec.newstar.R.id.tv_tab1;
                        TextView textView = view.findViewById(com.soltetec.newstar.R.id.tv_tab1);
                        if (textView != null) {
                            i = com.soltetec.newstar.R.id.tv_tab2;
                            TextView textView2 = view.findViewById(com.soltetec.newstar.R.id.tv_tab2);
                            if (textView2 != null) {
                                i = com.soltetec.newstar.R.id.tv_tab3;
                                TextView textView3 = view.findViewById(com.soltetec.newstar.R.id.tv_tab3);
                                if (textView3 != null) {
                                    i = com.soltetec.newstar.R.id.tv_tab4;
                                    TextView textView4 = view.findViewById(com.soltetec.newstar.R.id.tv_tab4);
                                    if (textView4 != null) {
                                        // The root cast comes after all lookups, so bind needs a
                                        // LinearLayout root; any other type fails with
                                        // ClassCastException here.
                                        return new LayoutPlateWindActivityBinding((LinearLayout) view, imageView, linearLayout, plateViewPager, relativeLayout, textView, textView2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if some lookup returned null; the message carries the resource name of the
        // id stored in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
