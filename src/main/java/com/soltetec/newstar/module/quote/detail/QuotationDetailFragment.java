/*
 * Hosts a quotation detail screen that shows one child fragment chosen from the input. The static
 * factories put a Stock, HKIndex, USIndex or Quotation into fields. On the first onViewCreated,
 * loadContent tests those fields in a fixed order, adds the matching child page and switches the
 * ProgressContent to content. The class also shares a screenshot of a given view, sends analytics
 * on entry and whenever an index or individual page is shown, and can request trade info to choose
 * between the individual page and the hsgt page. That request is held in quoteSubscription and is
 * cancelled in onDestroyView.
 */
package com.soltetec.newstar.module.quote.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nortevio.appframework.BaseFragment;
import com.nortevio.logutil.Logger;
import com.nortevio.ngt.quotation.data.HKIndex;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.USIndex;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.stock.chart.api.ApiServiceFactory;
import com.nortevio.stock.chart.model.LocationType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.support.core.utils.BitmapUtils;
import com.lorneza.data.Stock;
import com.google.gson.internal.LinkedTreeMap;
import com.soltetec.newstar.R;
import com.soltetec.newstar.finder.FinderPointManager;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.detail.individual.IndividualFragment;
import com.soltetec.newstar.module.quote.detail.plate.PlateFragment;
import com.soltetec.newstar.module.quote.detail.plate.PlateQuotationFragment;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock;
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.sharesdk.ShareFragment;
import com.soltetec.newstar.support.utils.FragmentUtils;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.StockUtils;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The factories assign the input fields directly on the new instance. Only an instance built by a
 * factory carries an input.
 */
public class QuotationDetailFragment extends VpNBLazyFragment implements ProgressContent.ProgressItemClickListener {

    /**
     * May be replaced after construction: showUsOrGgtFragment rebuilds it from usIndex, and a
     * tradeable trade-info result rebuilds it from quotation.
     */
    private Stock stock;
    private HKIndex hkIndex;
    private USIndex usIndex;
    /**
     * Set by the factories. It stays null when create takes the HKIndex branch.
     */
    private String source;
    /**
     * Set only by newWithLocation. It is passed on to the index and individual pages.
     */
    private LocationType locationType;
    /**
     * True only through newFromStock. It makes loadContent open the index page at tab 2 instead of
     * tab 0.
     */
    private boolean fromStockSource = false;

    /**
     * Holds the index page last created by showIndexFragment. It is null until that method runs.
     */
    public IndexFragment indexFragment;
    /**
     * Holds the individual page last created by showIndividualFragment. It is null until that
     * method runs.
     */
    public IndividualFragment individualFragment;

    private ProgressContent progressContent;
    private Quotation quotation;
    /**
     * Defaults to "other". trackEnterStock overwrites it before sending it as market_type.
     */
    private String marketType = "other";
    /**
     * The pending trade-info request. It is unsubscribed before a new request starts and in
     * onDestroyView.
     */
    private Subscription quoteSubscription;

    private boolean hasUsIndex() {
        return this.usIndex != null;
    }

    /**
     * Does nothing unless an individual page has been shown in this instance.
     */
    public void refreshIndividual() {
        if (individualFragment != null) {
            individualFragment.resumePendingSimulateTrade();
        }
    }

    /**
     * The result is always null, because shareStockInternal returns null after it opens the
     * dialog.
     */
    public Unit shareStock(Stock stock, View forCapturing, FixedNestedScrollView forCapturing2) {
        return shareStockInternal(stock, forCapturing, forCapturing2);
    }

    private Unit shareStockInternal(Stock stock, View forCapturing, FixedNestedScrollView forCapturing2) {
        showShareDialog(stock, forCapturing, forCapturing2);
        return null;
    }

