/*
 * Holds typed references to the views of item_optional_notice_loading: two RelativeLayout
 * containers and five TextViews under a RelativeLayout root. inflate() builds the layout
 * unattached, adds it to the parent only on request, and passes it to bind(). bind() checks each
 * id in a fixed order and throws NullPointerException naming the first one it cannot find. Only
 * after all seven are found is the root cast and the binding built.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class ItemOptionalNoticeLoadingBinding implements ViewBinding {
    /**
     * Root returned by getRoot(). It is the view passed to bind(), not one found by id.
     */
    private final RelativeLayout rootView;
    /**
     * Both RelativeLayout fields are children found by id, separate from the RelativeLayout root.
     */
    public final RelativeLayout optionalNewsAndNoticeItem;
    public final RelativeLayout optionalNewsAndNoticeStockItem;
    public final TextView tvOptionalType;
    public final TextView tvTime;
    public final TextView tvTitle;
    public final TextView tvTitle2;
    public final TextView tvUpDownPercent;
    
    /**
     * Five parameters are TextView, so their order must match the arguments in bind(); a swap
     * compiles but binds the wrong text view.
     */
    private ItemOptionalNoticeLoadingBinding(final RelativeLayout rootView, final RelativeLayout optionalNewsAndNoticeItem, final RelativeLayout optionalNewsAndNoticeStockItem, final TextView tvOptionalType, final TextView tvTime, final TextView tvTitle, final TextView tvTitle2, final TextView tvUpDownPercent) {
        this.rootView = rootView;
        this.optionalNewsAndNoticeItem = optionalNewsAndNoticeItem;
        this.optionalNewsAndNoticeStockItem = optionalNewsAndNoticeStockItem;
        this.tvOptionalType = tvOptionalType;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvTitle2 = tvTitle2;
        this.tvUpDownPercent = tvUpDownPercent;
    }
    
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
    
    public static ItemOptionalNoticeLoadingBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * The layout id comes from com.soltetec.newstar.R, while bind() resolves every child id from the
     * imported com.soltetec.uranus.R. Both sets must match the inflated layout.
     */
    public static ItemOptionalNoticeLoadingBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.item_optional_notice_loading, viewGroup, false);
        // viewGroup must be non-null when b is true, since it is then passed to addView.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public static ItemOptionalNoticeLoadingBinding bind(final View view) {
        // n tracks the id being looked up so the final exception can name it.
        int n = R.id.optional_news_and_notice_item;
        final RelativeLayout relativeLayout = view.findViewById(R.id.optional_news_and_notice_item);
        if (relativeLayout != null) {
            n = R.id.optional_news_and_notice_stock_item;
            final RelativeLayout relativeLayout2 = view.findViewById(R.id.optional_news_and_notice_stock_item);
            if (relativeLayout2 != null) {
                n = R.id.tv_optional_type;
                final TextView textView = view.findViewById(R.id.tv_optional_type);
                if (textView != null) {
                    n = R.id.tv_time;
                    final TextView textView2 = view.findViewById(R.id.tv_time);
                    if (textView2 != null) {
                        n = R.id.tv_title;
                        final TextView textView3 = view.findViewById(R.id.tv_title);
                        if (textView3 != null) {
                            n = R.id.tv_title2;
                            final TextView textView4 = view.findViewById(R.id.tv_title2);
                            if (textView4 != null) {
                                n = R.id.tv_up_down_percent;
                                final TextView textView5 = view.findViewById(R.id.tv_up_down_percent);
                                if (textView5 != null) {
                                    // The cast comes after the lookups, so a root that is not a
                                    // RelativeLayout throws ClassCastException only once every
                                    // child has been found.
                                    return new ItemOptionalNoticeLoadingBinding((RelativeLayout)view, relativeLayout, relativeLayout2, textView, textView2, textView3, textView4, textView5);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_title2 is absent, n holds its id, and the message ends in the full
        // resource name getResourceName gives for it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
}
