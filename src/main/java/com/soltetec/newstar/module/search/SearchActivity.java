/*
 * Runs the search screen, which has a title bar with an edit field and a FragmentSwitcher holding
 * the home fragment at index 0 and the result fragment at index 1. Typing goes through a 500 ms
 * debounce on a Handler: empty text switches back to home, and other text opens the result page
 * and searches its current tab. The SearchUsage read from the intent picks the hint and right-hand
 * text, and it supplies the tab names, fragments and adapters that the fragments request through
 * SearchConfig. On destroy, stocks saved in ChosenStockStore are turned into text, posted on
 * EventBus, and then cleared.
 */
package com.soltetec.newstar.module.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ytxemotionkeyboard.EmotionPair;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.app.home.loader.RepositoryProvider;
import com.soltetec.newstar.module.headline.EventTracker;
import com.soltetec.newstar.module.home.IconsBoxAdapter;
import com.soltetec.newstar.module.search.home.HotStockAdapter;
import com.soltetec.newstar.module.search.home.SearchHomeFragment;
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment;
import com.soltetec.newstar.module.search.result.main.SearchResultMainFragment;
import com.soltetec.newstar.module.search.token.SearchToken;
import com.soltetec.newstar.module.stockrecognition.view.StockRecognitionActivity;
import com.soltetec.newstar.provider.framework.FragmentSwitcher;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.DensityUtils;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.StockSearchHistory;
import com.soltetec.newstar.support.widget.TouchLocationLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * The listener interfaces are set up in initViews: text changes feed the debounce, editor actions
 * handle submit, and touches on the container hide the keyboard.
 */
@NBSInstrumented
public class SearchActivity extends NBBaseActivity implements TextWatcher, TouchLocationLinearLayout.TouchLocCallBack, SearchConfig, TextView.OnEditorActionListener {

    private SearchTitleBar titleBar;
    private EditText searchEditText;
    private FragmentSwitcher fragmentPager;
    /**
     * The page to select in onCreate. It is 0 unless restored from the saved bundle under
     * "key_page_index".
     */
    private int pageIndex;
    private TouchLocationLinearLayout touchContainer;

    /**
     * Set on the first edit, so a hot-quote reply that arrives later no longer replaces the hint
     * the user has already seen.
     */
    private boolean textChanged;
    /**
     * The name of the random hot quote shown as the hint. onEditorAction copies it into an empty
     * field.
     */
    private String defaultHint;
    private boolean showStockRecognitionEntrance;
    private boolean fromTrade;
    /**
     * Replaced from the intent extra in initArguments. A missing extra falls back to COMMON.
     */
    private SearchUsage usage = SearchUsage.COMMON;
    /**
     * Non-null only while the guide popup is on screen. onGuideDismiss resets it to null.
     */
    private PopupWindow guidePopup = null;

    public static Intent createIntent(Context context) {
        return createIntentWithUsage(context, SearchUsage.COMMON);
    }

    public static Intent createIntentWithUsage(Context context, SearchUsage usage) {
        return createIntentWithOptions(context, usage, false);
    }

