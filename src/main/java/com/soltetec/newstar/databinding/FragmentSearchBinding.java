/*
 * Binds the nine child views of the fragment_search layout to final fields and holds the layout
 * root as a FixedNestedScrollView. The inflate overloads inflate the layout detached, optionally
 * add it to a parent, and then delegate to bind. bind performs the lookups in a fixed order, each
 * check nested inside the previous one. The constructor runs only when all nine are found;
 * otherwise a NullPointerException names the first absent id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;

public final class FragmentSearchBinding implements ViewBinding {

    @NonNull
    public final FrameLayout emptyChoose;

    @NonNull
    public final FrameLayout flStockHistoryContainer;

    @NonNull
    public final LinearLayout llHotSearch;

    @NonNull
    public final LinearLayout llHotUse;

    @NonNull
    public final RecyclerView rcHotSearch;

    @NonNull
    public final RecyclerView rcHotUse;

    @NonNull
    public final RelativeLayout rlClearHistory;

    /**
     * Returned by getRoot with its concrete type. The constructor receives it as its first
     * argument.
     */
    @NonNull
    private final FixedNestedScrollView rootView;

    @NonNull
    public final TextView tvChat;

    @NonNull
    public final TextView tvClearSearchHistory;

    /**
     * Argument order matters because the two FrameLayouts, two LinearLayouts, two RecyclerViews
     * and two TextViews share types. Swapping any pair would still compile but bind the wrong
     * views.
     */
    private FragmentSearchBinding(@NonNull FixedNestedScrollView fixedNestedScrollView, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = fixedNestedScrollView;
        this.emptyChoose = frameLayout;
        this.flStockHistoryContainer = frameLayout2;
        this.llHotSearch = linearLayout;
        this.llHotUse = linearLayout2;
        this.rcHotSearch = recyclerView;
        this.rcHotUse = recyclerView2;
        this.rlClearHistory = relativeLayout;
        this.tvChat = textView;
        this.tvClearSearchHistory = textView2;
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View view) {
        // Set in exactly one else branch, the one for the lookup that returned null.
        int i;
        FrameLayout frameLayout = view.findViewById(R.id.empty_choose);
        if (frameLayout != null) {
            FrameLayout frameLayout2 = view.findViewById(R.id.fl_stock_history_container);
            if (frameLayout2 != null) {
                LinearLayout linearLayout = view.findViewById(R.id.ll_hot_search);
                if (linearLayout != null) {
                    LinearLayout linearLayout2 = view.findViewById(R.id.ll_hot_use);
                    if (linearLayout2 != null) {
                        RecyclerView recyclerView = view.findViewById(R.id.rc_hot_search);
                        if (recyclerView != null) {
                            RecyclerView recyclerView2 = view.findViewById(R.id.rc_hot_use);
                            if (recyclerView2 != null) {
                                RelativeLayout relativeLayout = view.findViewById(R.id.rl_clear_history);
                                if (relativeLayout != null) {
                                    TextView textView = view.findViewById(R.id.tv_chat);
                                    if (textView != null) {
                                        TextView textView2 = view.findViewById(R.id.tv_clear_search_history);
                                        if (textView2 != null) {
                                            // The root is cast to FixedNestedScrollView here,
                                            // after all lookups. A root of another class therefore
                                            // fails with ClassCastException rather than the
                                            // missing-view exception.
                                            return new FragmentSearchBinding((FixedNestedScrollView) view, frameLayout, frameLayout2, linearLayout, linearLayout2, recyclerView, recyclerView2, relativeLayout, textView, textView2);
                                        }
                                        i = R.id.tv_clear_search_history;
                                    } else {
                                        i = R.id.tv_chat;
                                    }
                                } else {
                                    i = R.id.rl_clear_history;
                                }
                            } else {
                                i = R.id.rc_hot_use;
                            }
                        } else {
                            i = R.id.rc_hot_search;
                        }
                    } else {
                        i = R.id.ll_hot_use;
                    }
                } else {
                    i = R.id.ll_hot_search;
                }
            } else {
                i = R.id.fl_stock_history_container;
            }
        } else {
            i = R.id.empty_choose;
        }
        // Example: a layout that lacks only tv_chat gets through seven lookups, sets i to
        // R.id.tv_chat and never tries tv_clear_search_history. It then throws with that id's
        // resource name appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the inflater generates no LayoutParams for the root, so callers that
        // add the view elsewhere must supply their own.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FixedNestedScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflation never attaches, and attachment happens only through addView when attachToParent is true. A null
     * viewGroup with attachToParent true throws at addView.
     */
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Handing viewGroup to the inflater while passing false still lets it create LayoutParams
        // for the root that fit that parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
