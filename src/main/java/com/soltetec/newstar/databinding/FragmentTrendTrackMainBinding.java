/*
 * Holds typed references to the views of the trend track main fragment layout, whose root is a
 * ProgressContent. inflate creates the layout without attaching it during inflation, optionally
 * adds it to a parent, and then passes the root to bind. bind looks up fourteen required
 * descendants in a fixed order, casts the root partway through, and throws naming the first id it
 * fails to find. The root is stored twice, as the private rootView returned by getRoot and as the
 * public progressContent field, so both always refer to the same object.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.module.trendtrack.widget.TrendTrackTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belromex.view.text.YtxMediumBoldTextView;

public final class FragmentTrendTrackMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clTips;
    @NonNull
    public final FrameLayout industryPreferred;
    @NonNull
    public final ImageView ivTipsArrow;
    @NonNull
    public final ImageView ivTipsBg;
    @NonNull
    public final FrameLayout kingStock;
    @NonNull
    public final LottieAnimationView lottieTips;
    @NonNull
    public final FrameLayout portfolioAppearance;
    /**
     * Returned by getRoot; bind passes the same ProgressContent here and to progressContent.
     */
    @NonNull
    private final ProgressContent rootView;
    /**
     * Not a looked-up child: it is the root view itself, so calls on it act on the whole layout.
     */
    @NonNull
    public final ProgressContent progressContent;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final TrendTrackTitleView titleKingStock;
    @NonNull
    public final TrendTrackTitleView titleTrend;
    @NonNull
    public final FrameLayout trendTracking;
    @NonNull
    public final YtxMediumBoldTextView tvTips;
    @NonNull
    public final YtxMediumBoldTextView tvTipsDes;

    /**
     * Private, so only bind calls it. The first and ninth arguments receive the same root object.
     */
    private FragmentTrendTrackMainBinding(@NonNull ProgressContent progressContent2, @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull FrameLayout frameLayout2, @NonNull LottieAnimationView lottieAnimationView, @NonNull FrameLayout frameLayout3, @NonNull ProgressContent progressContent3, @NonNull NestedScrollView nestedScrollView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TrendTrackTitleView trendTrackTitleView, @NonNull TrendTrackTitleView trendTrackTitleView2, @NonNull FrameLayout frameLayout4, @NonNull YtxMediumBoldTextView ytxMediumBoldTextView, @NonNull YtxMediumBoldTextView ytxMediumBoldTextView2) {
        this.rootView = progressContent2;
        this.clTips = constraintLayout;
        this.industryPreferred = frameLayout;
        this.ivTipsArrow = imageView;
        this.ivTipsBg = imageView2;
        this.kingStock = frameLayout2;
        this.lottieTips = lottieAnimationView;
        this.portfolioAppearance = frameLayout3;
        this.progressContent = progressContent3;
        this.scrollView = nestedScrollView;
        this.smartRefresh = smartRefreshLayout;
        this.titleKingStock = trendTrackTitleView;
        this.titleTrend = trendTrackTitleView2;
        this.trendTracking = frameLayout4;
        this.tvTips = ytxMediumBoldTextView;
        this.tvTipsDes = ytxMediumBoldTextView2;
    }

    @NonNull
    public static FragmentTrendTrackMainBinding bind(@NonNull View view) {
        // view2 is only a local alias of view; the exception below uses view, which is the same
        // object.
        View view2 = view;
        int i = R.id.clTips;
        ConstraintLayout constraintLayout = (ConstraintLayout) view2.findViewById(i);
        if (constraintLayout != null) {
            i = R.id.industryPreferred;
            FrameLayout frameLayout = (FrameLayout) view2.findViewById(i);
            if (frameLayout != null) {
                i = R.id.ivTipsArrow;
                ImageView imageView = (ImageView) view2.findViewById(i);
                if (imageView != null) {
                    i = R.id.ivTipsBg;
                    ImageView imageView2 = (ImageView) view2.findViewById(i);
                    if (imageView2 != null) {
                        i = R.id.kingStock;
                        FrameLayout frameLayout2 = (FrameLayout) view2.findViewById(i);
                        if (frameLayout2 != null) {
                            i = R.id.lottieTips;
                            LottieAnimationView lottieAnimationView = (LottieAnimationView) view2.findViewById(i);
                            if (lottieAnimationView != null) {
                                i = R.id.portfolioAppearance;
                                FrameLayout frameLayout3 = (FrameLayout) view2.findViewById(i);
                                if (frameLayout3 != null) {
                                    // This cast comes after seven successful lookups, so a root of
                                    // another type fails with ClassCastException only once those
                                    // views exist. progressContent2 is never looked up by id or
                                    // null-checked, since it is the root itself.
                                    ProgressContent progressContent2 = (ProgressContent) view2;
                                    // scroll_view and tvTips are taken from com.soltetec.uranus.R,
                                    // unlike the other ids here. They must match the ids the
                                    // layout actually uses.
                                    i = com.soltetec.uranus.R.id.scroll_view;
                                    NestedScrollView nestedScrollView = (NestedScrollView) view2.findViewById(i);
                                    if (nestedScrollView != null) {
                                        i = R.id.smartRefresh;
                                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view2.findViewById(i);
                                        if (smartRefreshLayout != null) {
                                            i = R.id.titleKingStock;
                                            TrendTrackTitleView trendTrackTitleView = (TrendTrackTitleView) view2.findViewById(i);
                                            if (trendTrackTitleView != null) {
                                                i = R.id.titleTrend;
                                                TrendTrackTitleView trendTrackTitleView2 = (TrendTrackTitleView) view2.findViewById(i);
                                                if (trendTrackTitleView2 != null) {
                                                    i = R.id.trendTracking;
                                                    FrameLayout frameLayout4 = (FrameLayout) view2.findViewById(i);
                                                    if (frameLayout4 != null) {
                                                        i = com.soltetec.uranus.R.id.tvTips;
                                                        YtxMediumBoldTextView ytxMediumBoldTextView = (YtxMediumBoldTextView) view2.findViewById(i);
                                                        if (ytxMediumBoldTextView != null) {
                                                            i = R.id.tvTipsDes;
                                                            YtxMediumBoldTextView ytxMediumBoldTextView2 = (YtxMediumBoldTextView) view2.findViewById(i);
                                                            if (ytxMediumBoldTextView2 != null) {
                                                                // progressContent2 is passed twice, filling both
                                                                // rootView and progressContent.
                                                                return new FragmentTrendTrackMainBinding(progressContent2, constraintLayout, frameLayout, imageView, imageView2, frameLayout2, lottieAnimationView, frameLayout3, progressContent2, nestedScrollView, smartRefreshLayout, trendTrackTitleView, trendTrackTitleView2, frameLayout4, ytxMediumBoldTextView, ytxMediumBoldTextView2);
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
        // i holds the id of the lookup that returned null. For example, if lottieTips is absent,
        // the five checks before it pass, i is R.id.lottieTips, and the message ends with that
        // id's package:id/lottieTips name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentTrendTrackMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses a null parent and no attaching, so the root's layout params are not generated from
        // any container.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ProgressContent getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTrendTrackMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is used only for layout params. attachToRoot false keeps the result as the
        // layout root, which is the view bind expects.
        View inflate = layoutInflater.inflate(R.layout.fragment_trend_track_main, viewGroup, false);
        // Adding happens before bind, so if a required view is missing, the exception is thrown
        // after the view is already in the parent. A null viewGroup here throws
        // NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
