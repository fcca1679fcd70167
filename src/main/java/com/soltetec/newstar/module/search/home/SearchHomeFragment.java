/*
 * Drives the search home screen: a three-column hot-quotes grid, a five-column icon grid and a
 * child result-list fragment that lists either stored search history or the user's optional
 * stocks, as the presenter chooses for the host's usage. The host activity must be both a
 * SearchActivity and a SearchConfig, because the usage, both adapters and the result fragment are
 * all read from it by cast. The presenter loads data and calls back through the SearchHomeView
 * methods. Each stock list passes through filterSinaStocks and then markOptionalStocks before it
 * reaches the child fragment. Confirming the clear dialog erases the history store for the current
 * usage and hides the child fragment, which the next non-empty list shows again.
 */
package com.soltetec.newstar.module.search.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.nortevio.ngt.quotation.data.Quotation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorneza.data.Stock;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.databinding.FragmentSearchBinding;
import com.soltetec.newstar.module.home.IconsBoxAdapter;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.search.SearchConfig;
import com.soltetec.newstar.module.search.SearchUsage;
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment;
import com.soltetec.newstar.module.search.result.list.SearchResultStockFragment;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.IconNavigator;
import com.soltetec.newstar.support.utils.StockSearchHistory;
import com.soltetec.newstar.support.widget.CommonAlertDialog;
import com.sina.ggt.httpprovider.data.IconData;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页面，包括历史搜索+结果展示
 */
public class SearchHomeFragment extends NBLazyFragment<SearchHomePresenter2> implements SearchHomeView, View.OnClickListener {

    /**
     * View binding set in onCreateView and nulled in onDestroy; every show method dereferences it.
     */
    private FragmentSearchBinding binding;
    private IconsBoxAdapter iconAdapter;
    private HotStockAdapter hotStockAdapter;
    /**
     * Created by the host's SearchConfig in initViews and placed into fl_stock_history_container
     * there; the other methods only hide or show it.
     */
    private BaseSearchResultListFragment searchResultFragment;

    /**
     * Runs when the clear dialog is confirmed. It hides the clear row and erases the history store
     * matching the usage: research, industry chain and chip distribution each have their own
     * store, and every other usage uses the general one. It then hides the result fragment, so the
     * erased list disappears without a reload.
     */
    private void showResultFragment() {
        binding.rlClearHistory.setVisibility(View.GONE);
        SearchUsage usage = ((SearchActivity)(getActivity())).getUsage();
        if(usage == SearchUsage.RESEARCH_SEARCH){
            StockSearchHistory.clearResearchHistory();
        }else if (usage == SearchUsage.INDUSTRY_CHAIN) {
            StockSearchHistory.clearChainHistory();
        }else if(usage == SearchUsage.CHIP_DISTRIBUTE){
            StockSearchHistory.clearChipHistory();
        }else {
            StockSearchHistory.clearSearchHistory();
        }
        getChildFragmentManager().beginTransaction().hide(searchResultFragment).commit();
    }

    /**
     * 过滤掉新浪数据
     */
    private List<Stock> filterSinaStocks(List<Stock> data) {
        // Filtering applies only when the host is a SearchActivity opened from trading. The result
        // is then a new list without isFromSina stocks, for example three stocks with one from
        // Sina become a two-item list. Otherwise the same list, or null, comes back.
        if (data != null && getActivity() != null && getActivity() instanceof SearchActivity && ((SearchActivity) getActivity()).isFromTrade()) {
            return Lists.newArrayList(Collections2.filter(data, stock -> !stock.isFromSina));
        }
        return data;
    }

