/*
 * Shows a pager of quote detail pages for a list of stocks, Hong Kong indexes, US indexes or
 * generic quotations, and lets the user step through them with title bar arrows. Static factories
 * build the launching intent. Each puts the selected item under its own key and the list under
 * STOCK_LIST_KEY, falling back to a one-item list. onCreate reads those extras, builds the
 * adapter, and opens the pager at the entry whose market and code match the selected item. Swiping
 * is disabled, so only the arrows change pages, and they wrap around at both ends. Pages register
 * themselves through setCurrentFragment, and that weak reference is what page changes, restarts
 * and sharing use to reach the visible page.
 */
package com.soltetec.newstar.module.quote.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import com.nortevio.ngt.quotation.data.HKIndex;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.USIndex;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.LocationType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock;
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex;
import com.soltetec.newstar.module.quote.view.CopyQuoteTitleBar;
import com.soltetec.newstar.module.quote.view.QuoteTitleBar;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class QuotationDetailActivity extends NBBaseActivity {
    /**
     * Several methods below write or read these extras with literal strings equal to these values,
     * so changing a value here also requires changing those literals.
     */
    public static final String AINDEX_CHANGE_KEY = "a_index_change";
    public static final String HKINDEX_KEY = "hkindzex_key";
    public static final String LOCATION_KEY = "location_key";
    public static final String QUOTATION_KEY = "quotation_key";
    public static final String SOURCE_KEY = "source_key";
    public static final String STOCK_KEY = "stock_key";
    public static final String STOCK_LIST_KEY = "key_list";
    public static final String USINDEX_KEY = "usindex_key";
    private boolean aIndexChange = false;
    /**
     * Set from the intent in readIntentExtras. Every factory here stores a list with at least one
     * element, so the bar and arrows depend on its size.
     */
    public ArrayList<Parcelable> quoteList;
    public CopyQuoteTitleBar titleBar;
    private ViewPager2 viewPager;
    /**
     * Weak, so the activity does not keep a page fragment alive. Null until a page calls
     * setCurrentFragment.
     */
    private WeakReference<VpNBLazyFragment> currentFragment;
    /**
     * Position of the shown entry in quoteList. The arrow handlers keep it within 0 to size minus
     * one before moving the pager.
     */
    private int currentIndex = 0;
    private QuotationDetailPagerAdapter pagerAdapter;
    private Quotation quotation;
    /**
     * Consumed by the first onPageSelected call, so the page opened at startup gets no extra chart
     * refresh from the callback.
     */
    private boolean isInitialPage = true;
    /**
     * Read on every page change to decide which chart data the newly shown page refreshes.
     */
    public LineType lineType;
    public boolean needsRefresh;
    private HKIndex hkIndex = null;
    private USIndex usIndex = null;
    private Stock stock = null;
    private LocationType locationType;
    private String sourceKey;

    private class QuotePageChangeCallback extends ViewPager2.OnPageChangeCallback {

        QuotePageChangeCallback() {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            super.onPageSelected(position);
            if (QuotationDetailActivity.this.isInitialPage) {
                QuotationDetailActivity.this.isInitialPage = false;
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }
            // Refreshes whichever page last registered itself. A stock page takes priority over an
            // index page, and nothing happens when neither is set.
            QuotationDetailFragment currentDetailFragment = QuotationDetailActivity.this.currentDetailFragment();
            if (currentDetailFragment == null) {
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }
            if (currentDetailFragment.individualFragment != null) {
                currentDetailFragment.individualFragment.refreshChartData(QuotationDetailActivity.this.lineType);
            } else if (currentDetailFragment.indexFragment != null) {
                currentDetailFragment.indexFragment.refreshChartData(QuotationDetailActivity.this.lineType);
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

    /**
     * With no list given, the intent carries a one-item list, so the title bar will be hidden.
     */
    public static Intent createSimpleStockIntent(Context context, Stock stock) {
        return createStockIntent(context, stock, null);
    }

    /**
     * Goes through createAIndexStockIntent, so the a_index_change flag is set to true.
     */
    public static Intent createStockSourceIntent(Context context, Stock stock, String source) {
        return createAIndexStockIntent(context, stock, source, null);
    }

    /**
     * Only the first non-null selected item is searched for, in the order quotation, US index, HK
     * index, stock. Matching compares market plus code (symbol for stocks), ignoring case; for
     * example market "US" and code "ABC" both give "usabc". The loops do not break, so the last
     * match wins. With no match, currentIndex is left unchanged, which is 0 on a fresh activity.
     */
    public int findCurrentIndex() {
        if (this.quoteList == null) {
            return 0;
        }
        if (this.quotation != null) {
            Iterator<Parcelable> it = this.quoteList.iterator();
            while (it.hasNext()) {
                Parcelable next = it.next();
                if (next instanceof Quotation) {
                    Quotation quotation = (Quotation) next;
                    if (TextUtils.equals((quotation.market + quotation.code).toLowerCase(), (this.quotation.market + this.quotation.code).toLowerCase())) {
                        this.currentIndex = this.quoteList.indexOf(next);
                    }
                }
            }
        } else {
            USIndex selectedUsIndex = this.usIndex;
            if (selectedUsIndex != null) {
                Iterator<Parcelable> it = this.quoteList.iterator();
                while (it.hasNext()) {
                    Parcelable next = it.next();
                    if (next instanceof USIndex) {
                        USIndex index = (USIndex) next;
                        if (TextUtils.equals((index.market + index.code).toLowerCase(), (selectedUsIndex.market + selectedUsIndex.code).toLowerCase())) {
                            this.currentIndex = this.quoteList.indexOf(next);
                        }
                    }
                }
            } else {
                HKIndex selectedHkIndex = this.hkIndex;
                if (selectedHkIndex != null) {
                    Iterator<Parcelable> it = this.quoteList.iterator();
                    while (it.hasNext()) {
                        Parcelable next = it.next();
                        if (next instanceof HKIndex) {
                            HKIndex index = (HKIndex) next;
                            if (TextUtils.equals((index.market + index.code).toLowerCase(), (selectedHkIndex.market + selectedHkIndex.code).toLowerCase())) {
                                this.currentIndex = this.quoteList.indexOf(next);
                            }
                        }
                    }
                } else {
                    Stock selectedStock = this.stock;
                    if (selectedStock != null) {
                        Iterator<Parcelable> it = this.quoteList.iterator();
                        while (it.hasNext()) {
                            Parcelable next = it.next();
                            if (next instanceof Stock) {
                                Stock candidate = (Stock) next;
                                if (TextUtils.equals((candidate.market + candidate.symbol).toLowerCase(), (this.stock.market + this.stock.symbol).toLowerCase())) {
                                    this.currentIndex = this.quoteList.indexOf(next);
                                }
                            }
                        }
                    }
                }
            }
        }
        return this.currentIndex;
    }

    /**
     * Returns null when no page has registered, the fragment has been collected, or the registered
     * page is some other lazy fragment type.
     */
    private QuotationDetailFragment currentDetailFragment() {
        WeakReference<VpNBLazyFragment> reference = this.currentFragment;
        if (reference == null || reference.get() == null || !(this.currentFragment.get() instanceof QuotationDetailFragment)) {
            return null;
        }
        return (QuotationDetailFragment) this.currentFragment.get();
    }

    /**
     * Returns null for a missing list or an index past the end, which updateTitleBar treats as
     * nothing to show.
     */
    private Parcelable currentParcelable() {
        ArrayList<Parcelable> list = this.quoteList;
        if (list != null && this.currentIndex < list.size()) {
            return this.quoteList.get(this.currentIndex);
        }
        return null;
    }

    /**
     * No list is passed, so the intent always carries a one-item list of this stock.
     */
    public static Intent createAIndexChangeIntent(Context context, Stock stock, boolean aIndexChange, String source) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra("stock_key", stock);
        intent.putExtra("a_index_change", aIndexChange);
        intent.putExtra("source_key", source);
        putQuoteList(stock, null, intent);
        return intent;
    }

    public static Intent createParcelableIntent(Context context, Parcelable parcelable, String source) {
        return createQuoteIntent(context, parcelable, null, source);
    }

    /**
     * A null location is stored as an empty string, and readIntentExtras passes that through
     * LocationType.fromValue. The intent is null when the item's type is unsupported.
     */
    public static Intent createLocatedIntent(Context context, Parcelable parcelable, String source, LocationType locationType) {
        Intent intent = createParcelableIntent(context, parcelable, source);
        if (intent != null) {
            intent.putExtra("location_key", locationType == null ? "" : locationType.source);
        }
        return intent;
    }

    /**
     * Any non-ArrayList list is copied into an ArrayList because the extra is stored and read back
     * as an ArrayList.
     */
    public static Intent createQuoteIntent(Context context, Parcelable parcelable, List<Parcelable> list, String source) {
        ArrayList quotes;
        Intent intent = null;
        if (list instanceof ArrayList) {
            quotes = (ArrayList) list;
        } else {
            quotes = list != null ? new ArrayList(list) : null;
        }
        // Items that are none of the four supported types produce a null intent, and callers must
        // handle that.
        if (parcelable instanceof HKIndex) {
            intent = createHkIndexIntent(context, (HKIndex) parcelable, quotes);
        } else if (parcelable instanceof USIndex) {
            intent = createUsIndexIntent(context, (USIndex) parcelable, quotes);
        } else if (parcelable instanceof Stock) {
            intent = createStockIntent(context, (Stock) parcelable, quotes);
        } else if (parcelable instanceof Quotation) {
            intent = createQuotationIntent(context, (Quotation) parcelable, quotes);
        }
        if (intent != null) {
            intent.putExtra(SOURCE_KEY, source);
        }
        return intent;
    }

    /**
     * Must run before the adapter is built in onCreate, since the adapter and findCurrentIndex
     * read these fields.
     */
    private void readIntentExtras() {
        this.quoteList = getIntent().getParcelableArrayListExtra(STOCK_LIST_KEY);
        this.quotation = (Quotation) getIntent().getParcelableExtra(QUOTATION_KEY);
        this.stock = (Stock) getIntent().getParcelableExtra("stock_key");
        this.locationType = LocationType.fromValue(getIntent().getStringExtra(LOCATION_KEY));
        this.hkIndex = (HKIndex) getIntent().getParcelableExtra(HKINDEX_KEY);
        this.usIndex = (USIndex) getIntent().getParcelableExtra(USINDEX_KEY);
        this.sourceKey = getIntent().getStringExtra(SOURCE_KEY);
        this.aIndexChange = getIntent().getBooleanExtra("a_index_change", false);
        // When the stock is not under stock_key, it falls back to a "stock" entry inside an
        // "intent_bundle" bundle extra.
        if (this.stock == null && getIntent().getBundleExtra("intent_bundle") != null) {
            this.stock = (Stock) getIntent().getBundleExtra("intent_bundle").getParcelable("stock");
        }
        // Null or empty sources both become "other", so the adapter always receives a non-empty
        // source.
        if (TextUtils.isEmpty(this.sourceKey)) {
            this.sourceKey = "other";
        }
    }

    private static Intent createHkIndexIntent(Context context, HKIndex index, ArrayList<Parcelable> list) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        // The passed index object is modified in place: code, market and exchange are replaced by
        // the values mapped from its name. Because findCurrentIndex later matches on market and
        // code, a list entry must carry these rewritten values to be selected.
        StockIndex marketIndex = StockIndex.getMarketIndex(IndexStock.getMarketIndex(index.name));
        index.code = marketIndex.getStockCode();
        index.market = marketIndex.getStockMarket();
        index.exchange = marketIndex.getStockExchange();
        intent.putExtra(HKINDEX_KEY, index);
        putQuoteList(index, list, intent);
        return intent;
    }

    private static Intent createQuotationIntent(Context context, Quotation quotation, ArrayList<Parcelable> list) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        // The rewrite from the name mapping applies only when the market code parses as an index.
        // Other quotations go into the intent unchanged.
        if (ChartFormatter.parseQuotationType(quotation.getMarketCode()) == QuotationType.INDEX) {
            StockIndex marketIndex = StockIndex.getMarketIndex(IndexStock.getMarketIndex(quotation.name));
            quotation.code = marketIndex.getStockCode();
            quotation.market = marketIndex.getStockMarket();
            quotation.exchange = marketIndex.getStockExchange();
        }
        intent.putExtra(QUOTATION_KEY, quotation);
        putQuoteList(quotation, list, intent);
        return intent;
    }

    private static Intent createStockIntent(Context context, Stock stock, ArrayList<Parcelable> list) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra("stock_key", stock);
        putQuoteList(stock, list, intent);
        return intent;
    }

    private static Intent createUsIndexIntent(Context context, USIndex index, ArrayList<Parcelable> list) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(USINDEX_KEY, index);
        putQuoteList(index, list, intent);
        return intent;
    }

    /**
     * A null or empty list is replaced by a one-item list holding the selected item, so the
     * activity always receives at least that entry.
     */
    private static void putQuoteList(Parcelable parcelable, ArrayList<Parcelable> list, Intent intent) {
        if (list != null && !list.isEmpty()) {
            intent.putExtra(STOCK_LIST_KEY, list);
            return;
        }
        ArrayList singleList = new ArrayList(1);
        singleList.add(parcelable);
        intent.putExtra(STOCK_LIST_KEY, singleList);
    }

    public static Intent createAIndexStockIntent(Context context, Stock stock, String source, ArrayList<Parcelable> list) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra("stock_key", stock);
        intent.putExtra("a_index_change", true);
        intent.putExtra("source_key", source);
        putQuoteList(stock, list, intent);
        return intent;
    }

    /**
     * Replaces any earlier registration; only the latest page is kept.
     */
    public void setCurrentFragment(VpNBLazyFragment fragment) {
        this.currentFragment = new WeakReference<>(fragment);
    }

    @Override
    protected int getBrandColor() {
        return getThemeColor(R.color.white);
    }

    private void refreshSwitchButtons() {
        bindSwitchButtons();
    }

    /**
     * With one entry or none, the whole title bar is hidden. Otherwise it and
     * both switch arrows are shown.
     */
    public void bindSwitchButtons() {
        // A missing list leaves the bar exactly as it was. Each call sets new click listeners on
        // the arrows, replacing the old ones.
        if (this.quoteList == null) {
            return;
        }
        if (this.quoteList.size() <= 1) {
            this.titleBar.setVisibility(View.GONE);
            return;
        }
        this.titleBar.setVisibility(View.VISIBLE);
        if (this.titleBar.getSwitchLeft() != null) {
            this.titleBar.getSwitchLeft().setVisibility(View.VISIBLE);
            this.titleBar.getSwitchLeft().setOnClickListener(view -> showPreviousQuote(view));
        }
        if (this.titleBar.getSwitchRight() != null) {
            this.titleBar.getSwitchRight().setVisibility(View.VISIBLE);
            this.titleBar.getSwitchRight().setOnClickListener(view -> showNextQuote(view));
        }
    }

    @SensorsDataInstrumented
    private void showPreviousQuote(View view) {
        // Wraps to the end. For example, with three entries at index 0 the value becomes -1, is
        // reset to 2, and the pager jumps to the last page.
        this.currentIndex--;
        if (this.currentIndex >= 0) {
            switchPage(true);
        } else {
            this.currentIndex = this.quoteList.size() - 1;
            switchPage(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void showNextQuote(View view) {
        // Wraps to the start. For example, with three entries at index 2 the value becomes 3,
        // which is not below the size, so it resets to 0.
        this.currentIndex++;
        if (this.currentIndex < this.quoteList.size()) {
            switchPage(true);
        } else {
            this.currentIndex = 0;
            switchPage(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // In portrait, the fullscreen window flag is cleared and the title bar returns.
        // Rebinding is posted so it runs after the layout change and can hide the bar again for a
        // single-entry list. Any other orientation goes fullscreen without the title bar.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleBar.post(new Runnable() {
                @Override
                public void run() {
                    QuotationDetailActivity.this.refreshSwitchButtons();
                }
            });
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters here. Views are found, extras read, the adapter built, the start page set,
        // and only then the page callback registered, so the initial selection does not trigger a
        // refresh.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_quotation_detail);
        this.viewPager = findViewById(com.soltetec.uranus.R.id.vp2);
        this.titleBar = findViewById(R.id.copyQuoteTitleBar);
        readIntentExtras();
        this.pagerAdapter = new QuotationDetailPagerAdapter(this, this.sourceKey, this.quoteList, this.locationType, this.aIndexChange);
        // With swiping off, the arrow handlers are the only thing moving the pager, which keeps
        // currentIndex in step with it.
        this.viewPager.setUserInputEnabled(false);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(findCurrentIndex(), false);
        this.viewPager.registerOnPageChangeCallback(new QuotePageChangeCallback());
        // Posted so the title is filled after the view is attached, using the currentIndex that
        // findCurrentIndex just set.
        this.titleBar.post(new Runnable() {
            @Override
            public void run() {
                QuotationDetailActivity.this.updateTitleBar();
            }
        });
        this.titleBar.setQuoteTitleBarListener(new QuoteTitleBar.QuoteTitleBarListener() {
            @Override
            public void onCloseClick() {
                QuotationDetailActivity.this.handleBackPress();
            }

            @Override
            public void onSearchClick() {
                Activity activity = QuotationDetailActivity.this;
                activity.startActivity(SearchActivity.createIntentWithEntrance(activity, true));
            }
        });
        bindSwitchButtons();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void forwardToFragment(Stock stock, View view, FixedNestedScrollView scrollView) {
        // Does nothing when no detail page is registered.
        QuotationDetailFragment currentDetailFragment = currentDetailFragment();
        if (currentDetailFragment != null) {
            currentDetailFragment.shareStockChecked(stock, view, scrollView);
        }
    }

    @Override
    public boolean onHandleBack() {
        // While the screen is not portrait, back only restores portrait and reports the event as
        // handled. Only a portrait back goes to the base handling.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onHandleBack();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // Lets the visible page reload its data when the activity comes back to the foreground.
        QuotationDetailFragment currentDetailFragment = currentDetailFragment();
        if (currentDetailFragment != null) {
            currentDetailFragment.refreshIndividual();
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Everything super saved, including what the framework saved for fragments, is discarded,
        // so a recreated activity rebuilds from its intent extras alone.
        bundle.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private void updateTitleBar() {
        Parcelable parcelable = currentParcelable();
        // A null entry or an unsupported type leaves the title bar unchanged.
        if (parcelable instanceof Stock) {
            Stock stock = (Stock) parcelable;
            this.titleBar.setData(stock);
        } else if (parcelable instanceof HKIndex) {
            HKIndex index = (HKIndex) parcelable;
            this.titleBar.setHkIndexData(index, null);
        } else if (parcelable instanceof USIndex) {
            USIndex index = (USIndex) parcelable;
            this.titleBar.setData(index);
        } else if (parcelable instanceof Quotation) {
            Quotation quotation = (Quotation) parcelable;
            this.titleBar.setQuotationData(quotation, null);
        }
    }

    private void switchPage(boolean sequential) {
        ViewPager2 pager = this.viewPager;
        if (pager != null) {
            // The title update is posted, so it reads currentIndex after the arrow handler has
            // finished adjusting it. The pager jumps without animation.
            this.titleBar.post(new Runnable() {
                @Override
                public void run() {
                    QuotationDetailActivity.this.updateTitleBar();
                }
            });
            pager.setCurrentItem(this.currentIndex, false);
        }
    }
}
