/*
 * Builds the detail screen for one stock: a price header, a pankou panel, a chart container, an
 * embedded market-index preview, pankou news and ad blocks, a tabbed info pager, and buttons for
 * the watchlist, simulated trading, the financial report and the risk diagnosis. onViewCreated
 * runs a fixed setup sequence and then asks IndividualPresenter for the report link, tags and
 * PkSySj data; the matching show* callbacks in this class update the views, and showPkSySj reruns
 * refreshPanels. The chosen chart line and index name are kept in fields and saved with instance
 * state. Together they decide the chart height and, for logged-out users, whether the login cover
 * shows. Line type and a refresh flag are shared with a hosting QuotationDetailActivity through
 * its public fields. EventBus events for login changes, kicks and scroll-to-top adjust the cover,
 * re-request index permissions and scroll the page.
 */
package com.soltetec.newstar.module.quote.detail.individual;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nortevio.ngt.quotation.data.QuotationInfo;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.LocationType;
import com.nortevio.stock.chart.util.ChartTypeCache;
import com.example.simulatetrade.SimulateTradeActivity;
import com.lorneza.data.Stock;
import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.base.event.StockHolderDefaults;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.base.utils.StockMarketUtils;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.event.ModelStubG;
import com.soltetec.newstar.finder.FinderPointManager;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.PanKouDataFactory;
import com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.detail.adapter.QuoteDetailPagerAdapter;
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker;
import com.soltetec.newstar.module.quote.detail.pankou.ExchangeBadge;
import com.soltetec.newstar.module.quote.detail.pankou.PanKouPanel;
import com.soltetec.newstar.module.quote.detail.pankoulauncher.PankouLauncher;
import com.soltetec.newstar.module.quote.level.LevelStockKt;
import com.soltetec.newstar.module.quote.level.LevelTwoActivity;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock;
import com.soltetec.newstar.module.quote.optional.market.model.MarketStock;
import com.soltetec.newstar.module.quote.optional.marketindexv2.main.MarketIndexFragment;
import com.soltetec.newstar.module.quote.optional.marketindexv2.main.OnTitleShadow;
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils;
import com.soltetec.newstar.module.quote.view.QuoteTitleBar;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.vipnew.chip.ChipDistributeDetailActivity;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.dialog.DialogActionCallback;
import com.soltetec.newstar.provider.dialog.IndividualSuperVDialog;
import com.soltetec.newstar.support.dialog.SimulateTradeDialog;
import com.soltetec.newstar.support.helper.FQTypeUtils;
import com.soltetec.newstar.support.utils.FragmentUtils;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.support.widget.GuideView;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.PkSySj;
import com.sina.ggt.httpprovider.data.PkTags;
import com.sina.ggt.httpprovider.data.StockImage;
import com.sina.ggt.httpprovider.data.ZTGeneData;
import com.sina.ggt.httpprovider.data.quote.PanKouData;
import com.sina.ggt.sensorsdata.EventTrackKt;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for a single stock's quotation detail; it acts as the presenter's view, the
 * guide-finish listener, the pager's page listener and the super-VIP dialog's action callback.
 */
