/*
 * Shows a stock's, quotation's or index's name, symbol, time, price, change and market status in a
 * title bar that switches between a portrait and a landscape layout. Data comes in through
 * setQuotationData, the two setData overloads, setHkIndexData and setLandPanKouData. Each of these
 * stores its source in a field and then writes to whatever views the current layout has. Views
 * that a layout lacks are null after findViewById, so they are skipped. When the requested
 * orientation changes, onConfigurationChanged inflates the other layout, looks up the views again
 * and replays the stored sources. The updatable flag, set by the two orientation update methods,
 * freezes the data setters, and clicks are forwarded to a QuoteTitleBarListener or a
 * TitleClickListener.
 */
package com.soltetec.newstar.module.quote.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.appframework.widget.TitleBar;
import com.nortevio.logutil.Logger;
import com.nortevio.ngt.quotation.data.HKIndex;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.QuotationInfo;
import com.nortevio.ngt.quotation.data.USIndex;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorneza.StockFormatter;
import com.lorneza.data.Stock;
import com.google.common.base.Strings;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.ScreenUtils2;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.QuoteColorHelper;
import com.soltetec.newstar.module.quote.detail.AhzSectorUtils;
import com.soltetec.newstar.module.quote.detail.IndexColorUtils;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils;
import com.soltetec.newstar.module.market.TradeHelper;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.trade.SaxoAccountKt;
import com.soltetec.newstar.support.utils.QuotationUtils;
import com.soltetec.newstar.support.utils.StockConverter;
import com.sina.ggt.httpprovider.data.quote.PanKouData;
import com.sina.ggt.httpprovider.data.quote.PanKouDialogItemData;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>个股行情标题栏</p>
 *
 */
public class QuoteTitleBar extends TitleBar {

    /**
     * Asset file name for the typeface used on the value cells of the landscape pan kou rows.
     */
    private final static String FONT_KEY_NAME = "Barlow-Medium.ttf";
    /**
     * Cached once per process by loadTypeface and shared by every instance, so the asset is read
     * only the first time a row is bound.
     */
    private static Typeface typeface;
    protected TextView stockNameText;
    private TextView dataText;
    private TextView timeText;
    private TextView currentPriceText;

    private TextView stockNameLandText;
    private TextView stockSymbolLandText;
    private TextView currentPriceLandText;
    private TextView changeLandText;
    private TextView changePercentLandText;
    private TextView closeLandText;
    private RecyclerView panKouRecycler;
    private BaseQuickAdapter<PanKouDialogItemData, BaseViewHolder> landAdapter;
    private TextView marketStatusText;
    private ImageView searchIcon;
    private ImageView refreshIcon;
    private ProgressBar refreshProgress;
    private ImageView marketIcon;
    private TextView rzText;
    private TextView shortText;
    private TextView cfdText;
    private TextView mortgageText;
    /**
     * Holds the price string last passed to setPriceText by setQuotationData. It is empty when the
     * quotation's now value is not positive.
     */
    private String lastPriceText;
    private TitleClickListener titleClickListener;
    private LinearLayout titleLayout;
    private ImageView levelIcon;

    /**
     * The next four fields keep the most recent inputs so that onConfigurationChanged can redraw
     * them into a newly inflated layout.
     */
    private Quotation quotation;
    private Stock stock;
    private QuotationInfo quotationInfo;
    private List<PanKouData> panKouData;

    /**
     * Starts at a sentinel outside the ActivityInfo orientation constants, so the first comparison
     * with a requested orientation always reports a change.
     */
    private int lastOrientation = -1000;
    /**
     * While false, setQuotationData, both setData overloads and setHkIndexData return at once.
     * setLandPanKouData does not check this flag.
     */
    private boolean updatable = true;
    /**
     * Mirrors the last setLevelIcon call. onLevelClick only forwards title clicks while this is
     * true.
     */
    private boolean levelVisible = false;
    private QuoteTitleBarListener listener;
    private HKIndex hkIndex;
    private USIndex usIndex;