    /**
     * Every factory method ends here. The two extra keys must match those read in initArguments.
     * The "isFromTrade" extra is not set by any of these factories.
     */
    public static Intent createIntentWithOptions(Context context,
                                                 SearchUsage usage,
                                                 boolean showStockRecognitionEntrance) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("usage", usage);
        intent.putExtra("show_stock_recognition_entrance", showStockRecognitionEntrance);
        return intent;
    }

    public static Intent createIntentWithEntrance(Context context, boolean showStockRecognitionEntrance) {
        return createIntentWithOptions(context, SearchUsage.COMMON, showStockRecognitionEntrance);
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected boolean shouldInitStatusBar() {
        return true;
    }

    public boolean isFromTrade() {
        return fromTrade;
    }

    @NotNull
    public SearchUsage getUsage() {
        // Guards against a null usage so that callers relying on @NotNull always get a value.
        return usage != null ? usage : SearchUsage.COMMON;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onTouchLocation(float x, float y) {
        hideSoftInput();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        StatusBarHelper.setStatusBarColor2(this, R.color.white);
        StatusBarHelper.setStatusBarDarkModeAuto(true, false, this);

        // These views must be found before initArguments, because initArguments calls initViews,
        // which uses them.
        titleBar = findViewById(com.soltetec.uranus.R.id.title_bar);
        touchContainer = findViewById(com.soltetec.uranus.R.id.touch_container);

        // The arguments must be read first, because initViews needs usage and the entrance flag.
        // The fragments must exist before select(pageIndex).
        initArguments(savedInstanceState);
        initFragments();
        fragmentPager.select(pageIndex);
        // Registered for SearchToken events. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (showStockRecognitionEntrance) {
            // Posting defers the guide until the image view is laid out, so the popup can anchor
            // below it.
            titleBar.getImageView().post(this::showGuideDelayed);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_cancel_search")
                .track();
        // The industry-chain usage records an extra event on top of the generic cancel click.
        if (usage == SearchUsage.INDUSTRY_CHAIN) {
            EventTracker.trackEvent("click_Course_Cyl_SearchPage_Cancel");
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showGuide() {
        int width = DensityUtils.dp2px(this, 151f);
        int height = DensityUtils.dp2px(this, 43f);
        // A negative x offset shifts the popup 120 dp left of the image's left edge, with the
        // popup 8 dp below it.
        int offsetX = DensityUtils.dp2px(this, -120f);
        int offsetY = DensityUtils.dp2px(this, 8f);

        // Once the guide has been dismissed a single time, the persisted flag suppresses it for
        // good.
        if (StockSearchHistory.isGuideImported()) {
            return;
        }
        // The null check stops a second popup from stacking while one is already showing.
        if (guidePopup == null) {
            View view = new View(this);

            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            view.setBackgroundResource(R.drawable.bg_guide_search);

            view.setOnClickListener(this::onGuideClick);

            guidePopup = new PopupWindow(view, width, height);
            guidePopup.setOutsideTouchable(true);
            guidePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            guidePopup.setOnDismissListener(this::onGuideDismiss);
            guidePopup.showAsDropDown(titleBar.getImageView(), offsetX, offsetY);
        }
    }

    private void onGuideDismiss() {
        // Runs for both a click and an outside touch, so any dismissal marks the guide as seen.
        StockSearchHistory.setGuideImported();
        guidePopup = null;
    }

    @SensorsDataInstrumented
    private void onGuideClick(View view) {
        // Dismissing the popup fires onGuideDismiss, which clears guidePopup and sets the flag.
        guidePopup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showGuideDelayed() {
        showGuide();
    }

    private void initArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Only a recreated activity restores the page index. A fresh start keeps 0.
            pageIndex = savedInstanceState.getInt("key_page_index");
        }

        if (getIntent() != null) {
            // getSerializableExtra returns null when "usage" is absent, which the check below
            // covers.
            usage = (SearchUsage) getIntent().getSerializableExtra("usage");
            showStockRecognitionEntrance = getIntent().getBooleanExtra("show_stock_recognition_entrance", false);
        }
        if (usage == null) {
            usage = SearchUsage.COMMON;
        }
        if (getIntent() != null) {
            fromTrade = getIntent().getBooleanExtra("isFromTrade", false);
        }
        // Must come after usage and showStockRecognitionEntrance are set, because initViews reads
        // both.
        initViews();

        // These three usages keep their fixed hint text. The other usages fetch a random hot stock
        // name to use as the hint.
        if (usage == SearchUsage.RESEARCH_SEARCH || usage == SearchUsage.INDUSTRY_CHAIN || usage == SearchUsage.CHIP_DISTRIBUTE) {
            titleBar.getEditText().setHint(usage.getSearchHintText());
        } else {
            loadStockName();
        }
        if (usage == SearchUsage.INDUSTRY_CHAIN) {
            EventTracker.trackEvent("enter_Course_Cyl_SearchPage");
        }
    }

    private void initFragments() {
        SearchHomeFragment homeFragment = new SearchHomeFragment();
        SearchResultMainFragment resultFragment = new SearchResultMainFragment();
        // The order of add calls sets the indexes: home is 0 and result is 1, as scheduleSearch
        // and showSearchResult expect.
        fragmentPager = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_container);
        fragmentPager.add(homeFragment, SearchHomeFragment.class.getSimpleName());
        fragmentPager.add(resultFragment, SearchResultMainFragment.class.getSimpleName());
    }

    private void initViews() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        touchContainer.setTouchLocCallBack(this);
        titleBar.setRightText("取消");
        titleBar.setRightTextAction(this::onCancelClick);

        searchEditText = titleBar.getEditText();
        // This overwrites the fixed text set above, so the usage's string is the one that shows.
        titleBar.setRightText(getString(usage.getRightActionText()));

        searchEditText.setHint(usage.getSearchHintText());
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);

        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.requestFocus();

        // The entrance image starts visible only when enabled. onTextChanged later hides it while
        // the field has text.
        titleBar.getImageView().setVisibility(showStockRecognitionEntrance ? View.VISIBLE : View.GONE);
        titleBar.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(SearchActivity.this, StockRecognitionActivity.class);
                SearchActivity.this.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Shared by scheduleSearch and onDestroy. Clearing all of its callbacks cancels any pending
     * search.
     */
    private final Handler handler = new Handler();

    private void scheduleSearch(String text) {
        // Dropping the pending search means only the last text typed within 500 ms is searched.
        // For example, typing "a" and then "ab" 300 ms later searches "ab" once, 500 ms after the
        // second keystroke.
        handler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(text)) {
            // Clearing the field goes back to the home page at once, with no delay.
            fragmentPager.select(0);
        } else {
            handler.postDelayed(() -> searchDelayed(text), 500);
        }
    }

    private void searchDelayed(String text) {
        showSearchResult(text);
    }

    public void showSearchResult(String keyword) {
        // Switching to index 1 first makes sure the result fragment is shown before it is asked to
        // search.
        fragmentPager.select(1);
        Fragment fragment = fragmentPager.getFragment(1);

        if (fragment != null) {
            SearchResultMainFragment searchResultMainFragment = (SearchResultMainFragment) fragment;
            searchResultMainFragment.searchCurrentTab(keyword);
        }
    }

    private void loadStockName() {
        // Results are delivered on the main thread, because onNext touches the hint view.
        RepositoryProvider.getInstance().getHotSearchLoader().getRandomHotQuote().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Quotation>() {
                    @Override
                    public void onNext(Quotation quotation) {
                        // The hint is only replaced if the name is non-empty and the user has not
                        // typed yet.
                        if (!TextUtils.isEmpty(quotation.name) && !textChanged) {
                            defaultHint = quotation.name;
                            titleBar.getEditText().setHint(quotation.name);
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textChanged = true;
        // The image shows only when the field is empty and the entrance is enabled. For example,
        // typing one character hides it, and deleting that character shows it again.
        titleBar.getImageView().setVisibility((s.length() <= 0 && showStockRecognitionEntrance) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit goes through the debounce, including the text set programmatically in
        // onEditorAction.
        scheduleSearch(s.toString());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts send, next, done and go actions, or a hardware Enter key-down. Any of these
        // returns true, so the editor does not handle it further.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_DOWN)) {

            // An empty submit with a known hint copies the hint into the field and puts the cursor
            // at the end. The TextWatcher then schedules a search for that text. Non-empty text is
            // already being searched through the debounce.
            if (TextUtils.isEmpty(searchEditText.getText().toString()) && !TextUtils.isEmpty(defaultHint)) {
                searchEditText.setText(defaultHint);
                searchEditText.setSelection(defaultHint.length());
                searchEditText.clearFocus();
                hideSoftInput();
            }

            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the index that initArguments restores on recreation.
        outState.putInt("key_page_index", pageIndex);
    }

    @NotNull
    @Override
    public String[] getTabNames() {
        // The SearchConfig methods delegate to the usage's search manager, so the tabs and
        // fragments follow the launch usage.
        return usage.getSearchManager().getTabNames();
    }

    @NotNull
    @Override
    public BaseSearchResultListFragment createResultListFragment() {
        return usage.getSearchManager().createResultListFragment();
    }

    @NotNull
    @Override
    public Fragment getResultFragment(int position) {
        return usage.getSearchManager().getResultFragment(position);
    }

    @NotNull
    @Override
    public HotStockAdapter getHotStockAdapter() {
        return usage.getSearchManager().getHotStockAdapter();
    }

    @NotNull
    @Override
    public IconsBoxAdapter getIconsBoxAdapter() {
        // The same layout is used for every usage, and each call builds a new adapter.
        return new IconsBoxAdapter(R.layout.item_hq_box_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 将已选股票拼成 $名称(市场代码)$ 文本并通过 EventBus 发出
        ArrayList<Stock> chosenStocks = ChosenStockStore.getChosenStocks();
        // Each stock becomes "$name(marketsymbol)$ ". For example, name A, market sh and symbol
        // 600000 give "$A(sh600000)$ ". The text is posted together with the intent's
        // "intent_comments_source" extra.
        if (chosenStocks != null && chosenStocks.size() != 0) {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < chosenStocks.size(); i++) {
                Stock stocks = chosenStocks.get(i);
                text.append('$');
                text.append(stocks.name);
                text.append('(');
                text.append(stocks.market);
                text.append(stocks.symbol);
                text.append(')');
                text.append('$');
                text.append(' ');
            }
            EventBus.getDefault().post(new EmotionPair(text.toString(), getIntent().getStringExtra("intent_comments_source")));
            //清除存储股票
            ChosenStockStore.clearChosenStocks();
        } else {
            // An empty list still posts an event with empty text, so a listener always gets an
            // EmotionPair when this screen closes.
            EventBus.getDefault().post(new EmotionPair("", getIntent().getStringExtra("intent_comments_source")));
        }
        // Stops a debounced search from firing after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSearchResultTabChanged(SearchToken token) {
        // A tab change re-runs the current title-bar text on the result page, so the newly chosen
        // tab gets results for the same keyword.
        showSearchResult(titleBar.getSearchText());
    }

    @Override
    public void onRestart() {
        // The instrumentation begin and end calls wrap each super lifecycle call for tracing.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
}
