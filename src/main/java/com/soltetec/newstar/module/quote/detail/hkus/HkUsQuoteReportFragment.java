/*
 * Shows the paged announcement list for one stock. It uses the same argument keys and click flow
 * as the news list, but a different presenter, adapter and web page. createPresenter restores the
 * stock from the arguments into the field that onItemClick needs before it acts.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import android.os.Bundle;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.adapter.HkUsQuoteReportAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.StockNewsTypeTwoPresenter;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNews;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

/**
 * 港股美股公告
 *
 */
public class HkUsQuoteReportFragment extends BaseLoadMoreFragment {
    /**
     * 标的物
     */
    private Stock stock;

    public static HkUsQuoteReportFragment newInstance(Stock stock) {
        return newInstanceWithScroll(stock, false);
    }

    public static HkUsQuoteReportFragment newInstanceWithScroll(Stock stock, boolean autoDispatchTouchEvent) {
        HkUsQuoteReportFragment fragment = new HkUsQuoteReportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("stock_data", stock);
        bundle.putBoolean("active_scroll", autoDispatchTouchEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(Object o) {
        // Clicks made before createPresenter has run, or on non-news objects, are ignored.
        if (o instanceof HkUsQuoteNews && stock != null) {
            HkUsQuoteNews hkUsQuoteNews = (HkUsQuoteNews) o;
            if (getActivity() != null) {
                getActivity().startActivity(WebViewIntentHelper.hkUsReportIntent(getActivity(), hkUsQuoteNews, stock));
            }
            // Announcements are tracked by their event id rather than a news id, under the
            // announcement source and type labels; the event is sent even when no activity is
            // attached.
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("view_article")
                    .withParam("source", "stockpage_gonggao")
                    .withParam("news_id", hkUsQuoteNews.getEventId())
                    .withParam("title", hkUsQuoteNews.getTitle())
                    .withParam("type", "gonggao")
                    .track();
        }
    }

    @Override
    public LoadMorePresenter createPresenter() {
        // The stock is stored first, so the presenter and later clicks see the same value.
        this.stock = getArguments().getParcelable("stock_data");
        return new StockNewsTypeTwoPresenter(this, stock);
    }

    @Override
    public BaseNewsAdapter createAdapter() {
        return new HkUsQuoteReportAdapter();
    }
}