@NBSInstrumented
public class IndividualFragment extends BaseFdzqQuotationFragment<IndividualPresenter> implements IndividualView,
        GuideView.OnFinishListener, ViewPager.OnPageChangeListener, DialogActionCallback {

    @BindView(R.id.ll_view_page_container)
    ConstraintLayout viewPageContainerView;
    @BindView(R.id.tv_current_price)
    TextView nowPrice;
    @BindView(R.id.tv_change)
    TextView changed;
    @BindView(R.id.tv_change_percent)
    TextView changedPercent;
    /**
     * Looked up by id in initView instead of bound; updateMarketIndexText writes the index value
     * and its rise or fall colour here.
     */
    private TextView optionalMarketValue;
    private View optionalMarketLayout;
    @BindView(R.id.tv_add_optional)
    TextView addOptionalView;
    @BindView(R.id.tv_remove_optional)
    TextView removeOptionalView;
    @BindView(R.id.rl_dialog_bg)
    View rlDialogBg;
    @BindView(R.id.common_pankou_layout)
    ViewGroup rlPankouContent;
    @BindView(R.id.rl_pankou_dialog_bg)
    View rlPankouDialogBg;
    @BindView(R.id.pankou_container)
    ViewGroup pkContainer;
    @BindView(R.id.nested_scroll_view)
    FixedNestedScrollView nestedScrollView;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    private QuoteTitleBar titleBarView;

    @BindView(com.soltetec.newstar.R.id.img_rong)
    ImageView imgRong;
    @BindView(com.soltetec.newstar.R.id.img_tong)
    ImageView imgTong;
    @BindView(com.soltetec.newstar.R.id.space_top)
    View spaceTop;
    @BindView(R.id.tv_optional_market_name)
    TextView tv_optional_market_name;
    @BindView(R.id.tv_optional_market_percent)
    TextView tv_optional_market_percent;
    @BindView(com.soltetec.newstar.R.id.vb_login)
    ViewStub loginStub;
    @BindView(com.soltetec.newstar.R.id.llPreviewContainer)
    View llPreviewContainer;
    /**
     * Stays null until showLoginCover first inflates loginStub; a ViewStub inflates only once, so
     * later calls only toggle this layout's visibility.
     */
    RelativeLayout loginCoverLayout;
    @BindView(com.soltetec.newstar.R.id.iv_optional_market_downUp)
    View iv_optional_market_downUp;

    private MarketIndexFragment marketIndexFragment;

    @BindView(com.soltetec.newstar.R.id.img_country)
    ImageView imgCountry;
    /**
     * Filled by showFinancialReportTime and passed unchanged to the report web page; it is still
     * null if the user taps before the presenter has answered.
     */
    private String reportUrl;
    @BindView(com.soltetec.newstar.R.id.financial_report)
    TextView financialReport;
    /**
     * True until the first onIndicatorSelected call, so the initial indicator selection never
     * fires the bspoint "switch" event.
     */
    private boolean firstTabSwitch = true;

    /**
     * 个股诊断
     */
    private AppCompatTextView imageTextView;
    private LinearLayout stockImageLayout;
    private AppCompatTextView topRiskTextView;
    private ConstraintLayout topRiskContainer;
    private AppCompatTextView troubleshootView;
    private ConstraintLayout imageContainer;

    @BindView(com.soltetec.newstar.R.id.tv_simulate_trade)
    TextView tvSimulateTrade;

    private View deliverNewsView;
    private View quoteAdView;
    @BindView(com.soltetec.newstar.R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Created in initPankouDialog; refreshPanels and showZtGene dereference it, so
     * initPankouDialog must run before them.
     */
    private PanKouPanel pankouDialog;
    /**
     * Null until showPkSySj or showPkSySjEmpty runs; PanKouDataFactory receives whatever is here
     * when the panels are rebuilt.
     */
    private PkSySj pkSySj;
    private ImageView levelPkIcon;
    /**
     * Last vertical offset seen by onScrollChanged; refreshData reuses it so the title bar state
     * matches the current scroll without waiting for a scroll event.
     */
    private int lastScrollY;
    /**
     * Chart selection mirrored from onIndicatorSelected; saved in onSaveInstanceState, it drives
     * the chart height and the login cover for the k1d line with the "DK" index.
     */
    private LineType currentLineType = LineType.avg;
    private String currentIndexName = "VOLUME";
    /**
     * -1 means no pending action; otherwise it holds the simulated-trade tab (0, 1, 2 or 4) that
     * was requested while logged out, for resumePendingSimulateTrade to replay.
     */
    private int pendingSimulateTradeType = -1;

    /**
     * Packs the stock under "key_stock_data" and the location source under "key_location_type"; a
     * null locationType is stored as an empty string, not omitted.
     */
    public static IndividualFragment newInstance(Stock mStock, LocationType locationType) {
        IndividualFragment fragment = new IndividualFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_stock_data", mStock);
        bundle.putString("key_location_type", locationType == null ? "" : locationType.source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return com.soltetec.newstar.R.layout.fragment_quotation_share;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initView must fill titleBarView, levelPkIcon and the diagnosis views
        // before later steps use them; initPankouDialog must precede refreshPanels, which writes
        // into pankouDialog; bindListeners comes last and hooks the chart fragment's callbacks.
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        updateChartHeight();

        initViewPager();

        initNestedScroll();

        updateOptionalButtons();

        initPankouDialog();

        updateQuotationInfo();

        requestData();

        refreshPanels();

        restoreState(savedInstanceState);

        updateMarketFlag();

        initMarketIndex();

        bindNewsAndAd(view);

        bindListeners();
    }

    /**
     * Only portrait gets a computed height. A Shenzhen stock with level-2 quotation or access on
     * the avg line gets a fixed 512 dp; any other case, such as the same stock on k1d, uses the
     * quote_chart_height dimension.
     */
    private void updateChartHeight() {
        if (getContext() == null) {
            return;
        }

        // 横屏使用默认高度
        boolean isPortrait = getOrientation() == Configuration.ORIENTATION_PORTRAIT;
        if (!isPortrait) {
            return;
        }

        // New params replace the container's existing ones each call, so only width MATCH_PARENT
        // and the chosen height are applied.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int height;
        if (LevelStockKt.isShenzhenStock(stock)
                && (QuoteLevelUtil.hasLevel2Quotation() || QuoteLevelUtil.hasLevel2Access())
                && currentLineType.equals(LineType.avg)) {
            height = DensityUtils.dp2px(512.0F);
        } else {
            height = getResources().getDimensionPixelSize(com.soltetec.newstar.R.dimen.quote_chart_height);
        }
        layoutParams.height = height;
        fragmentContainer.setLayoutParams(layoutParams);
    }

    /**
     * Both pankou launchers run only when the stock has a market code and a code; the stock block
     * uses symbol, name and market, and the ad block uses the market code with the fixed region
     * label.
     */
    private void bindNewsAndAd(View view) {
        deliverNewsView = view.findViewById(R.id.ll_deliver_news);
        quoteAdView = view.findViewById(R.id.ll_quote_ad);
        if (stock != null && deliverNewsView != null) {
            if (!TextUtils.isEmpty(stock.getMarketCode()) && !TextUtils.isEmpty(stock.getCode())) {
                PankouLauncher.Companion.showStockPankou(this, deliverNewsView, stock.symbol, stock.name, stock.market);
                PankouLauncher.Companion.showMarketPankou(this, quoteAdView, stock.getMarketCode(), stock.name, "沪深");
            }
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the line and index saved by onSaveInstanceState; a missing index name falls
            // back to "VOLUME".
            currentLineType = (LineType) savedInstanceState.getSerializable("key_current_line_type");
            currentIndexName = savedInstanceState.getString("key_current_index_name", "VOLUME");
        }

        // For logged-out users it also runs on a fresh start. With the default avg line and
        // "VOLUME" index it only hides any existing cover.
        if (!UserHelper.getInstance().isLogin()) {
            updatePreviewForLine(currentLineType, currentIndexName);
        }

    }

    /**
     * Each load has a display callback in this class: showFinancialReportTime, showPkTags or
     * showPkTagsEmpty, and showPkSySj or showPkSySjEmpty. setQuotation receives the stock
     * converted to a quotation first.
     */
    private void requestData() {
        presenter.setQuotation(StockConverter.toQuotation(stock));
        presenter.loadFinancialReportTime(stock);
        presenter.loadPkTags(stock.market, stock.symbol);
        presenter.loadPkSySj(stock.market, stock.symbol);
    }

    /**
     * Routes chart callbacks: the drop button opens the chip distribution page and the intro
     * button opens the help page. The view listener stores the chart's refresh flag on the
     * activity, and the index listener pushes that stored flag back into the chart.
     */
    private void bindListeners() {
        chartFragment.setOnDropClickListener(this::onCmfbClick);
        chartFragment.setOnIntroClickListener(this::openHelpPage);
        chartFragment.setIndexListener(this::notifyPresenterFlag);
        chartFragment.setViewListener(this::syncActivityFlag);
    }

    private void initView(View view) {
        optionalMarketValue = view.findViewById(R.id.optional_market_value);
        optionalMarketLayout = view.findViewById(R.id.rl_optional_market);
        titleBarView = view.findViewById(R.id.title_bar);
        stockImageLayout = view.findViewById(com.soltetec.newstar.R.id.stock_image);
        topRiskContainer = view.findViewById(com.soltetec.newstar.R.id.con_top_risk);
        imageContainer = view.findViewById(com.soltetec.newstar.R.id.con_image);
        imageTextView = view.findViewById(com.soltetec.newstar.R.id.tv_image);
        topRiskTextView = view.findViewById(com.soltetec.newstar.R.id.tv_top_risk);
        troubleshootView = view.findViewById(com.soltetec.newstar.R.id.tv_troubleshoot);
        topRiskContainer.setOnClickListener(this::onRiskImage);
        imageContainer.setOnClickListener(this::onRiskImage);
        levelPkIcon = view.findViewById(com.soltetec.newstar.R.id.img_level_pk);
    }

    /**
     * Needs an attached activity. The first call inflates the stub, adds the top margin and wires
     * the login button; later calls just make it visible. The background image then follows the
     * requested orientation: portrait uses the "_v" mipmap, and any other value, including
     * unspecified, uses "_h".
     */
    private void showLoginCover() {
        if (getActivity() == null) {
            return;
        }
        if (loginCoverLayout == null) {
            loginStub.setLayoutInflater(getLayoutInflater());
            loginCoverLayout = (RelativeLayout) loginStub.inflate();

            // 遮罩添加margin
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) loginCoverLayout.getLayoutParams();
            layoutParams.topMargin = getActivity().getResources().getDimensionPixelSize(com.soltetec.newstar.R.dimen.login_cover_top_margin);
            loginCoverLayout.setLayoutParams(layoutParams);

            loginCoverLayout.findViewById(R.id.tv_login).setOnClickListener(this::onPortraitLoginClick);
        } else {
            loginCoverLayout.setVisibility(View.VISIBLE);
        }

        int resId;
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            resId = com.soltetec.newstar.R.mipmap.ggt_cover_quote_login_v;
        } else {
            resId = com.soltetec.newstar.R.mipmap.ggt_cover_quote_login_h;
        }
        loginCoverLayout.setBackground(getThemeMipmap(resId));
    }


    private void updateOptionalButtons() {
        // Watchlist membership is checked on the lowercased market code; INVISIBLE rather than
        // GONE keeps the slot's space, so the add and remove buttons swap in place.
        if (OptionalStockManager.isOptionalCode(stock.getMarketCode().toLowerCase())) {
            removeOptionalView.setVisibility(View.VISIBLE);
            addOptionalView.setVisibility(View.INVISIBLE);
        } else {
            removeOptionalView.setVisibility(View.INVISIBLE);
            addOptionalView.setVisibility(View.VISIBLE);
        }

        if (stock != null) {
            updateSimulateTradeVisibility(stock.symbol, stock.name);
        }
    }

    /**
     * 部分代码前缀及ST股不展示模拟交易入口
     */
    private void updateSimulateTradeVisibility(String symbol, String name) {
        if (tvSimulateTrade == null) {
            return;
        }
        if (symbol != null && (symbol.startsWith("688") || symbol.startsWith("900") || symbol.startsWith("20"))) {
            tvSimulateTrade.setVisibility(View.GONE);
            return;
        }
        if (name != null && (name.toLowerCase().startsWith("st") || name.toLowerCase().startsWith("*st"))) {
            tvSimulateTrade.setVisibility(View.GONE);
            return;
        }
        tvSimulateTrade.setVisibility(View.VISIBLE);
    }

    /**
     * Skipped when detached, which leaves pankouDialog null; the panel is built on the parent
     * fragment manager over rlPankouContent and anchored to its own background view.
     */
    private void initPankouDialog() {
        if (getActivity() == null) {
            return;
        }
        pankouDialog = new PanKouPanel(getParentFragmentManager(), rlPankouContent, 4);
        pankouDialog.setAnchorView(rlPankouDialogBg);
    }

    /**
     * 刷新面板
     */
    @Override
    protected void refreshPanels() {
        float preClosePrice = stock != null && stock.statistics != null ? (float) stock.statistics.preClosePrice : 0;
        float lastPrice = stock != null && stock.dynaQuotation != null ? (float) stock.dynaQuotation.lastPrice : 0;
        int color = getThemeColor(QuotationFormatUtil.getColorRes(NBApplication.getInstance2(),
                QuotationFormatUtil.calcChange(lastPrice, preClosePrice)));
        nowPrice.setText(QuotationFormatUtil.formatPrice(lastPrice, false, 2));
        changed.setText(QuotationFormatUtil.formatChange(lastPrice, preClosePrice));

        changedPercent.setText(QuotationFormatUtil.formatChangePercent(lastPrice, preClosePrice, 2));

        if (stock != null && stock.status == 1) {
            nowPrice.setTextColor(getThemeColor(com.soltetec.newstar.R.color.ggt_stock_gray_text_color));
            changed.setTextColor(getThemeColor(com.soltetec.newstar.R.color.ggt_stock_gray_text_color));
            changedPercent.setTextColor(getThemeColor(com.soltetec.newstar.R.color.ggt_stock_gray_text_color));
        } else {
            nowPrice.setTextColor(color);
            changed.setTextColor(color);
            changedPercent.setTextColor(color);
        }
        List<PanKouData> rows = PanKouDataFactory.getRatioPanKou(requireContext(), stock, pkSySj);
        pankouDialog.updateRows(rows);
        titleBar.setLandPanKouData(rows);
        pankouDialog.setDepthData(PanKouDataFactory.getExtendedPanKou(requireContext(), stock, pkSySj));
        pankouDialog.setStock(stock);
    }

    @Override
    protected void refreshData() {
        if (titleBar != null && getActivity() != null && pankouContainer != null && deliverNewsView != null) {
            titleBar.updateStockInActivity(getActivity(), stock, lastScrollY, pkContainer.getHeight() - deliverNewsView.getHeight());
        }
    }

    /**
     * Ensures quotationInfo exists, then builds a local Stock from it with the exchange filled in,
     * not the fragment's stock field. From that local stock it copies the float share count into
     * flowMoney and the total share count into totalMoney.
     */
    private void updateQuotationInfo() {
        if (quotationInfo == null) {
            quotationInfo = new QuotationInfo();
        }
        Stock stock = StockConverter.fromQuotationInfo(quotationInfo);
        stock = NBApplication.getInstance2().fillStockExchange(stock);
        if (stock != null && stock.dynaQuotation != null) {
            quotationInfo.flowMoney = stock.dynaQuotation.sharesOutTotalFloat;
            quotationInfo.totalMoney = stock.dynaQuotation.sharesOut;
        }
    }

    /**
     * The market-index fragment is committed into llPreviewContainer on the child manager; hiding
     * from inside it calls hidePreview, and its updates arrive through MarketStockUpdateCallback.
     */
    private void initMarketIndex() {
        marketIndexFragment = MarketIndexFragment.newInstance(stock, false);
        FragmentUtils.commitFragment(getChildFragmentManager(), com.soltetec.newstar.R.id.llPreviewContainer,
                marketIndexFragment, MarketIndexFragment.class.getSimpleName(), false, true);
        marketIndexFragment.setOnHideListener(this::hidePreview);
        marketIndexFragment.setOnUpdateView(new MarketStockUpdateCallback(this));
        showPreview();
    }

    /**
     * Shows the preview transparent and visible so it can lay out once, then posts resetPreview to
     * collapse it and restore full alpha after that pass.
     */
    private void showPreview() {
        optionalMarketLayout.setVisibility(View.VISIBLE);
        optionalMarketLayout.setOnClickListener(this::onPreviewToggleClick);
        setPreviewAlpha(true);
        setPreviewVisible(true, false);
        if (getView() == null) {
            return;
        }
        getView().post(this::resetPreview);
    }

    @SensorsDataInstrumented
    private void onPreviewToggleClick(View view) {
        if (llPreviewContainer == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (llPreviewContainer.getVisibility() == View.VISIBLE) {
            setPreviewVisible(false, true);
        } else {
            setPreviewVisible(true, true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void hidePreview() {
        setPreviewVisible(false, true);
    }

    /**
     * GONE, not INVISIBLE, frees the space when hidden; isPost decides whether OnTitleShadow goes
     * out on EventBus, so the startup reset in resetPreview stays silent.
     */
    private void setPreviewVisible(boolean isShow, boolean isPost) {
        if (llPreviewContainer == null) {
            return;
        }
        int visible = isShow ? View.VISIBLE : View.GONE;
        llPreviewContainer.setVisibility(visible);
        rotateDownIcon(isShow);
        if (isPost) {
            EventBus.getDefault().post(new OnTitleShadow(isShow));
        }
    }

    /**
     * The arrow points up (180°) while the preview is open and down (0°) while closed.
     */
    private void rotateDownIcon(Boolean isShowPreview) {
        if (iv_optional_market_downUp == null) {
            return;
        }
        if (isShowPreview) {
            iv_optional_market_downUp.setRotation(180);
        } else {
            iv_optional_market_downUp.setRotation(0);
        }
    }

    /**
     * isInit true makes the container fully transparent for the first layout; false makes it
     * opaque again.
     */
    private void setPreviewAlpha(boolean isInit) {
        if (llPreviewContainer == null) {
            return;
        }
        llPreviewContainer.setAlpha(isInit ? 0f : 1.0f);
    }

    private void resetPreview() {
        // It runs from a posted runnable, so it checks that the view, activity and context still
        // exist and the activity is not finishing.
        if (getView() == null || getActivity() == null || getActivity().isFinishing() || getContext() == null) {
            return;
        }
        setPreviewVisible(false, false);
        setPreviewAlpha(false);
    }

    /**
     * The China flag is always shown and the title bar gets the exchange badge. Only A-share
     * stocks show the level icon: L2 for a Shenzhen stock with level-2 quotation, L1 otherwise.
     * For other stocks the icon's visibility is left as it was.
     */
    private void updateMarketFlag() {
        if (titleBarView == null || getContext() == null) {
            return;
        }
        imgCountry.setVisibility(View.VISIBLE);
        imgCountry.setImageDrawable(ContextCompat.getDrawable(getContext(), com.soltetec.newstar.R.mipmap.icon_china_flag));

        ExchangeBadge badge = ExchangeBadge.create(stock);
        titleBarView.setMarket(badge.getBadgeRes());

        if (LevelStockKt.isAShareStock(stock)) {
            levelPkIcon.setVisibility(View.VISIBLE);
            if (LevelStockKt.isShenzhenStock(stock) && QuoteLevelUtil.hasLevel2Quotation()) {
                levelPkIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), com.soltetec.newstar.R.mipmap.icon_quote_l2));
            } else {
                levelPkIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), com.soltetec.newstar.R.mipmap.icon_quote_l1));
            }
        }
    }

    /**
     * The adapter is attached before the tab layout links to the pager, and this fragment listens
     * for page changes so onPageSelected can report tab switches.
     */
    private void initViewPager() {
        if (viewPager == null || tabLayout == null) {
            return;
        }
        QuoteDetailPagerAdapter pagerAdapter =
                new QuoteDetailPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setViewPager(viewPager);
        pagerAdapter.setStock(stock);
    }

    private void initNestedScroll() {
        // Waits for a layout pass with a non-zero scroll view height, sizes the pager container to
        // exactly that height, then removes itself; zero-height passes leave the listener in place
        // for the next layout.
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = nestedScrollView.getHeight();
                if (height != 0) {
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    viewPageContainerView.setLayoutParams(params);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        nestedScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    /**
     * Compares the pager container's window y with the title bar area: overlapping gives a white
     * tab bar, otherwise the themed drawable. It also records the scroll offset and refreshes the
     * title bar with the same pankou-minus-news threshold.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (viewPageContainerView == null) {
            return;
        }

        int[] location = new int[2];
        viewPageContainerView.getLocationInWindow(location);

        if (isTitleBarOverlapping(location[1])) {
            setTabBarWhite();
        } else {
            setTabBarBackground();
        }

        lastScrollY = scrollY;

        if (getActivity() != null && pankouContainer != null && deliverNewsView != null) {
            titleBar.updateStockInActivity(getActivity(), stock, scrollY, pkContainer.getHeight() - deliverNewsView.getHeight());
        }
    }

    /**
     * Overlap means y is at or above status bar plus title bar height plus 2 px; e.g. 72 + 132 + 2
     * gives 206, so a container at y 200 counts. An unknown status bar height (-1) never overlaps.
     */
    private boolean isTitleBarOverlapping(int y) {
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != -1) {
            return y <= statusBarHeight + titleBarView.getMeasuredHeight() + 2;
        }
        return false;
    }

    /**
     * Reads the platform "status_bar_height" dimension by name; returns -1 when the resource id is
     * not found.
     */
    private int getStatusBarHeight() {
        int result = -1;
        int resourceId = getContext().getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setTabBarWhite() {
        if (tabLayout == null) {
            return;
        }
        tabLayout.setBackgroundColor(getThemeColor(com.soltetec.newstar.R.color.ggt_bg_login_white));
    }

    private void setTabBarBackground() {
        if (tabLayout == null) {
            return;
        }
        tabLayout.setBackground(getThemeDrawable(com.soltetec.newstar.R.drawable.ggt_bg_index_stock_fragment_bottom_tab));
    }

    private void goLogin() {
        FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
    }

    @OnClick({com.soltetec.newstar.R.id.con_image, com.soltetec.newstar.R.id.con_top_risk})
    @SensorsDataInstrumented
    public void onRiskImage(View view) {
        if (getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (UserHelper.getInstance().isLogin()) {
            int index = 0;
            if (view.getId() == com.soltetec.newstar.R.id.con_image) {
                index = 1;
            }
            ARouter.getInstance().build("/stock/pms/main")
                    .withInt("key_tab_index", index)
                    .withParcelable("key_stock", stock)
                    .navigation();
            DetailTracker.INSTANCE.trackEnterDetail(index);
        } else {
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 添加或删除自选股
     */
    @OnClick({R.id.tv_add_optional})
    public void onAddOptional(View view) {
        if (OptionalStockManager.isOptionalCode(stock.getMarketCode().toLowerCase())) {
            OptionalStockManager.removeStock(stock);
            ToastUtils2.showToast(view.getContext().getResources().getString(com.soltetec.newstar.R.string.text_removed));

            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("delete_stock")
                    .withParam("source", "stockpage")
                    .withParam("type", "hushen")
                    .track();
        } else {
            if (OptionalStockManager.canAddStock()) {
                // A stock with a market but no exchange gets "SHA" or "SZA" from the converter
                // checks before it is stored; if neither check matches, exchange stays empty.
                if (stock != null && !TextUtils.isEmpty(stock.market) && TextUtils.isEmpty(stock.exchange)) {
                    if (StockConverter.isShStock(stock)) {
                        stock.exchange = "SHA";
                    }

                    if (StockConverter.isSzStock(stock)) {
                        stock.exchange = "SZA";
                    }
                }
                OptionalStockManager.addStockAndTrack(stock, "stockpage", "hushen");
                ToastUtils2.showToast(view.getContext().getResources().getString(com.soltetec.newstar.R.string.text_added));
            } else {
                // When the watchlist refuses the stock, it returns after the toast and the button
                // refresh at the end is skipped, since nothing changed.
                ToastUtils2.showToast(NBApplication.getInstance2().getResources().getString(com.soltetec.newstar.R.string.add_stock_failed));
                return;
            }
        }
        updateOptionalButtons();
    }

    /**
     * Returns the activity's requested orientation value; with no activity it reports the portrait
     * constant, so callers treat a detached fragment as portrait.
     */
    public int getOrientation() {
        if (getActivity() == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        }

        return getActivity().getRequestedOrientation();
    }

    @Override
    protected SensorsDataHelper.SensorsDataBuilder buildTrackViewScreen() {
        SensorsDataHelper.SensorsDataBuilder dataBuilder = null;
        if (stock != null) {
            dataBuilder = super.buildTrackViewScreen()
                    .withTitle("个股详情页")
                    .withParam("symbol", stock.getMarketCode());
        }
        return dataBuilder;
    }

    @Override
    public void onQuotationChanged() {
        updateMarketFlag();
        updateChartHeight();
    }

    @Override
    public void onIndicatorSelected(LineType lineType, String indexName) {
        currentLineType = lineType;
        currentIndexName = indexName;
        if (!UserHelper.getInstance().isLogin()) {
            updatePreviewForLine(lineType, indexName);
        }
        updateChartHeight();
        // Landscape also calls adjustChartHeight after the portrait-only height update.
        if (getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            adjustChartHeight();
        }
        String showText = lineType.getShowText();
        if ("DK".equalsIgnoreCase(indexName)) {
            showText = "多空";
        } else if ("BULL_BEAR".equals(indexName)) {
            showText = "bs";
        }
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_Kxian_tab")
                .withParam("title", showText)
                .track();

        // The bspoint switch event fires only for k1d with BULL_BEAR after at least one earlier
        // selection; firstTabSwitch is then cleared unconditionally.
        if (lineType == LineType.k1d && "BULL_BEAR".equals(indexName) && !firstTabSwitch) {
            EventTrackKt.track("enter_bspoint_directions", new Pair<>("source", "switch_zt_index"));
        }
        firstTabSwitch = false;
        if ("BULL_BEAR".equals(indexName)) {
            FinderPointManager.getInstance().trackEvent("enter_bspoint_directions_all", new HashMap<>());
        } else if ("RAINBOW".equals(indexName)) {
            FinderPointManager.getInstance().trackEvent("enter_blch_directions_all", new HashMap<>());
        } else if ("TJQ".equals(indexName)) {
            FinderPointManager.getInstance().trackEvent("enter_tjq_directions_all", new HashMap<>());
        }
    }

    @Override
    public void onBeforeChartSetup() {
        if (chartFragment == null) {
            return;
        }

        if (!StockMarketUtils.isChinaIndividualStock(stock)) {
            return;
        }

        chartDataHelper = new ChartTypeCache(1, new LineTypeListener(this));
        chartFragment.setSettings(chartDataHelper, () -> getLineType());
    }

    /**
     * Null when the host is not a QuotationDetailActivity, so the chart then receives no stored
     * line type.
     */
    private LineType getLineType() {
        LineType lineType = null;
        if (getActivity() instanceof QuotationDetailActivity) {
            QuotationDetailActivity parent = (QuotationDetailActivity) getActivity();
            lineType = parent.lineType;
        }
        return lineType;
    }

    /**
     * Writes the type onto the host activity when it is a QuotationDetailActivity and does nothing
     * otherwise; the Unit return type lets it act as a Kotlin function, and it returns null.
     */
    private Unit setLineType(LineType type) {
        if (getActivity() instanceof QuotationDetailActivity) {
            QuotationDetailActivity parent = (QuotationDetailActivity) getActivity();
            parent.lineType = type;
        }
        return null;
    }

    /**
     * Public entry that stores a new line type on the host activity; it returns null as its Unit
     * result.
     */
    public Unit onLineTypeChanged(LineType type) {
        setLineType(type);
        return null;
    }

    @OnClick(com.soltetec.newstar.R.id.financial_report)
    public void onFinancialReportClick() {
        startActivity(WebViewIntentHelper.stockFinancialReportIntent(getActivity(), "一图读财报", reportUrl, stock));
        EventTrackKt.track("entry_caibao", new Pair<>("source", "down_daohang"));
    }

    @Override
    public void showFinancialReportTime(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    @SensorsDataInstrumented
    private void onPortraitLoginClick(View view) {
        if (getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        new Handler().postDelayed(this::goLogin, 300);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() == null) {
            return;
        }

        int orientation = getActivity().getRequestedOrientation();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams();

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            layoutParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, getResources().getDisplayMetrics()));
            updateChartHeight();
            quoteAdView.setVisibility(View.VISIBLE);
            stockImageLayout.setVisibility(View.VISIBLE);
            spaceTop.setVisibility(View.VISIBLE);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            quoteAdView.setVisibility(View.GONE);
            stockImageLayout.setVisibility(View.GONE);
            spaceTop.setVisibility(View.GONE);
        }
    }

    /**
     * 登录状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(EmptyModelFour event) {
        if (currentLineType == LineType.k1d && currentIndexName.equals("DK")) {
            if (loginCoverLayout != null) {
                loginCoverLayout.setVisibility(UserHelper.getInstance().isLogin() ? View.GONE : View.VISIBLE);
            }
        }

        checkLevel2Permissions();
        requestTjqPermission(FreeLoginHelper.getInstance().loginCallback);
        requestBullBearPermission(FreeLoginHelper.getInstance().loginCallback);
        requestFiveColorsPermission(FreeLoginHelper.getInstance().loginCallback);
        requestMainJettonPermission(FreeLoginHelper.getInstance().loginCallback);
        requestTrendStrengthPermission(FreeLoginHelper.getInstance().loginCallback);
        requestRainbowPermission(FreeLoginHelper.getInstance().loginCallback);
        requestRirPermission(FreeLoginHelper.getInstance().loginCallback);
        requestUpSpacePermission(FreeLoginHelper.getInstance().loginCallback);
        requestTrendHongtuPermission(FreeLoginHelper.getInstance().loginCallback);
        requestAmbitionPermission(FreeLoginHelper.getInstance().loginCallback);
    }

    @Override
    public void onRainbowSelected() {
        updateIndexNames(LineType.k1d, "RAINBOW", null);
        EventBus.getDefault().post(new StockHolderDefaults());
    }

    @Override
    public void onBullBearSelected() {
        // Applies only when category info allows the bull-bear index and the chart exists;
        // otherwise neither the switch nor the scroll event happens.
        if (categoryInfo != null && categoryInfo.showBullBearIndex && chartFragment != null) {
            updateIndexNames(LineType.k1d, "BULL_BEAR", null);
            EventBus.getDefault().post(new StockHolderDefaults());
        }
    }

    @Override
    public void onUpSpaceSelected() {
        updateIndexNames(LineType.k1d, null, "UPSPACE");
        EventBus.getDefault().post(new StockHolderDefaults());
    }

    @Override
    public void onRirSelected() {
        updateIndexNames(LineType.k1d, null, "RIR");
        EventBus.getDefault().post(new StockHolderDefaults());
    }

    @Override
    public void onTjqSelected() {
        updateIndexNames(LineType.k1d, "TJQ", null);
        EventBus.getDefault().post(new StockHolderDefaults());
    }

    @Override
    public void onFiveColorSelected() {
        updateIndexNames(LineType.k1d, null, "FIVE_COLOR");
        EventBus.getDefault().post(new StockHolderDefaults());
    }

    @Override
    public void onLevelTwoSelected() {
        if (categoryInfo != null && categoryInfo.getStock().isSzExchange()) {
            LevelTwoActivity.start(getActivity(), categoryInfo, "down_daohang");
        } else if (categoryInfo != null && !categoryInfo.getStock().isSzExchange()) {
            ToastUtils2.showToast(NBApplication.getInstance2().getString(com.soltetec.newstar.R.string.l2_only_support_sz));
        }
    }

    /**
     * 展示融通等标签
     */
    @Override
    public void showPkTags(PkTags pkTags) {
        if (pkTags.isRzrq() != null && pkTags.isRzrq() == 1) {
            imgRong.setVisibility(View.VISIBLE);
        } else {
            imgRong.setVisibility(View.GONE);
        }

        if (pkTags.isTong() != null && pkTags.isTong() == 1) {
            imgTong.setVisibility(View.VISIBLE);
        } else {
            imgTong.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏融通标签
     */
    @Override
    public void showPkTagsEmpty() {
        imgRong.setVisibility(View.GONE);
        imgTong.setVisibility(View.GONE);
    }

    /**
     * 市盈率和市净率
     */
    @Override
    public void showPkSySj(PkSySj sySj) {
        pkSySj = sySj;
        refreshPanels();
    }

    @Override
    public void showPkSySjEmpty() {
        pkSySj = new PkSySj(0.0, 0.0);
    }

    /**
     * 个股诊断
     */
    @Override
    public void showStockDiagnosis(StockImage image) {
        stockImageLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(image.getAlarmTag()) && TextUtils.isEmpty(image.getCaSummaryTag()) &&
                (image.getDimensionTags() == null || image.getDimensionTags().size() == 0)) {
            imageContainer.setVisibility(View.GONE);
            troubleshootView.setVisibility(View.VISIBLE);
        } else {
            troubleshootView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
        }
        //刷新 顶部风险内容展示
        topRiskTextView.setText(image.getRiskContent() == null ? "无风险" : image.getRiskContent());
        String text = StockTagSummary.buildTagSummary(image);
        // The container's layout weight grows with the number of '|' parts: one part gives 1, two
        // give 2, three or more give 2.5. Height stays 24 dp with a 6 dp start margin.
        int length = text.split("\\|").length;
        LinearLayout.LayoutParams params;
        if (length == 1) {
            params = new LinearLayout.LayoutParams(0, DensityUtils.dp2px(24.0f), 1.f);
        } else if (length == 2) {
            params = new LinearLayout.LayoutParams(0, DensityUtils.dp2px(24.0f), 2.f);
        } else {
            params = new LinearLayout.LayoutParams(0, DensityUtils.dp2px(24.0f), 2.5f);
        }
        params.setMarginStart(DensityUtils.dp2px(6.0f));
        imageContainer.setLayoutParams(params);
        // Text is only replaced when the summary is non-empty, so an empty summary leaves the
        // previous text in place.
        if (!TextUtils.isEmpty(text)) {
            imageTextView.setText(text);

        }
    }

    /**
     * 个股诊断为空
     */
    @Override
    public void showStockDiagnosisEmpty() {
        stockImageLayout.setVisibility(View.GONE);
    }

    /**
     * 展示涨停基因
     */
    @Override
    public void showZtGene(ZTGeneData tgGene) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        List<PanKouData> rows = new ArrayList<>();
        rows.add(new PanKouData("封板成功率", decimalFormat.format(tgGene.getTopStopRate() * 100) + "%"));
        rows.add(new PanKouData("近一年涨停", String.valueOf((int) tgGene.getTopYearNum())));
        rows.add(new PanKouData("涨停次日开盘", decimalFormat.format(tgGene.getTopStopOpRate() * 100) + "%"));
        rows.add(new PanKouData("最近涨停", tgGene.getTopStopClDate()));
        rows.add(new PanKouData("涨停次日收盘", decimalFormat.format(tgGene.getTopStopClRate() * 100) + "%"));
        pankouDialog.setTradeData(rows);
    }

    @Override
    public void onMainJettonSelected() {
        updateIndexNames(LineType.k1d, null, "MAIN_JETTON");
        EventBus.getDefault().post(new StockHolderDefaults());
    }

    @Override
    public void onWinSelected() {
        updateIndexNames(LineType.k1d, null, "WIN");
        EventBus.getDefault().post(new StockHolderDefaults());
    }

    @Override
    public void onAmbitionSelected() {
        updateIndexNames(LineType.k1d, null, "AMBITION");
        EventBus.getDefault().post(new StockHolderDefaults());
    }

    @Override
    public void onTrendHongtuSelected() {
        updateIndexNames(LineType.k1d, null, "TREND_HONGTU");
        EventBus.getDefault().post(new StockHolderDefaults());
    }

    @SensorsDataInstrumented
    private void openHelpPage(View view) {
        if (getContext() != null) {
            startActivity(WebViewIntentHelper.cyqIntroIntent(getContext()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCmfbClick(View view) {
        int fqType = FQTypeUtils.Companion.toIndex(getFqType());
        ChipDistributeDetailActivity.Launcher.start(requireContext(), stock, fqType);
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_cmfb_detail_page")
                .withParam("code", stock.symbol)
                .track();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stores the chart's refresh flag on the hosting QuotationDetailActivity; notifyPresenterFlag
     * below reads it back into the chart, so the flag lives on the activity.
     */
    private void syncActivityFlag(boolean flag) {
        if (chartFragment == null || getActivity() == null || !(getActivity() instanceof QuotationDetailActivity)) {
            return;
        }
        QuotationDetailActivity activity = (QuotationDetailActivity) getActivity();
        activity.needsRefresh = flag;
    }

    /**
     * Copies the activity's stored refresh flag into the chart; it does nothing without a chart or
     * the expected host.
     */
    private void notifyPresenterFlag() {
        if (chartFragment == null || getActivity() == null || !(getActivity() instanceof QuotationDetailActivity)) {
            return;
        }
        QuotationDetailActivity activity = (QuotationDetailActivity) getActivity();
        chartFragment.setNeedsRefresh(activity.needsRefresh);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        String title = "";
        switch (position) {

            case 0:
                title = "zixun";
                break;
            case 1:
                title = "bankuai";
                break;
            case 2:
                title = "zijin";
                break;
            case 3:
                title = "gonggao";
                break;
            case 4:
                title = "yanbao";
                break;
            case 5:
                title = "jiankuang";
                break;
            case 6:
                title = "caiwu";
            default:
                break;

        }
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("switch_stockinfo_tab")
                .withParam("title", title)
                .track();
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageChanged(int position) {
        if (position == 1) {
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_stockpagepage_detail")
                    .track();
        } else if (position == 2) {
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_stockpagepage_largesingle")
                    .track();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onFinish(String preKey) {
        if (getActivity() == null) {
            return;
        }
        KvStore.putBoolean3(getActivity().getPackageName(), "key_first_individual", false);
    }

    /**
     * The cover appears only for k1d with "DK"; otherwise an existing cover is hidden and the stub
     * is never inflated just to hide it.
     */
    private void updatePreviewForLine(LineType lineType, String currentIndexName) {
        boolean isDkLine = lineType == LineType.k1d && currentIndexName.equals("DK");
        if (isDkLine) {
            showLoginCover();
        } else {
            if (loginCoverLayout != null) {
                loginCoverLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback methods with no effect on this screen.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onTouchStart() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public boolean handleDispatchTouchEvent(MotionEvent ev) {
        if (nestedScrollView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] locationCharts = new int[2];
            chartView.getLocationOnScreen(locationCharts);
        }
        return super.handleDispatchTouchEvent(ev);
    }

    /**
     * 点击模拟交易
     */
    @OnClick(com.soltetec.newstar.R.id.tv_simulate_trade)
    void onSimulateDialogClicked() {
        SimulateTradeDialog.Companion.show(getChildFragmentManager(), new SimulateTradeDialog.SimulateTradeDialogListener() {
            @Override
            public void onBuy() {
                openSimulateTrade(0, getActivity(), stock);
            }

            @Override
            public void onSell() {
                openSimulateTrade(1, getActivity(), stock);
            }

            @Override
            public void onCancelOrder() {
                openSimulateTrade(2, getActivity(), stock);
            }

            @Override
            public void onQuery() {
                openSimulateTrade(4, getActivity(), stock);
            }
        });
    }

    /**
     * 模拟交易
     */
    private void openSimulateTrade(int tab, Activity activity, Stock stock) {
        if (UserHelper.getInstance().isLogin()) {
            SimulateTradeActivity.open(activity, tab, stock, "stockpage");
            pendingSimulateTradeType = -1;
        } else {
            FreeLoginHelper.getInstance().startLoginFrom(activity, "other");
            pendingSimulateTradeType = tab;
        }
    }


    @Subscribe
    public void onKickEvent(ModelStubG event) {
        if (currentLineType == LineType.k1d && currentIndexName.equals("DK")) {
            if (loginCoverLayout != null) {
                loginCoverLayout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockScrollTopEvent(StockHolderDefaults event) {
        if (nestedScrollView == null || otherContainer == null || getActivity() == null) {
            return;
        }
        boolean isShowing = isResumed();
        if (isShowing) {
            nestedScrollView.smoothScrollTo(0, otherContainer.getTop());
            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Replays a remembered tab once the user is logged in; otherwise it clears the tab, so a
     * pending request survives only one check.
     */
    public void resumePendingSimulateTrade() {
        if (UserHelper.getInstance().isLogin() && pendingSimulateTradeType != -1) {
            openSimulateTrade(pendingSimulateTradeType, getActivity(), stock);
        } else {
            pendingSimulateTradeType = -1;
        }
    }

    @OnClick({R.id.llTitle})
    public void onSuperVipClick() {
        EventTrackKt.track("click_chaoji_vip");
        if (UserHelper.getInstance().isLogin()) {
            IndividualSuperVDialog.show(getChildFragmentManager(), this, stock);
        } else {
            openMainAndFinish(2);
        }
    }

    /**
     * Requests the diagnosis only for symbols the converter supports; the answer arrives through
     * showStockDiagnosis or showStockDiagnosisEmpty.
     */
    private void requestOptionalInfo() {
        if (StockConverter.isSymbolDataSupported(stock)) {
            presenter.loadStockDiagnosis(stock.symbol);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateOptionalButtons();
        requestOptionalInfo();
    }

    @Override
    public IndividualPresenter createPresenter() {
        return new IndividualPresenter(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("key_current_line_type", currentLineType);
        outState.putString("key_current_index_name", currentIndexName);
    }

    /**
     * Ignores a null update; otherwise it passes the MarketStock's symbol, code and market into
     * the value, percent and index-name slots of updateMarketIndexText.
     */
    private Unit applyMarketIndex(MarketStock marketStock) {
        if (marketStock == null) {
            return null;
        }

        updateMarketIndexText(marketStock.symbol, marketStock.code, marketStock.market);
        return null;
    }

    /**
     * Public entry for index updates; it returns null as its Unit result.
     */
    public Unit onMarketIndexUpdated(MarketStock marketStock) {
        applyMarketIndex(marketStock);
        return null;
    }

    /**
     * An empty percent becomes "0". Only a leading '+' counts as rising: "+1.23%" maps to 1.0 and
     * the rise colour, while "0" or "-0.50%" maps to -1.0 and the fall colour. The index name is
     * cut to its first two characters.
     */
    private void updateMarketIndexText(String marketValue, String marketPercent, IndexStock indexStock) {
        if (TextUtils.isEmpty(marketPercent)) {
            marketPercent = "0";
        }
        boolean isRise = marketPercent.startsWith("+");
        double index = isRise ? 1.0 : -1.0;
        QuoteUtils quoteUtils = QuoteUtils.INSTANCE;
        int color = quoteUtils.getChangeColor(NBApplication.getInstance2(), index);

        optionalMarketValue.setTextColor(color);
        tv_optional_market_percent.setTextColor(color);
        optionalMarketValue.setText(marketValue);
        tv_optional_market_percent.setText(marketPercent);

        if (indexStock != null && indexStock.getStockName() != null) {
            tv_optional_market_name.setText(indexStock.getStockName().substring(0, 2));
        }
    }
}
