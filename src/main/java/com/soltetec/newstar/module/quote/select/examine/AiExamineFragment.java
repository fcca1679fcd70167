/*
 * Stock diagnosis screen. onViewCreated looks up the views, wires the clicks and a scroll listener
 * that moves the app bar, applies the header colours, and finally asks the presenter to load data.
 * The presenter answers through showStock and showExamResult. showStock stores the stock, fills in
 * score, description and expected rate, and spins two rings in opposite directions until the rate
 * animation ends. The code field and the exam button open search in its diagnosis usage, and the
 * more link opens the stock's detail page; each click also sends analytics events. onDestroy
 * cancels any animation still running.
 */
package com.soltetec.newstar.module.quote.select.examine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.appframework.widget.TitleBar;
import com.nortevio.logutil.LogUtil;
import com.nortevio.stock.chart.util.NumberFormatUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.RaiseRateFormatter;
import com.soltetec.newstar.module.quote.select.examine.presenter.ExaminePresenter;
import com.soltetec.newstar.module.quote.select.examine.view.ExamineView;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.search.SearchUsage;
import com.soltetec.newstar.provider.analytics.AnalyticsManager;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.framework.NBBaseFragment;
import com.soltetec.newstar.support.utils.ActivityNavigator;
import com.soltetec.newstar.support.utils.AppBarUtils;
import com.soltetec.newstar.base.format.StatusBarUtils;
import com.soltetec.newstar.support.utils.StockUtils;
import com.soltetec.newstar.support.widget.ExamNumTextView;
import com.soltetec.newstar.support.widget.ExamRaiseRateAnimTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.ggt.httpprovider.data.quote.select.StarStock;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AiExamineFragment extends NBBaseFragment implements View.OnClickListener, ExamineView {
    private TitleBar titleBar;
    private View circleLayout;
    private ImageView outerCircle, innerCircle;
    private TextView scoreView, resultView, examButton, historyView, codeView, contentView, moreView;
    private NestedScrollView scrollView;
    private ExamRaiseRateAnimTextView raiseRateView;
    private TextView nameView;
    /**
     * Set only by showStock; until then a tap on the more link does nothing.
     */
    private StarStock stock;
    private RecyclerView stockRecycler;
    private ExamNumTextView examNumView;
    private AppBarLayout appBarLayout;
    /**
     * App bar offset range in pixels, read from resources in onViewCreated and passed to
     * AppBarUtils.setOffset on every scroll.
     */
    private float headerHeight = 0;

    public AiExamineFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ai_examine;
    }

    @Override
    public ExaminePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The transparent colour goes to the title bar and status bar, and the brand blue goes to
        // the app bar.
        int topTitleBgColor = getResources().getColor(android.R.color.transparent);
        int StatusBarColor = getResources().getColor(R.color.common_brand_blue);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.common_search_header_height);

        appBarLayout = view.findViewById(com.soltetec.uranus.R.id.app_bar_layout);


        titleBar = view.findViewById(com.soltetec.uranus.R.id.title_bar);
        circleLayout = view.findViewById(R.id.layout_circle);
        outerCircle = (ImageView) view.findViewById(R.id.iv_outter_circle);
        innerCircle = (ImageView) view.findViewById(R.id.iv_inner_circle);
        scoreView = (TextView) view.findViewById(com.soltetec.uranus.R.id.tv_score);
        raiseRateView = view.findViewById(com.soltetec.uranus.R.id.tv_percent);
        nameView = view.findViewById(com.soltetec.uranus.R.id.tv_name);
        contentView = (TextView) view.findViewById(com.soltetec.uranus.R.id.tv_content);
        moreView = (TextView) view.findViewById(R.id.tv_more);
        stockRecycler = view.findViewById(R.id.rv_stock);
        stockRecycler.setFocusableInTouchMode(false);
        stockRecycler.requestFocus();
        scrollView = view.findViewById(R.id.nsv_view);
        codeView = (TextView) view.findViewById(com.soltetec.uranus.R.id.tv_code);
        examButton = (TextView) view.findViewById(com.soltetec.uranus.R.id.tv_exam);
        examNumView = view.findViewById(R.id.tv_exam_num);
        historyView = (TextView) view.findViewById(R.id.tv_history_examine);
        resultView = (TextView) view.findViewById(R.id.tv_exam_result);
        moreView.setOnClickListener(this);
        codeView.setOnClickListener(this);
        examButton.setOnClickListener(this);
        // Forwards every scroll of the content to onContentScrolled, which moves the app bar.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> AiExamineFragment.this.onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));

        applyHeaderColors(topTitleBgColor, StatusBarColor);
        setupEmptyState();
        ((ExaminePresenter) presenter).loadData();
    }

    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        LogUtil.log("AiExamineFragment", "scrollY = " + scrollY);
        // The current scrollY drives the app bar offset, bounded by headerHeight.
        AppBarUtils.setOffset(appBarLayout, scrollY, headerHeight);
    }

    private void applyHeaderColors(int topTitleBgColor, int statusBarColor) {
        // Makes the status bar transparent first, so the colour set on the app bar shows behind
        // it.
        StatusBarUtils.setTransparentStatusBar(getActivity());
        titleBar.getTvTitle().setTextColor(Color.WHITE);//设置标题颜色为白色
        titleBar.setTitleBarBgColor(topTitleBgColor);//设置标题栏背景透明
        setStatusBarColor(topTitleBgColor);//设置状态栏颜色
        AppBarUtils.setColor(appBarLayout, statusBarColor);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, including the
        // analytics call at its end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == com.soltetec.uranus.R.id.tv_code) {
            // The code field and the exam button both open the same search; the first of the two
            // events they send differs only in element content.
            openStockSearch();

            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_zhengu_input")
                    .track();
            new SensorsDataHelper.SensorsDataBuilder("go_wechat_miniprogram")
                    .withParam("source", "click_zhengu_mainpage_button")
                    .track();
        } else if (id == com.soltetec.uranus.R.id.tv_exam) {
            openStockSearch();

            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_zhengu_button")
                    .track();
            new SensorsDataHelper.SensorsDataBuilder("go_wechat_miniprogram")
                    .withParam("source", "click_zhengu_mainpage_button")
                    .track();
        } else if (id == R.id.tv_more) {
            // Only a loaded stock can be opened; the detail page is opened through the presenter
            // with source "other".
            if (stock != null) {
                //跳转个股详情
                ((ExaminePresenter) presenter).openStockDetail(stock, "other");

                String stockType = "";
                // Index codes are reported as "index" and all others as "gegu".
                if (StockUtils.isIndexCode(stock.getMarketCode())) {
                    stockType = "index";
                } else {
                    stockType = "gegu";
                }
                String marketType = "";
                // Markets "sz" and "sh" are reported as "hushen"; any other market value, null
                // included, is reported as "other".
                if ("sz".equals(stock.market) || "sh".equals(stock.market)) {
                    marketType = "hushen";
                } else {
                    marketType = "other";
                }
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_zhengu_stockcard")
                        .withParam("stock_name", stock.stock)
                        .withParam("position", "zhengu_head")
                        .withParam("stock_code", stock.symbol)
                        .withParam("stock_type", stockType)
                        .withParam("market_type", marketType)
                        .track();
            }
        }
        // Runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();

    }

    private void openStockSearch() {
        Intent startIntent = SearchActivity.createIntentWithUsage(getContext(), SearchUsage.AI_EXAMINE);
        // Casts the host activity to NBBaseActivity, so this fragment needs such a host; the
        // search screen opens with that title.
        ActivityNavigator.startWithTitle((NBBaseActivity) getActivity(), startIntent, "大数据诊股主页");
    }

    public ExaminePresenter newPresenter() {
        return new ExaminePresenter(getActivity(), this);
    }

    @Override
    public RecyclerView getStockRecycler() {
        return stockRecycler;
    }

    @Override
    public void showExamResult(String examNum, String history) {
        // The count is always updated. The history text is only replaced when it is non-empty, so
        // an empty or null history keeps whatever text was shown before.
        examNumView.setNumber(examNum);
        if (TextUtils.isEmpty(history)) {
            return;
        }
        // The history value fills the argument of the history_examine format string.
        String historyStr = getContext().getResources().getString(R.string.history_examine, history);
        historyView.setText(historyStr);
    }

    @Override
    public View createErrorView() {
        // Inflated with no parent, so the caller decides where the view is attached.
        return LayoutInflater.from(getContext()).inflate(R.layout.widget_error_view_new, null, false);
    }


    @Override
    public View createEmptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.widget_empty_view_new, null, false);
    }

    private void setupEmptyState() {
    }


    @Override
    public void onRetryRequested() {
    }

    @Override
    public void showStock(StarStock stock) {
        // Analytics are sent first, then the name is shown and the stock stored, and then the
        // animation starts.
        trackDiagnose(stock.getStock());
        nameView.setText(stock.getStock());
        this.stock = stock;
        startCircleAnimation(stock);
    }

    private void trackDiagnose(String stockName) {
        Map<String, String> sensorsData = new HashMap<>();
        // The diagnosis time is sent as epoch milliseconds in string form.
        sensorsData.put("diagnose_time", String.valueOf(System.currentTimeMillis()));
        sensorsData.put("stock_name", stockName);
        try {
            AnalyticsManager.getInstance().track("stock_diagnose", sensorsData);
        } catch (Exception e) {
            // Analytics failures are logged and swallowed, so the stock is still shown.
            LogUtil.e(e);
        }
    }

    /**
     * The two rotations are created once and reused on later showStock calls, while circleAnimator
     * is replaced with a new set on each call.
     */
    private AnimatorSet circleAnimator = null;
    private RotateAnimation outerAnimation = null;
    private RotateAnimation innerAnimation = null;

    private void startCircleAnimation(StarStock stock) {
        circleLayout.setVisibility(View.VISIBLE);
        if (outerAnimation == null) {
            // Full turn around the ring's centre in 1600 ms at constant speed, repeated forever;
            // the inner ring runs from 360 to 0 so that it turns the other way.
            outerAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            outerAnimation.setDuration(1600);
            outerAnimation.setInterpolator(new LinearInterpolator());
            outerAnimation.setRepeatCount(Animation.INFINITE);
        }

        if (innerAnimation == null) {
            innerAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            innerAnimation.setRepeatCount(Animation.INFINITE);
            innerAnimation.setInterpolator(new LinearInterpolator());
            innerAnimation.setDuration(1600);
        }

        // Starting the animations again on a later call restarts both rings from their first
        // frame.
        outerCircle.startAnimation(outerAnimation);
        innerCircle.startAnimation(innerAnimation);

        //设置分数
        scoreView.setText(NumberFormatUtil.formatScale(stock.getScore(), 0));
        resultView.setText(stock.getDescription());
        //预期收益率
        String profit = RaiseRateFormatter.format("" + new BigDecimal(stock.profit));

        raiseRateView.setRaiseRate(profit);
        // Only the end of the rate animation stops the infinite rotations; the ring layout stays
        // visible.
        raiseRateView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                outerAnimation.cancel();
                innerAnimation.cancel();
            }
        });
        circleAnimator = new AnimatorSet();
        ValueAnimator.ofFloat(0, 1).setDuration(1600);
        // On cancel, for example from onDestroy, the ring layout is reset to full opacity.
        circleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                circleLayout.setAlpha(1);
            }
        });
        raiseRateView.startAnim();
        circleAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each field is checked for null because showStock, which creates the animations, may
        // never have run.
        if (circleAnimator != null) {
            circleAnimator.cancel();
        }
        if (outerAnimation != null) {
            outerAnimation.cancel();
        }
        if (innerAnimation != null) {
            innerAnimation.cancel();
        }
        if (raiseRateView != null) {
            raiseRateView.cancelAnim();
        }
    }

}