    /**
     * 标记自选
     */
    private void markOptionalStocks(List<Stock> data) {
        // Sets isAdd on each stock in place. It starts from equals-based membership in the
        // optional list, then forces true when any optional stock has the same market code. If the
        // optional list is null or empty, existing isAdd flags are left untouched rather than
        // cleared.
        if (data != null && !data.isEmpty()) {
            List<Stock> allStocks = OptionalStockManager.getAllStocks();
            if (allStocks != null && !allStocks.isEmpty()) {
                for (Stock stock : data) {
                    stock.isAdd = allStocks.contains(stock);
                    for (Stock s : allStocks) {
                        if (s.getMarketCode().equals(stock.getMarketCode())) {
                            stock.isAdd = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated, so the subscription lasts until the
        // fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    /**
     * Any Flag event reloads the icons on the main thread, whatever the search usage
     * is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(Flag searchFlag) {
        presenter.loadIcons();
    }

    @Override
    protected SensorsDataHelper.SensorsDataBuilder buildTrackViewScreen() {
        return super.buildTrackViewScreen().withTitle("股票搜索页");
    }

    private void initViews() {
        // The host decides which adapters and which result fragment this screen uses.
        hotStockAdapter = ((SearchConfig)(getActivity())).getHotStockAdapter();
        searchResultFragment = ((SearchConfig)(getActivity())).createResultListFragment();
        GridLayoutManager ms = new GridLayoutManager(getActivity(), 3);
        binding.rcHotSearch.setLayoutManager(ms);
        binding.rcHotSearch.setAdapter(hotStockAdapter);

        // The tag is SearchResultStockFragment's class name, whatever concrete type the host
        // created.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_stock_history_container, searchResultFragment, SearchResultStockFragment.class.getName())
                .commit();
        binding.rlClearHistory.setOnClickListener(this);
        // In chat usage the list holds optional stocks rather than history, so the header is
        // retitled and both clear-history controls are hidden.
        if(((SearchActivity) getActivity()).getUsage() == SearchUsage.CHAT){
            binding.tvChat.setText("我的自选");
            binding.rlClearHistory.setVisibility(View.GONE);
            binding.tvClearSearchHistory.setVisibility(View.GONE);
        }
        iconAdapter = ((SearchConfig)(getActivity())).getIconsBoxAdapter();
        GridLayoutManager iconLayoutManager = new GridLayoutManager(getActivity(), 5);
        binding.rcHotUse.setLayoutManager(iconLayoutManager);
        binding.rcHotUse.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(this::onIconItemClick);
    }

    /**
     * 图标点击事件
     */
    private void onIconItemClick(BaseQuickAdapter adapter, View view, int position){
        // The cast relies on the icon adapter holding IconData items; navigation receives the
        // search page and icon source labels.
        IconData item = (IconData) adapter.getItem(position);
        IconNavigator.handleIconClick(getActivity(), item, "search", "search_icon");
    }

    private void onClearHistoryConfirmed(View view) {
        showResultFragment();
    }

    private void showClearHistoryDialog(Context context) {
        if (context == null) {
            return;
        }

        final CommonAlertDialog dialog = CommonAlertDialog.create(context);
        dialog.setMessageRes(R.string.text_confirm_clear_search_history);
        // Cancel only dismisses the dialog; confirm runs the clearing step in
        // onClearHistoryConfirmed.
        dialog.setLeftButton(context.getString(R.string.cancel), view -> dialog.dismiss());
        dialog.setRightButton(context.getString(R.string.confirm), this::onClearHistoryConfirmed);
        dialog.show();
    }

    /**
     * Hot entries arrive as quotations through showQuotes, so this callback does nothing.
     */
    @Override
    public void showHotStocks(List<Stock> data) {

    }

    @Override
    public void showIcons(List<IconData> list) {
        // A null or empty list hides the whole icon section instead of leaving an empty grid.
        if(list==null||list.size()==0){
            binding.llHotUse.setVisibility(View.GONE);
        }else{
            binding.llHotUse.setVisibility(View.VISIBLE);
            iconAdapter.setNewData(list);
        }
    }

    @Override
    public void showSearchHistoryResult(List<Stock> data) {
        // Filtering runs first, so marking only touches stocks that will be displayed; the
        // reassigned list may be a filtered copy.
        data = filterSinaStocks(data);
        markOptionalStocks(data);
        // Empty history only hides the clear row; the fragment keeps whatever rows it last
        // displayed.
        if(data == null || data.size() == 0){
            binding.rlClearHistory.setVisibility(View.GONE);
        }else{
            binding.rlClearHistory.setVisibility(View.VISIBLE);
            // Clearing history hides the fragment, so a non-empty list shows it again; the isAdded
            // check keeps the transaction off an unattached fragment.
            if(searchResultFragment.isAdded() && searchResultFragment.isHidden()){
                getChildFragmentManager().beginTransaction().show(searchResultFragment).commit();
            }
            searchResultFragment.showSearchResult(data);
            searchResultFragment.setSource("search_jilu");

        }
    }

    @Override
    public void showSearchResult(List<Stock> data) {
        data = filterSinaStocks(data);
        markOptionalStocks(data);
        // Unlike the history path, the fragment is shown again even when the list is empty.
        if(searchResultFragment.isAdded() && searchResultFragment.isHidden()){
            getChildFragmentManager().beginTransaction().show(searchResultFragment).commit();
        }
        searchResultFragment.showResultText(false);
        // With no data the fragment's previous rows stay in place while emptyChoose becomes
        // visible.
        if (data == null || data.size() == 0) {
            binding.rlClearHistory.setVisibility(View.GONE);
            binding.emptyChoose.setVisibility(View.VISIBLE);
        } else {
            binding.emptyChoose.setVisibility(View.GONE);
            binding.rlClearHistory.setVisibility(View.VISIBLE);
            searchResultFragment.showSearchResult(data);
        }
    }

    @Override
    public void showQuotes(List<Quotation> data) {
        // Null or empty quotes hide the hot-search section.
        if(data==null||data.size()==0){
            binding.llHotSearch.setVisibility(View.GONE);
        }else{
            binding.llHotSearch.setVisibility(View.VISIBLE);
            hotStockAdapter.setNewData(data);
        }
    }



    @Override
    public SearchHomePresenter2 createPresenter() {
        // The usage is fixed when the presenter is built, so its choice of loads stays the same
        // for this fragment's lifetime.
        return new SearchHomePresenter2(new SearchHomeModel(), this, ((SearchActivity) getActivity()).getUsage());
    }
    @Override
    public void onClick(View v) {
        // The clear-history row is the only view given this listener, so every click is tracked as
        // a delete-record tap and opens the confirm dialog.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_delete_query_record")
                .track();

        showClearHistoryDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        // EventBus rejects registering the same subscriber twice, so the check lets the view be
        // recreated while the fragment stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


}
