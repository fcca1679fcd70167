/*
 * Shows the paged news list for one stock on the quote detail page. The factory methods store the
 * stock and a scroll flag in the arguments. createPresenter reads the stock back into a field and
 * builds the news presenter, while createAdapter supplies the row adapter. Clicking a news row
 * opens it in a web view and records an analytics event.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import android.os.Bundle;
import android.view.View;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.adapter.HkUsQuoteNewsAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.StockNewsTypeOnePresenter;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNews;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

/**
 * 港股美股资讯
 *
 */
public class HkUsQuoteNewsFragment extends BaseLoadMoreFragment {

    /**
     * 标的物
     */
    private Stock stock;


    public static HkUsQuoteNewsFragment newInstance(Stock stock) {
        return newInstanceWithScroll(stock, false);
    }

    /**
     * Arguments use the keys "stock_data" and "active_scroll"; only the stock key is read in this
     * class.
     */
    public static HkUsQuoteNewsFragment newInstanceWithScroll(Stock stock, boolean autoDispatchTouchEvent) {
        HkUsQuoteNewsFragment fragment = new HkUsQuoteNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("stock_data", stock);
        bundle.putBoolean("active_scroll", autoDispatchTouchEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(Object o) {
        // Nothing happens until createPresenter has filled the stock field, and clicks on objects
        // of other types are ignored.
        if (o instanceof HkUsQuoteNews && stock != null) {
            HkUsQuoteNews newsBean = (HkUsQuoteNews) o;
            if (getActivity() != null) {
                getActivity().startActivity(WebViewIntentHelper.hkUsNewsIntent(getActivity(), newsBean, stock));
            }
            // The click event is recorded even when the fragment has no activity and no page
            // opens.
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("view_article")
                    .withParam("source", "stockpage_news")
                    .withParam("news_id", newsBean.getNews_id())
                    .withParam("title", newsBean.getTitle())
                    .withParam("type", "zixun")
                    .track();
        }
    }

    @Override
    public LoadMorePresenter createPresenter() {
        stock = getArguments().getParcelable("stock_data");
        LoadMorePresenter presenter = new StockNewsTypeOnePresenter(this, stock);
        return presenter;
    }

    @Override
    public BaseNewsAdapter createAdapter() {
        return new HkUsQuoteNewsAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paging is switched on only after the base view setup has run.
        setLoadMoreEnabled(true);
    }
}
