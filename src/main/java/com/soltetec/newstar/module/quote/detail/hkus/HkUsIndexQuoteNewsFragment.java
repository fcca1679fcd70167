/*
 * Shows the news list for a stock index on top of the load-more base fragment. createPresenter
 * reads the Stock that newInstance packed into the arguments and picks the market for the
 * presenter. createAdapter supplies the row adapter, and onItemClick opens a tapped StockNews in a
 * web page and logs the click. Build it through newInstance, because createPresenter needs the
 * "stock_data" argument.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import android.os.Bundle;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.adapter.StockNewsAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.HkUsNewsPresenter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.sina.ggt.httpprovider.data.StockNews;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

/**
 * 指数新闻
 */
public class HkUsIndexQuoteNewsFragment extends BaseLoadMoreFragment {

    private Stock stock;

    /**
     * Stores the stock under "stock_data", the same key createPresenter reads back.
     */
    public static HkUsIndexQuoteNewsFragment newInstance(Stock stock) {
        HkUsIndexQuoteNewsFragment fragment = new HkUsIndexQuoteNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("stock_data", stock);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(Object object) {
        // Only StockNews items react; a null stock or a fragment not attached to an activity makes
        // the tap do nothing.
        if (object instanceof StockNews && stock != null && getActivity() != null) {
            StockNews stockNews = (StockNews) object;
            // The page is titled "资讯", and the article's newsType and attribute url decide what it
            // loads.
            startActivity(WebViewIntentHelper.usHkArticleIntent(getActivity(), "资讯", stockNews.newsType, stockNews.attribute.url));

            // The click is tracked only when the news has an author, because the publisher id and
            // name are read from it.
            if (stockNews.author != null) {
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("view_article")
                        .withParam("source", "stockpage_news")
                        .withParam("news_id", stockNews.newsId)
                        .withParam("title", stockNews.title)
                        .withParam("type", "zixun")
                        .withParam("publisher_id", stockNews.author.id)
                        .withParam("publisher_name", stockNews.author.name)
                        .track();
            }
        }

    }

    @Override
    public LoadMorePresenter createPresenter() {
        // Stock is only set here, so onItemClick ignores clicks until the presenter exists. The
        // arguments must hold "stock_data", as newInstance puts it.
        stock = getArguments().getParcelable("stock_data");
        // Any stock not on a US exchange counts as Hong Kong, so a non-US stock gives "hkstock".
        String market = stock.isUsExchange() ? "usstock" : "hkstock";
        return new HkUsNewsPresenter(this, market);
    }

    @Override
    public BaseNewsAdapter createAdapter() {
        return new StockNewsAdapter();
    }
}