    /**
     * Asks for storage permission, which the screenshot file write needs. shareStock runs from the
     * callback that PermissionUtils invokes.
     */
    public void shareStockChecked(Stock stock, View forCapturing, FixedNestedScrollView forCapturing2) {
        PermissionUtils.INSTANCE.requestStorageWithRationale(getActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                shareStock(stock, forCapturing, forCapturing2);
                return null;
            }
        });
    }

    /**
     * Adds the child to this fragment's child manager, tagged with the child's simple class name.
     */
    protected void replaceFragment(BaseFragment fragment) {
        FragmentUtils.addFragmentToContainer(getChildFragmentManager(), fragment, fragment.getClass().getSimpleName(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending trade-info request so its callbacks do not swap children or touch
        // ProgressContent after the view is gone.
        if (quoteSubscription != null && !quoteSubscription.isUnsubscribed()) {
            quoteSubscription.unsubscribe();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_quotation_detail;
    }

    @Override
    protected int onStatusBarColor() {
        return getThemeColor(R.color.white);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ChartTheme.current is static state shared with other charts. The white theme has to be
        // applied first so that the red bar and price-line styles modify the newly applied theme;
        // the children are added after this.
        ChartTheme.apply(ChartTheme.ThemeMode.WHITE);
        ChartTheme.current.updateBarStyle(ChartTheme.ThemeMode.RED);
        ChartTheme.current.updatePriceLineStyle(ChartTheme.ThemeMode.RED);
        progressContent = view.findViewById(R.id.pc_root_container);
        progressContent.setProgressItemClickListener(this);
        // Pushes the current user token to the chart API factory before any child page is created.
        ApiServiceFactory.setToken(UserHelper.getInstance().getToken());
        // On a restored instance loadContent is skipped, so no new child is added over the ones
        // already in the child manager.
        if (savedInstanceState == null) {
            loadContent();
        }
        // stock may have just been set by showUsOrGgtFragment from usIndex, so US index entries
        // are tracked here too.
        if (stock != null) {
            trackEnterStock();
        }
    }

    /**
     * The first match wins, so order decides the page. For example, a futures Stock goes to the
     * GGT page before any index or plate test runs, and a HK-exchange Stock that is neither a
     * plate nor a sector stock reaches isOverseas and also gets the GGT page. If nothing matches,
     * the host activity is finished.
     */
    private void loadContent() {
        // 期货
        if (stock != null && stock.isFuExchange()) {
            showUsOrGgtFragment();
        } else if (hasIndexSource()) {
            if (hasUsIndex()) {
                showUsOrGgtFragment();
            } else {
                showHkIndexFragment();
            }
        } else if (isPlate()) {
            showPlateFragment();
        } else if (AhzSectorUtils.isAhzSectorStock(stock)) {
            showPlateQuotationFragment();
        } else if (isOverseas()) { // 美股/港股/OTC
            showUsOrGgtFragment();
        } else if (isIndexQuotation()) {
            showIndexFragment(fromStockSource ? 2 : 0);
        } else if (isHsgt()) {
            showHsgtFragment();
        } else if (isIndividualQuotation()) { // 个股
            showIndividualFragment();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Expects data shaped as {"list": {CODE: {"trade_able": String, "exchange": String}}}, with
     * the key matched against the upper-cased quote code. A missing level returns false. When
     * "exchange" is present it is written into quote even if the result is false. Example: code
     * "ab1" with {"list":{"AB1":{"trade_able":"0","exchange":"X"}}} returns true and sets the
     * exchange to "X". A non-String trade_able throws ClassCastException.
     */
    private boolean isTradeable(LinkedTreeMap dataRsp, Quotation quote) {
        if (!dataRsp.containsKey("list")) {
            return false;
        }
        Map map = (LinkedTreeMap) dataRsp.get("list");
        if (!map.containsKey(quote.code.toUpperCase())) {
            return false;
        }
        Map tradeRsp = (LinkedTreeMap) map.get(quote.code.toUpperCase());
        if (!tradeRsp.containsKey("trade_able")) {
            return false;
        }
        String tradeable = (String) tradeRsp.get("trade_able");
        if (tradeRsp.containsKey("exchange")) {
            quote.exchange = (String) tradeRsp.get("exchange");
        }
        return tradeable.equals("0");
    }

    /**
     * Cancels any earlier request, builds quotation from stock if it is missing, and requests info
     * by code. Results are delivered on the main thread, where the callbacks add a child page.
     */
    private void loadTradeInfo() {
        if (quoteSubscription != null) {
            quoteSubscription.unsubscribe();
        }
        if (quotation == null && stock != null) {
            quotation = StockConverter.toQuotation(stock);
        }
        quoteSubscription = HttpApiFactory.getTradeApi()
                .getSimpleInfoFromFd(quotation.code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<HashMap>() {
                    @Override
                    public void onApiError(NBApiException exception) {
                        super.onApiError(exception);
                        QuotationDetailFragment.this.showError();
                    }

                    @Override
                    public void onNext(HashMap result) {
                        // A null result shows the error view and skips showContent.
                        if (result == null) {
                            QuotationDetailFragment.this.showError();
                            return;
                        }
                        // A missing, null or empty-string data value is treated as not tradeable.
                        if (!result.containsKey("data") || result.get("data") == null ||
                                result.get("data") instanceof String && TextUtils.isEmpty((String) result.get("data"))) {
                            StockConverter.addToGroupA(quotation);
                            showIndividualFragment();
                        } else if (isTradeable((LinkedTreeMap) result.get("data"), quotation)) {
                            StockConverter.addToGroupB(quotation);
                            // isTradeable has already copied the server exchange into quotation,
                            // so the rebuilt stock carries that exchange.
                            stock = StockConverter.fromQuotation(quotation);
                            NBApplication.getInstance2().fillStockExchange(QuotationDetailFragment.this.stock).exchange = QuotationDetailFragment.this.stock.exchange;
                            showHsgtFragment();
                        } else {
                            StockConverter.addToGroupA(quotation);
                            showIndividualFragment();
                        }
                        // Runs after every non-null result, whichever page was chosen.
                        QuotationDetailFragment.this.showContent();
                    }
                });
    }

    // 指数行情：先看 quotation，再看 stock 的市场代码
    private boolean isIndexQuotation() {
        // A quotation is checked first. The stock's market code is used only if the quotation is
        // absent or not an index.
        if (quotation != null && QuotationFormatUtil.getQuotationType(quotation) == com.nortevio.ngt.quotation.data.QuotationType.INDEX) {
            return true;
        }
        if (stock != null && QuotationFormatUtil.getQuotationTypeByMarketCode(stock.getMarketCode().toLowerCase()) == com.nortevio.ngt.quotation.data.QuotationType.INDEX) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same order as isIndexQuotation, but tests for INDIVIDUAL.
     */
    private boolean isIndividualQuotation() {
        if (quotation != null && QuotationFormatUtil.getQuotationType(quotation) == com.nortevio.ngt.quotation.data.QuotationType.INDIVIDUAL) {
            return true;
        }
        if (stock != null && QuotationFormatUtil.getQuotationTypeByMarketCode(stock.getMarketCode().toLowerCase()) == com.nortevio.ngt.quotation.data.QuotationType.INDIVIDUAL) {
            return true;
        }
        return false;
    }

    /**
     * True when the fragment was built from a HK or US index.
     */
    private boolean hasIndexSource() {
        return hkIndex != null || usIndex != null;
    }

    // 美股,港股，OTC
    private boolean isOverseas() {
        if (stock == null) {
            return false;
        }
        return stock.isUsExchange() || stock.isHkExchange() ||
                StockConverter.getHkCodeFlag(stock.market) ||
                StockConverter.getOtcCodeFlag(stock.market);
    }

    /**
     * The stock's market code wins over the quotation's. With neither one set, an empty string is
     * tested.
     */
    private boolean isHsgt() {
        String marketCode = "";
        if (stock != null) {
            marketCode = stock.getMarketCode();
        } else if (quotation != null) {
            marketCode = quotation.getMarketCode();
        }
        return StockConverter.getHsgtStatus(marketCode).equals("is_hsgt");
    }

    private boolean isPlate() {
        return stock != null && StockUtils.isPlate(stock.market);
    }

    private void showPlateFragment() {
        replaceFragment(PlateFragment.newInstance(stock));
        showContent();
    }

    private void showPlateQuotationFragment() {
        replaceFragment(PlateQuotationFragment.newInstance(stock, 0));
        showContent();
    }

    private void showHkIndexFragment() {
        replaceFragment(HKIndexFragment.newInstance(hkIndex));
        showContent();
    }

    /**
     * usIndex, when present, replaces stock on every call, and the index-aware factory is then
     * used. If neither usIndex nor stock is set, the method returns without adding a child or
     * changing the progress view.
     */
    private void showUsOrGgtFragment() {
        if (usIndex != null) {
            stock = StockConverter.fromUSIndex(usIndex);
        }
        if (stock == null) {
            return;
        }
        replaceFragment(usIndex != null ? GGTQuotationFragment.newInstanceWithIndex(stock, usIndex) : GGTQuotationFragment.newInstance(stock));
        showContent();
    }

    /**
     * Hsgt stocks use the same page as overseas stocks.
     */
    private void showHsgtFragment() {
        showUsOrGgtFragment();
    }

    /**
     * Tracks the view first, then keeps a reference to the new page in indexFragment before adding
     * it.
     */
    private void showIndexFragment(int tabPosition) {
        trackViewStock(stock);
        indexFragment = IndexFragment.newInstance(stock, tabPosition, locationType);
        replaceFragment(indexFragment);
        showContent();
    }

    /**
     * Adding is skipped if the returned fragment is already attached. showContent runs in either
     * case.
     */
    private void showIndividualFragment() {
        trackViewStock(stock);
        individualFragment = IndividualFragment.newInstance(stock, locationType);
        if (!individualFragment.isAdded()) {
            replaceFragment(individualFragment);
        }
        showContent();
    }

    /**
     * Draws the view at its current size into an RGB_565 bitmap, which has no alpha channel, and
     * saves it under a fixed name. A save failure is printed and yields an empty path. A view with
     * zero width or height makes createBitmap throw.
     */
    private String captureScreenshot(View view) {
        File file = null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        try {
            file = BitmapUtils.saveBitmapToFile(view.getContext(), bitmap, "quote_detail_screen_shot");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file != null ? file.getAbsolutePath() : "";
    }

    private void showShareDialog(Stock stock, View forCapturing, FixedNestedScrollView forCapturing2) {

        // scroll to top for capture
        forCapturing2.scrollTo(0, 0);

        // The capture is deferred: ShareFragment triggers it only when it asks for the image path.
        ShareFragment.showStock(getChildFragmentManager(), stock, new ShareFragment.ImagePathProvider() {
            @Override
            public String getImagePath() {
                return captureScreenshot(forCapturing);
            }
        });
    }

    /**
     * Takes the second "_" segment of sources that start with "market". For example, "market_hk"
     * splits into ["market","hk"] and sets "hk", while "market_" splits into ["market"] and leaves
     * the field unchanged. Any exception is swallowed.
     */
    private void parseMarketType(String source) {
        try {
            if (!TextUtils.isEmpty(source) && source.startsWith("market") && source.contains("_")) {
                String[] sources = source.split("_");
                if (sources.length == 0) {
                    return;
                }
                if (sources.length >= 2) {
                    marketType = sources[1];
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void showError() {
        // progressContent is assigned only in onViewCreated, so each of these helpers checks it
        // for null.
        if (progressContent != null) {
            progressContent.showError();
        }
    }

    private void showContent() {
        if (progressContent != null) {
            progressContent.showContent();
        }
    }

    @Override
    public void onEmptyClick() {

    }

    /**
     * The retry only refetches trade info when a quotation exists. Otherwise only the loading
     * overlay is shown.
     */
    @Override
    public void onErrorClick() {
        showLoading();
        if (quotation != null) {
            loadTradeInfo();
        }
    }

    private void showLoading() {
        if (progressContent != null) {
            progressContent.showLoadingOverlay();
        }
    }

    /**
     * stock_type is "index" for index quotations or index inputs, and "gegu" otherwise. The event
     * is "enter_stockpage" when source is "main_jrdp", and "NativeAppClick" otherwise. Missing
     * stock fields are sent as empty strings.
     */
    private void trackEnterStock() {
        boolean isIndexStock = isIndexQuotation() || hasIndexSource();
        String stockType = isIndexStock ? "index" : "gegu";
        parseMarketType(source);
        marketType = StockConverter.getStockKey(stock);
        String event = source.equals("main_jrdp") ? "enter_stockpage" : "NativeAppClick";
        new SensorsDataHelper.SensorsDataBuilder(event)
                .withElementContent("enter_stockpage")
                .withParam("source", source)
                .withParam("stock_type", stockType)
                .withParam("market_type", marketType)
                .withParam("stock_no", stock != null ? stock.symbol : "")
                .withParam("stock_name", stock != null ? stock.name : "")
                .withParam("stock_market", stock != null ? stock.market : "")
                .track();
    }

    /**
     * A null stock sends nothing. The market is lower-cased, or sent as "" when empty. Tracker
     * exceptions are logged and not rethrown, so page display continues.
     */
    private void trackViewStock(Stock stock) {
        if (stock == null) {
            return;
        }
        Map<String, String> tradeData = new HashMap<>();
        tradeData.put("securityMarket", TextUtils.isEmpty(stock.market) ? "" : stock.market.toLowerCase());
        tradeData.put("securityName", stock.name);
        tradeData.put("securityNo", stock.symbol);
        try {
            FinderPointManager.getInstance().trackEvent("view_stocks_hs", tradeData);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    private static QuotationDetailFragment newFromPlainStock(Context context, Stock stock) {
        QuotationDetailFragment fragment = new QuotationDetailFragment();
        fragment.stock = stock;
        return fragment;
    }

    /**
     * The only factory that sets fromStockSource.
     */
    private static QuotationDetailFragment newFromStock(Context context, Stock stock, String source) {
        QuotationDetailFragment fragment = new QuotationDetailFragment();
        fragment.stock = stock;
        fragment.fromStockSource = true;
        fragment.source = source;
        return fragment;
    }

    /**
     * Mutates the given index: its code, market and exchange are replaced with the StockIndex
     * entry looked up by the index name. source is not set here.
     */
    private static QuotationDetailFragment newFromHkIndex(Context context, HKIndex index) {
        QuotationDetailFragment fragment = new QuotationDetailFragment();
        StockIndex stockIndex = StockIndex.getMarketIndex(IndexStock.getMarketIndex(index.name));
        index.code = stockIndex.getStockCode();
        index.market = stockIndex.getStockMarket();
        index.exchange = stockIndex.getStockExchange();
        fragment.hkIndex = index;
        return fragment;
    }

    private static QuotationDetailFragment newFromUsIndex(Context context, USIndex index) {
        QuotationDetailFragment fragment = new QuotationDetailFragment();
        fragment.usIndex = index;
        return fragment;
    }

    /**
     * Only quotations whose market code parses as INDEX have their code, market and exchange
     * replaced by the StockIndex entry looked up by name.
     */
    private static QuotationDetailFragment newFromQuotation(Context context, Quotation quotation) {
        QuotationDetailFragment fragment = new QuotationDetailFragment();
        if (ChartFormatter.parseQuotationType(quotation.getMarketCode()) == QuotationType.INDEX) {
            StockIndex stockIndex = StockIndex.getMarketIndex(IndexStock.getMarketIndex(quotation.name));
            quotation.code = stockIndex.getStockCode();
            quotation.market = stockIndex.getStockMarket();
            quotation.exchange = stockIndex.getStockExchange();
        }
        fragment.quotation = quotation;
        return fragment;
    }

    /**
     * Dispatches on the runtime type of data. Any other type, or null, returns null, and source is
     * then not set.
     */
    public static QuotationDetailFragment newInstance(Context context, Object data, String source) {
        QuotationDetailFragment result = null;

        if (data instanceof HKIndex) {
            result = newFromHkIndex(context, (HKIndex) data);
        } else if (data instanceof USIndex) {
            result = newFromUsIndex(context, (USIndex) data);
        } else if (data instanceof Stock) {
            result = newFromPlainStock(context, (Stock) data);
        } else if (data instanceof Quotation) {
            result = newFromQuotation(context, (Quotation) data);
        }

        if (result != null) {
            result.source = source;
        }

        return result;
    }

    /**
     * The location is rebuilt through fromValue from its source string, or from "" when it is
     * null.
     */
    private static QuotationDetailFragment newWithLocation(Context context, Object data, String source, LocationType location) {
        QuotationDetailFragment fragment = newInstance(context, data, source);

        if (fragment != null) {
            fragment.locationType = LocationType.fromValue(location == null ? "" : location.source);
        }

        return fragment;
    }

    /**
     * A non-null location takes priority over the fromStockSource flag. An HKIndex referer gets no
     * source. Never returns null: an unmatched referer yields a fragment with no input set.
     */
    public static QuotationDetailFragment create(Context context, Object referer, String source, LocationType location, boolean fromStockSource) {
        QuotationDetailFragment result = null;

        if (location != null) {
            result = newWithLocation(context, referer, source, location);
        } else if (referer instanceof Stock) {
            if (fromStockSource) {
                result = newFromStock(context, (Stock) referer, source);
            } else {
                result = newInstance(context, (Stock) referer, source);
            }
        } else if (referer instanceof HKIndex) {
            result = newFromHkIndex(context, (HKIndex) referer);
        } else if (referer instanceof USIndex) {
            result = newInstance(context, (USIndex) referer, source);
        } else if (referer instanceof Quotation) {
            result = newInstance(context, (Quotation) referer, source);
        }

        if (result == null) {
            result = new QuotationDetailFragment();
        }

        return result;
    }

}
