/*
 * Lists mixed news and research reports for one stock on top of the same load-more base.
 * createPresenter reads the Stock from the "stock_data" argument and hands it to the presenter,
 * and createAdapter supplies the mixed row adapter. onItemClick opens a tapped item according to
 * its type. Nothing here sets the arguments, so the caller must put the Stock under "stock_data"
 * before the presenter is created.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.adapter.HkUsQuoteMixedAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.StockMixedNewsPresenter;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNews;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

public class HkUsQuoteAllFragment extends BaseLoadMoreFragment {

    private Stock stock;

    @Override
    public void onItemClick(Object object) {
        // Stock stays null until createPresenter runs, so taps before that are ignored.
        if (object instanceof HkUsQuoteNews && stock != null) {
            HkUsQuoteNews quoteNews = (HkUsQuoteNews) object;
            // Title stays empty when the type is neither 1 nor 2 or no activity is attached, and
            // the event below still uses it.
            String title = "";
            // Type 1 opens the news page and reports its title; type 2 opens the report page and
            // reports its event name as the title.
            if (quoteNews.getType() == 1) {
                //新闻类型
                if (getActivity() != null) {
                    title = quoteNews.getTitle();
                    getActivity().startActivity(WebViewIntentHelper.hkUsNewsIntent(getActivity(), quoteNews, stock));
                }
            } else if (quoteNews.getType() == 2) {
                //研报类型
                if (getActivity() != null) {
                    title = quoteNews.getEventName();
                    getActivity().startActivity(WebViewIntentHelper.hkUsReportIntent(getActivity(), quoteNews, stock));
                }
            }
            // Every HkUsQuoteNews tap is tracked, even one that opened nothing, and the event has
            // no publisher fields.
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("view_article")
                    .withParam("source", "stockpage_news")
                    .withParam("news_id", quoteNews.getNews_id())
                    .withParam("title", title)
                    .withParam("type", "zixun")
                    .track();
        }
    }

    @Override
    public LoadMorePresenter createPresenter() {
        stock = getArguments().getParcelable("stock_data");
        return new StockMixedNewsPresenter(this, stock);
    }

    @Override
    public BaseNewsAdapter createAdapter() {
        return new HkUsQuoteMixedAdapter();
    }
}
