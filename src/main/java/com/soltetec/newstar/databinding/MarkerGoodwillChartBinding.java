/*
 * Binds the marker_goodwill_chart layout, whose LinearLayout root holds three TextViews looked up
 * by id. bind casts the root first, then finds tv_goodwill, tv_rate and tv_time in that order and
 * throws naming the first missing one. The same root object is stored twice, as rootView and as
 * container.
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

public final class MarkerGoodwillChartBinding implements ViewBinding {

    /**
     * container is the same object as rootView, since bind passes the root for both arguments; a
     * change made through one is seen through the other.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvGoodwill;

    @NonNull
    public final TextView tvRate;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTime;

    private MarkerGoodwillChartBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.tvGoodwill = textView;
        this.tvRate = textView2;
        this.tvTime = textView3;
    }

    @NonNull
    public static MarkerGoodwillChartBinding bind(@NonNull View view) {
        // The cast comes before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even if every child id is present.
        LinearLayout linearLayout = (LinearLayout) view;
        // i records the id being searched for the exception message; for example, with tv_goodwill
        // present and tv_rate absent, the exception names tv_rate and tv_time is never searched.
        int i = R.id.tv_goodwill;
        TextView textView = view.findViewById(R.id.tv_goodwill);
        if (textView != null) {
            i = R.id.tv_rate;
            TextView textView2 = view.findViewById(R.id.tv_rate);
            if (textView2 != null) {
                i = com.soltetec.uranus.R.id.tv_time;
                TextView textView3 = view.findViewById(com.soltetec.uranus.R.id.tv_time);
                if (textView3 != null) {
                    return new MarkerGoodwillChartBinding(linearLayout, linearLayout, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MarkerGoodwillChartBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MarkerGoodwillChartBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is attached only when attachToParent is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.marker_goodwill_chart, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding happens after the optional attach, so a missing child throws after the view has
        // been added to viewGroup.
        return bind(inflate);
    }
}