    public QuoteTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The views are looked up after super returns because the parent constructor is what
        // inflates the layout they live in.
        findViews();
    }

    /**
     * Resolves views that may be missing from the current layout, so every later use checks for
     * null. It runs again after each orientation rebuild, which replaces the references and
     * rebinds the listeners.
     */
    protected void findViews() {
        dataText = findViewById(R.id.tv_data);
        timeText = findViewById(com.soltetec.uranus.R.id.tv_time);
        currentPriceText = findViewById(com.soltetec.uranus.R.id.tv_current_price);
        stockNameText = findViewById(R.id.tv_stock_name_id);
        marketStatusText = findViewById(R.id.tv_market_status);
        searchIcon = findViewById(R.id.iv_search);
        refreshIcon = findViewById(R.id.iv_refresh);
        refreshProgress = findViewById(com.soltetec.uranus.R.id.pb_refresh);
        rzText = findViewById(R.id.tv_rz);
        shortText = findViewById(R.id.tv_stock_short);
        cfdText = findViewById(R.id.tv_stock_cfd);
        mortgageText = findViewById(R.id.tv_mortgage);
        marketIcon = findViewById(R.id.iv_market);
        titleLayout = findViewById(R.id.ll_title_bar);
        levelIcon = findViewById(R.id.img_level);

        bindClickListeners();
        // The back arrow and the landscape close text both end in the listener's onCloseClick.
        setLeftIconAction(this::onBackClick);

        findLandViews();
    }

    @Override
    protected int getTitleBarLayout() {
        // Picks a layout only when the requested orientation differs from the one last recorded,
        // and records the new value. Any orientation other than portrait, including unspecified,
        // gets the landscape layout.
        int ori = ((Activity) getContext()).getRequestedOrientation();
        if (lastOrientation != ori) {
            lastOrientation = ori;
            if (ori == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                return R.layout.quote_title_bar;
            } else {
                return R.layout.quote_title_bar_land_new;
            }
        }
        return 0; // 不刷新
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The requested orientation is compared rather than newConfig.orientation, because
        // lastOrientation stores requested values from getTitleBarLayout.
        int requestedOrientation = ((Activity) getContext()).getRequestedOrientation();
        Logger.infoWithTag("QuoteTitleBar", "----onConfigurationChanged: " + requestedOrientation);
        if (lastOrientation == requestedOrientation) {
            return;
        }
        //方向发生变化，切换layout
        removeAllViews();
        // After removeAllViews every cached view reference points at a detached view, so findViews
        // must run before any setter. Otherwise the setters would update views that are no longer
        // shown.
        initViews(getContext());
        findViews();
        //设置数据
        setQuotationData(quotation, quotationInfo);
        setData(stock);
        setHkIndexData(hkIndex, stock);
        setData(usIndex);
        //设置盘口数据
        setLandPanKouData(panKouData);
    }

    private void findLandViews() {
        // These views exist only in the landscape layout. In portrait they stay null and the
        // landscape branches of the setters do nothing.
        stockNameLandText = findViewById(R.id.tv_stock_name_land);
        stockSymbolLandText = findViewById(R.id.tv_stock_symbol_land);
        currentPriceLandText = findViewById(R.id.tv_current_price_land);
        changeLandText = findViewById(R.id.tv_change_land);
        changePercentLandText = findViewById(R.id.tv_change_percent_land);
        panKouRecycler = findViewById(R.id.rv_content_land);
        closeLandText = findViewById(R.id.tv_close_land);

        if (closeLandText != null) {
            closeLandText.setOnClickListener(this::onBackCloseClick);
        }
    }

    public void setMarketStatusVisible(Boolean isVisible) {
        if (marketStatusText != null) {
            if (isVisible) {
                marketStatusText.setVisibility(View.VISIBLE);
            } else {
                marketStatusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ignores a null quotation, so the previous values stay on screen. If getMarketCode returned,
     * for example, "HK" for a code of "00700", the symbol would read "00700.HK". An empty market
     * code leaves the bare code.
     */
    public void setQuotationData(Quotation quotation, QuotationInfo staticInfo) {
        if (!updatable) {
            return;
        }
        if (quotation == null) {
            return;
        }
        this.quotation = quotation;
        String marketCode = QuoteUtils.INSTANCE.getMarketCode(quotation.market, quotation.exchange);
        if (TextUtils.isEmpty(marketCode)) {
            setNameSymbol(quotation.name, quotation.code);
            setLandNameSymbol(quotation.name, quotation.code);
        } else {
            setNameSymbol(quotation.name, quotation.code + "." + marketCode);
            setLandNameSymbol(quotation.name, quotation.code + "." + marketCode);
        }
        setDate(quotation.date);
        setTime(quotation.time);
        // A price of zero or less becomes an empty string, which setPriceText treats as "keep the
        // old price".
        lastPriceText = quotation.now > 0 ? String.valueOf(quotation.now) : "";
        setPriceText(lastPriceText, QuoteColorHelper.INSTANCE.changeColor(quotation.now, quotation.close));

        // The change amount always has three decimals, and only positive values get a plus sign:
        // 1.5 becomes "+1.500", -0.2 becomes "-0.200" and 0 becomes "0.000". The colour here is a
        // resolved colour int, while setPriceText takes a resource id.
        setChangeText(quotation.upDown > 0 ? "+" + new DecimalFormat("0.000").format(quotation.upDown) : new DecimalFormat("0.000").format(quotation.upDown), QuotationFormatUtil.formatPercent(quotation.upDownPercent, false, 2), QuoteUtils.INSTANCE.getQuotationColor(NBApplication.getInstance2(), quotation));

        setMarketStatus(QuotationUtils.getStatusText(quotation, staticInfo));
    }


    /**
     * Fills the bar from a Stock. The symbol gets the same market suffix as in setQuotationData,
     * US exchange times are tagged with " 美东", and one pair of badges is refreshed depending on
     * the trading account.
     */
    public void setData(Stock stock) {
        if (!updatable) {
            return;
        }
        if (stock == null) {
            return;
        }

        this.stock = stock;

        String marketCode = QuoteUtils.INSTANCE.getMarketCode(stock.market, stock.exchange);
        if (TextUtils.isEmpty(marketCode)) {
            setNameSymbol(stock.name, stock.symbol);
            setLandNameSymbol(stock.name, stock.symbol);
        } else {
            setNameSymbol(stock.name, stock.symbol + "." + marketCode);
            setLandNameSymbol(stock.name, stock.symbol + "." + marketCode);

        }

        if (stock.isUsExchange()) {
            setTime(
                    StockFormatter.formatTime(stock, "MM-dd HH:mm:ss") + " 美东");
        } else {
            setTime(StockFormatter.formatTime(stock, "MM-dd HH:mm:ss"));
        }

        // "--" stays on screen if formatting throws. China market prices always use two decimals,
        // and a missing dynaQuotation is formatted as 0.
        String price = "--";
        try {
            if (QuoteUtils.INSTANCE.isChinaMarket(stock.market)) {
                price = StockFormatter.formatPrice(stock.dynaQuotation == null ? 0.0 : stock.dynaQuotation.lastPrice, false, 2);
            } else {
                price = StockFormatter.formatLastPriceDefault(stock);
            }
        } catch (Exception ignored) {
        }
        setPriceText(price, QuoteColorHelper.INSTANCE.stockColor(stock));

        // A missing statistics or dynaQuotation counts as 0 for the change maths below.
        float close = stock.statistics != null ? (float) stock.statistics.preClosePrice : 0;
        float lastPrice = stock.dynaQuotation != null ? (float) (stock.dynaQuotation.lastPrice) : 0;

        // Shanghai, Shenzhen and Ahz sector stocks show a two-decimal change, and all other stocks
        // show three decimals.
        String change = QuotationFormatUtil.formatChange(lastPrice, close, StockConverter.isShStock(stock) || StockConverter.isSzStock(stock) || AhzSectorUtils.isAhzSectorStock(stock) ? 2 : 3);
        setChangeText(change, QuotationFormatUtil.formatRatioPercent(lastPrice, close, 2), QuoteUtils.INSTANCE.getStockColor(NBApplication.getInstance2(), stock));

        setMarketStatus(StockFormatter.formatStockStatus(stock));

        // A Saxo open-market account refreshes only the CFD and mortgage badges, and any other
        // account refreshes only the margin and short badges. The pair that is not refreshed keeps
        // its previous state.
        if (SaxoAccountKt.isSaxoOpenMarket(TradeHelper.getInstance().getAccount())) {
            updateCfd(stock);
            updateMortgage(stock);
        } else {
            updateRz(stock);
            updateShort(stock);
        }
    }


    /**
     * Shows the margin badge with the loan rate filled into a string resource. A missing detail,
     * an empty loan rate or a level of "N" hides it.
     */
    private void updateRz(Stock stock) {
        if (this.rzText == null || (stock.stockDetail == null)
                || TextUtils.isEmpty(stock.stockDetail.loanRate) || stock.stockDetail.level.equals("N")) {
            // Hiding uses INVISIBLE, so the badge keeps its space in the layout. It is only
            // touched when it is currently visible.
            if (this.rzText != null && this.rzText.getVisibility() == View.VISIBLE) {
                this.rzText.setVisibility(View.INVISIBLE);
                this.rzText.setClickable(false);
            }
            return;
        }
        this.rzText.setText(String.format(getContext().getResources().getString(R.string.text_ggt_title_rz), stock.stockDetail.loanRate));
        this.rzText.setVisibility(View.VISIBLE);
        this.rzText.setOnClickListener(this::onRzClick);
    }

    /**
     * Short selling needs a short detail that reports both an IB trader and canShort. Any missing
     * piece makes the result false.
     */
    private boolean isShortable(Stock stock) {
        return stock.stockDetail != null
                && stock.stockDetail.shortDetail != null
                && stock.stockDetail.shortDetail.isIBTrader()
                && stock.stockDetail.shortDetail.canShort();
    }

    /**
     * A stock counts as CFD only when cfdInfo exists and tradeAsCfd is exactly "1". For example,
     * "true" or a null value gives false.
     */
    private boolean isCfd(Stock stock) {
        return stock.stockDetail != null && stock.stockDetail.cfdInfo != null && TextUtils.equals(stock.stockDetail.tradeAsCfd, "1");
    }

    /**
     * Mortgage eligibility needs is_mortgage to be exactly "1".
     */
    private boolean isMortgage(Stock stock) {
        return stock.stockDetail != null && stock.stockDetail.mortgage != null && TextUtils.equals(stock.stockDetail.mortgage.is_mortgage, "1");
    }

    /**
     * Unlike the margin badge, the short badge is hidden with GONE, which also removes its space.
     */
    private void updateShort(Stock stock) {
        if (shortText == null) {
            return;
        }
        if (isShortable(stock)) {
            shortText.setVisibility(View.VISIBLE);
            shortText.setOnClickListener(this::onShortClick);
        } else {
            shortText.setVisibility(View.GONE);
        }
    }

    private void updateCfd(Stock stock) {
        if (cfdText == null) {
            return;
        }
        if (isCfd(stock)) {
            cfdText.setVisibility(View.VISIBLE);
            // The leverage ratio is formatted into a string resource. isCfd has already checked
            // that stockDetail and cfdInfo are not null.
            cfdText.setText(getContext().getString(R.string.stock_detail_cfd_level, stock.stockDetail.cfdInfo.leverage_ratio));
            cfdText.setOnClickListener(view -> onCfdClick(view));
        } else {
            cfdText.setVisibility(View.GONE);
        }
    }

    private void updateMortgage(Stock stock) {
        if (mortgageText == null) {
            return;
        }
        if (isMortgage(stock)) {
            mortgageText.setVisibility(View.VISIBLE);
            // A percent sign is appended to the rate before formatting. For example, a rate of 50
            // becomes "50%".
            mortgageText.setText(getContext().getString(R.string.stock_detail_mortgage_level, stock.stockDetail.mortgage.rate + "%"));
            mortgageText.setOnClickListener(this::onMortgageClick);
        } else {
            mortgageText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the bar from a US index and always uses "US" as the market, so a code of "spx" is
     * shown as "(SPX.US)". The market status text is cleared, because an index has no stock status
     * here.
     */
    public void setData(@NonNull USIndex usIndex) {
        if (!updatable) {
            return;
        }
        if (usIndex == null) {
            return;
        }
        this.usIndex = usIndex;
        setNameWithMarket(usIndex.name, usIndex.code.toUpperCase(), "US");
        setLandNameWithMarket(usIndex.name, usIndex.code.toUpperCase(), "US");
        if (usIndex.date != null) {
            setTime(formatUsDate(usIndex, "MM-dd HH:mm:ss") + " 美东");
        }
        if (marketStatusText != null) {
            marketStatusText.setText("");
        }
        // The pattern "######0.00" rounds to two decimals with at least one integer digit:
        // 4123.456 becomes "4123.46" and 0.5 becomes "0.50".
        setPriceText(new DecimalFormat("######0.00").format(usIndex.price), IndexColorUtils.getUsIndexColor(usIndex));
        // Both the change and the percent get a plus sign only when positive. For example,
        // upDropPercent 1.234 becomes "+1.23%" and -0.5 becomes "-0.50%". The colour resource is
        // resolved to an int here, because setChangeText takes a colour int.
        setChangeText(usIndex.upDrop > 0 ? ("+" + new DecimalFormat("0.000").format(usIndex.upDrop)) : new DecimalFormat("0.000").format(usIndex.upDrop), (usIndex.upDropPercent > 0 ? ("+" + new DecimalFormat("0.00").format(usIndex.upDropPercent) + "%") : (new DecimalFormat("0.00").format(usIndex.upDropPercent) + "%")), ContextCompat.getColor(getContext(), IndexColorUtils.getUsIndexColor(usIndex)));
    }

    /**
     * Fills the bar from an HK index but also stores the given stock, which may be null, in place
     * of the cached one. The change and percent come from that stock, not from the index.
     */
    public void setHkIndexData(@NonNull HKIndex hkIndex, Stock stock) {
        if (!updatable) {
            return;
        }
        if (hkIndex == null) {
            return;
        }
        this.stock = stock;
        this.hkIndex = hkIndex;
        setNameWithMarket(hkIndex.name, hkIndex.code.toUpperCase(), "HK");
        setLandNameWithMarket(hkIndex.name, hkIndex.code.toUpperCase(), "HK");

        if (hkIndex.date != null) {
            setTime(hkIndex.date.toString("MM-dd HH:mm:ss"));
        }
        // With a stock present, the status comes from the stock. Without one, the old status is
        // cleared rather than left in place.
        if (marketStatusText != null && stock != null) {
            setMarketStatus(StockFormatter.formatStockStatus(stock));
        } else if (marketStatusText != null) {
            marketStatusText.setText("");
        }
        setPriceText(new DecimalFormat("######0.00").format(hkIndex.price), IndexColorUtils.getHkIndexColor(hkIndex));

        String change = StockFormatter.formatChangeAmountDefault(stock);
        String changePercent = StockFormatter.formatChangePercentDefault(stock);
        // The change reuses the colour that setPriceText has just given the landscape price, so in
        // portrait, where that view is absent, the change is not updated.
        if (currentPriceLandText != null) {
            setChangeText(change, changePercent, currentPriceLandText.getCurrentTextColor());
        }
    }

    public void setQuoteTitleBarListener(QuoteTitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * A click on the title layout only has an effect while the level icon is visible. See
     * onLevelClick.
     */
    private void bindClickListeners() {
        if (searchIcon != null) {
            searchIcon.setOnClickListener(this::onSearchIconClick);
        }
        if (refreshIcon != null) {
            refreshIcon.setOnClickListener(this::onRefreshClick);
        }
        if (titleLayout != null) {
            titleLayout.setOnClickListener(this::onLevelClick);
        }
    }

    /**
     * 隐藏刷新按钮，如果有的码表刷新按钮不可见，请调用此方法
     */
    public void hideRefreshButton() {
        // Both views must exist. The search icon then gets a 14dp end margin so that it takes up
        // the space left by the hidden refresh controls.
        if (refreshIcon != null && refreshProgress != null) {
            refreshIcon.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) searchIcon.getLayoutParams()).setMarginEnd(ScreenUtils2.dipToPx(getContext(), 14.0F));
            searchIcon.requestLayout();
        }
    }


    /**
     * comex产品或期货产品
     */
    public boolean isComexOrFutures() {
        return "COMEX".equals(stock.market) || "FU".equals(stock.exchange);
    }

    /**
     * Makes the market icon visible with the given drawable resource and does nothing in a layout
     * without one.
     */
    public void setMarket(int id) {
        if (marketIcon != null) {
            marketIcon.setVisibility(View.VISIBLE);
            marketIcon.setImageResource(id);
        }
    }

    /**
     * Writes "name(symbol)" into the single portrait name view, and skips the update if either
     * part is null or empty.
     */
    public void setNameSymbol(@Nullable String name, @Nullable String symbol) {
        if (Strings.isNullOrEmpty(name) || Strings.isNullOrEmpty(symbol)) {
            return;
        }
        if (stockNameText != null) {
            stockNameText.setText(name + String.format("(%s)", symbol));
        }
    }

    /**
     * Levels other than 1 and 2 make the icon visible but keep its previous drawable. Hiding the
     * icon also turns off title click forwarding.
     */
    public void setLevelIcon(boolean visible, int stockLevel) {
        if (levelIcon == null) {
            return;
        }
        this.levelVisible = visible;
        if (visible) {
            levelIcon.setVisibility(VISIBLE);
            if (stockLevel == 1) {
                levelIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_l_one_small));
            } else if (stockLevel == 2) {
                levelIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_l_two_small));
            }
        } else {
            levelIcon.setVisibility(GONE);
        }
    }

    /**
     * In landscape, the name and the symbol go into separate views, and the symbol is shown
     * without parentheses.
     */
    public void setLandNameSymbol(@NonNull String name, @NonNull String symbol) {
        if (Strings.isNullOrEmpty(name) || Strings.isNullOrEmpty(symbol)) {
            return;
        }
        if (stockNameLandText != null && stockSymbolLandText != null) {
            stockNameLandText.setText(name);
            stockSymbolLandText.setText(symbol);
        }
    }

    /**
     * The market is appended after a dot inside parentheses, so ("Name", "HSI", "HK") gives
     * "Name(HSI.HK)".
     */
    public void setNameWithMarket(@NonNull String name, @NonNull String code, @NonNull String market) {
        if (Strings.isNullOrEmpty(name) || Strings.isNullOrEmpty(code)) {
            return;
        }
        if (stockNameText != null) {
            stockNameText.setText(name + String.format("(%s.%s)", code, market));
        }
    }

    /**
     * Unlike setLandNameSymbol, this wraps the landscape symbol in parentheses with the market
     * suffix.
     */
    public void setLandNameWithMarket(@NonNull String name, @NonNull String code, @NonNull String market) {
        if (Strings.isNullOrEmpty(name) || Strings.isNullOrEmpty(code)) {
            return;
        }
        if (stockNameLandText != null && stockSymbolLandText != null) {
            stockNameLandText.setText(name);
            stockSymbolLandText.setText(String.format("(%s.%s)", code, market));
        }
    }

    public void setDate(@NonNull String date) {
        if (Strings.isNullOrEmpty(date)) {
            return;
        }
        if (dataText != null) {
            // The year is dropped only when the string has at least two dashes: "YYYY-MM-DD"
            // becomes "MM-DD", while "MM-DD" or a string with no dash is shown as given.
            if (date.indexOf("-") < date.lastIndexOf("-")) {
                date = date.substring(date.indexOf("-") + 1);
            }
            dataText.setText(date);
        }
    }

    public void setTime(@NonNull String time) {
        if (Strings.isNullOrEmpty(time)) {
            return;
        }
        if (timeText != null) {
            timeText.setText(time);
        }
    }

    /**
     * The colour is a resource id, resolved through ContextCompat for both views.
     */
    public void setPriceText(@NonNull String price, @ColorRes int color) {
        // An empty price leaves both views showing their previous value.
        if (!TextUtils.isEmpty(price) && currentPriceText != null) {
            currentPriceText.setText(price);
            currentPriceText.setTextColor(ContextCompat.getColor(getContext(), color));
        }

        if (!TextUtils.isEmpty(price) && currentPriceLandText != null) {
            currentPriceLandText.setText(price);
            currentPriceLandText.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * Only the landscape layout has change views. In portrait this call has no effect, and an
     * empty string is written as-is.
     */
    public void setChangeText(@NonNull String change, @NonNull String percent, @ColorInt int color) {
        if (changeLandText != null && changePercentLandText != null) {
            changeLandText.setText(change);
            changeLandText.setTextColor(color);
            changePercentLandText.setText(percent);
            changePercentLandText.setTextColor(color);
        }

    }

    public void setMarketStatus(String status) {
        if (!Strings.isNullOrEmpty(status) && marketStatusText != null) {
            // The status "盘中" is shown as "交易中". A null or empty status keeps the previous text.
            marketStatusText.setText("盘中".equals(status) ? "交易中" : status);
        }
    }

    public void setOnclickTitleListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * Does nothing without both dynaQuotation and statistics. A width greater than the height
     * freezes the data setters, and any other shape unfreezes them and redraws the stock.
     */
    public void updateStockInActivity(Activity context, Stock stock, int screenWidth, int screenHeight) {
        if (stock == null) {
            return;
        }
        if (stock.dynaQuotation == null || stock.statistics == null) {
            return;
        }
        if (screenWidth > screenHeight) {
            // 横屏
            updatable = false;
        } else {
            updatable = true;
            setData(stock);
        }
        // Only a QuotationDetailActivity gets the landscape hook. The first argument is true when
        // the width is less than the height.
        if (context instanceof QuotationDetailActivity) {
            QuotationDetailActivity quotationDetailActivity = (QuotationDetailActivity) context;
            if (quotationDetailActivity.quoteList != null && quotationDetailActivity.quoteList.size() > 1) {
                //多只股票时交给详情页的标题栏处理
                quotationDetailActivity.titleBar.updateLandStock(screenWidth < screenHeight, stock);
            } else {
                updateLandStock(screenWidth < screenHeight, stock);
            }
        }
    }

    /**
     * 更新横屏股票
     */
    public void updateLandStock(boolean isLand,Stock stock) {
        //update in subclass when needed
    }

    /**
     * Same flow as updateStockInActivity, except that updates freeze when screenWidth exceeds 60dp
     * converted to pixels. When unfrozen, a stored HK index takes priority over a stored US index,
     * which takes priority over the stock.
     */
    public void updateStockByOrientation(Context context, Stock stock, int screenWidth, int screenHeight) {
        if (stock.dynaQuotation == null || stock.statistics == null) {
            return;
        }
        if (screenWidth > DensityUtils.dp2px(60.0F)) {
            updatable = false;
        } else {
            updatable = true;
            // When an index is redrawn, the method returns before the activity hook, so
            // updateLandStock is only reached for a plain stock or while frozen.
            if (hkIndex != null) {
                setHkIndexData(hkIndex, stock);
                return;
            } else {
                if (usIndex != null) {
                    setData(usIndex);
                    return;
                } else {
                    setData(stock);
                }

            }
        }
        if (context instanceof QuotationDetailActivity) {
            QuotationDetailActivity quotationDetailActivity = (QuotationDetailActivity) context;
            if (quotationDetailActivity.quoteList != null && quotationDetailActivity.quoteList.size() > 1) {
                //多只股票时交给详情页的标题栏处理
                quotationDetailActivity.titleBar.updateLandStock(screenWidth < screenHeight, stock);
            } else {
                updateLandStock(screenWidth < screenHeight, stock);
            }
        }
    }

    /**
     * The list is stored before the null checks, so data that arrives in portrait, where the
     * recycler is absent, can still be shown after a rotation to landscape.
     */
    public void setLandPanKouData(List<PanKouData> panKouData) {
        this.panKouData = panKouData;
        if (panKouRecycler == null) {
            return;
        }
        if (panKouData == null) {
            return;
        }
        // A new adapter is built only for a recycler without one. After a rotation the recycler is
        // new, so landAdapter is replaced with a fresh adapter.
        if (panKouRecycler.getAdapter() == null) {
            landAdapter = new BaseQuickAdapter<PanKouDialogItemData, BaseViewHolder>(R.layout.quote_title_content_item_three) {
                @Override
                protected void convert(BaseViewHolder helper, PanKouDialogItemData item) {
                    // The typeface is loaded lazily on the first bind through the shared static
                    // cache.
                    Typeface font = loadTypeface(mContext);
                    if (item.getPanKouBean1() != null) {
                        helper.setText(R.id.tv_three_title1, item.getPanKouBean1().getLandTitle())
                                .setText(R.id.tv_three_value1, item.getPanKouBean1().getValue())
                                .setTypeface(R.id.tv_three_value1, font)
                                .setTextColor(R.id.tv_three_value1, item.getPanKouBean1().getColor());
                    }

                    if (item.getPanKouBean2() != null) {
                        helper.setText(R.id.tv_three_title2, item.getPanKouBean2().getLandTitle())
                                .setText(R.id.tv_three_value2, item.getPanKouBean2().getValue())
                                .setTypeface(R.id.tv_three_value2, font)
                                .setTextColor(R.id.tv_three_value2, item.getPanKouBean2().getColor());
                    }

                    if (item.getPanKouBean3() != null) {
                        helper.setText(R.id.tv_three_title3, item.getPanKouBean3().getLandTitle())
                                .setText(R.id.tv_three_value3, item.getPanKouBean3().getValue())
                                .setTypeface(R.id.tv_three_value3, font)
                                .setTextColor(R.id.tv_three_value3, item.getPanKouBean3().getColor());
                    }

                    if (item.getPanKouBean4() != null) {
                        // Only rows built with four columns fill the fourth bean, so its container
                        // is shown or removed on each bind to match the row.
                        helper.getView(R.id.ll_item_three4).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_three_title4, item.getPanKouBean4().getLandTitle())
                                .setText(R.id.tv_three_value4, item.getPanKouBean4().getValue())
                                .setTypeface(R.id.tv_three_value4, font)
                                .setTextColor(R.id.tv_three_value4, item.getPanKouBean4().getColor());
                    } else {
                        helper.getView(R.id.ll_item_three4).setVisibility(View.GONE);
                    }
                }
            };
            panKouRecycler.setAdapter(landAdapter);
            panKouRecycler.setLayoutManager(new LinearLayoutManager(panKouRecycler.getContext()));
        }
        // Each adapter item is one row holding up to four pan kou entries, with the row width
        // chosen from the total count.
        landAdapter.setNewData(buildPanKouItems(panKouData, panKouColumnCount(panKouData.size())));
    }

    /**
     * Exactly 4, 6 or 8 entries give 2, 3 or 4 columns, so each of those fills two rows. Any other
     * count, such as 5 or 7, uses 3 columns.
     */
    public int panKouColumnCount(int size) {
        if (size == 4) {
            //2列
            return 2;
        } else if (size == 6) {
            //3列
            return 3;
        } else if (size == 8) {
            //4列
            return 4;
        }
        return 3;
    }

    /**
     * Returns "--" when there is no index or date, otherwise the date in the given pattern.
     */
    public static String formatUsDate(@Nullable USIndex usIndex, String format) {
        if (usIndex == null || usIndex.date == null) {
            return "--";
        }
        return usIndex.date.toString(format);
    }


    private static Typeface loadTypeface(@NonNull Context context) {
        if (typeface == null) {
            AssetManager assetManager = context.getAssets();
            typeface = Typeface.createFromAsset(assetManager, FONT_KEY_NAME);
        }
        return typeface;
    }

    @NonNull
    private List<PanKouDialogItemData> buildPanKouItems(List<PanKouData> panData, int columnCount) {
        List<PanKouDialogItemData> items = new ArrayList<>();
        // If the column count is not smaller than the list size, no rows are built. For example, 3
        // entries with 3 columns give an empty list.
        if (panData == null || panData.isEmpty() || columnCount < 0 || columnCount >= panData.size()) {
            return items;
        }
        // Steps through the list one row at a time, and the last row may be partly filled: 7
        // entries with 3 columns give rows of 3, 3 and 1.
        for (int i = 0; i < panData.size(); i += columnCount) {
            PanKouDialogItemData item = new PanKouDialogItemData();
            // The position inside a row decides the bean slot. Only four slots exist, so a column
            // index of 4 or more sets nothing.
            for (int j = 0; j < columnCount && i + j < panData.size(); j++) {
                if (j == 0) {
                    item.setPanKouBean1(panData.get(i + j));
                }
                if (j == 1) {
                    item.setPanKouBean2(panData.get(i + j));
                }
                if (j == 2) {
                    item.setPanKouBean3(panData.get(i + j));
                }
                if (j == 3) {
                    item.setPanKouBean4(panData.get(i + j));
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * 期货按返回的小数位数；COMEX 名称含黄金或无名称保留1位小数，其余 COMEX 保留3位小数
     */
    public int getDecimalDigits() {
        // Uses the stock field, so a stock must have been set first. COMEX or futures items
        // without a future type fall back to fixed digits, and COMEX items with a future type
        // defer to the stock.
        if (isComexOrFutures()) {
            if (TextUtils.isEmpty(stock.getFuture_type())) {
                if ("COMEX".equals(stock.market)) {
                    return !TextUtils.isEmpty(stock.name) && !stock.name.contains("黄金") ? 3 : 1;
                }
                // A non-COMEX futures item with no future type shows no decimals.
                return 0;
            }
            return stock.getDecimalDigits();
        }
        return 2; // 默认2位小数
    }

    /**
     * Only search and close must be implemented, and the badge callbacks default to doing nothing.
     * The back arrow and the landscape close text both call onCloseClick.
     */
    public interface QuoteTitleBarListener {
        /**
         * 点击搜索图标
         */
        void onSearchClick();

        /**
         * 点击关闭图标
         */
        void onCloseClick();

        /**
         * 点击做空
         */
        default void onShortClick() {
        }

        default void onCfdLevelClick() {
        }

        default void onMortgageClick() {
        }

        default void onRzClick() {
        }
    }

    /**
     * Called by onLevelClick only while the level icon is visible.
     */
    public interface TitleClickListener {
        void onTitleClick();
    }

    /**
     * 搜索图标点击事件
     */
    private void onSearchIconClick(View view) {
        // Both analytics events are sent only when a listener is set. The second one records the
        // stock name, or an empty string before any stock has been set.
        if (listener != null) {
            listener.onSearchClick();
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("enter_search").withParam("source", "stockpage")
                    .track();
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_search_stockdetail_page").withParam("stock_name", stock != null ? stock.name : "")
                    .track();
        }
    }

    private void onRefreshClick(View view) {
        // The refresh request is broadcast on the default EventBus. The icon is swapped for the
        // progress bar, and after one second they are swapped back on the main thread, whether or
        // not the refresh has finished.
        EventBus.getDefault().post(new RefreshEvent());
        refreshIcon.setVisibility(View.INVISIBLE);
        refreshProgress.setVisibility(View.VISIBLE);
        rx.Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        refreshIcon.setVisibility(View.VISIBLE);
                        refreshProgress.setVisibility(View.INVISIBLE);
                    }
                });
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_stockpagepage_refresh")
                .withParam("refresh_way", "click_button")
                .track();
    }

    /**
     * Clicks on the title layout are dropped unless setLevelIcon last made the level icon visible.
     */
    private void onLevelClick(View view) {
        if (levelVisible) {
            if (titleClickListener != null) {
                titleClickListener.onTitleClick();
            }
        }
    }

    private void onBackCloseClick(View view) {
        if (listener != null) {
            listener.onCloseClick();
        }
    }

    private void onShortClick(View view) {
        if (listener != null) {
            listener.onShortClick();
        }
    }

    private void onCfdClick(View view) {
        if (listener != null) {
            listener.onCfdLevelClick();
        }
    }

    private void onRzClick(View view) {
        if (listener != null) {
            listener.onRzClick();
        }
    }

    private void onMortgageClick(View view) {
        if (listener != null) {
            listener.onMortgageClick();
        }
    }

    /**
     * Bound to the parent's left icon, and shares onCloseClick with the landscape close text.
     */
    private void onBackClick(View view) {
        if (listener != null) {
            listener.onCloseClick();
        }
    }

    /**
     * Marker event with no payload, posted by onRefreshClick to ask subscribers to reload the
     * quote.
     */
    public static class RefreshEvent {
    }

}
