/*
 * Pages through a news feed for one category and reshapes each HkUsStockNews item into the
 * StockNews form that LoadMorePresenter handles. createRequest maps the raw reply into a new
 * Result whose data is always a List<StockNews>, so the base class takes its list branch. That
 * branch then reads the last item's sortTimestamp as the next cursor. Success is judged with
 * isNewSuccess, both inside the mapping and in the base class through useNewSuccessCheck.
 */
package com.soltetec.newstar.module.quote.detail.hkus.alarm;

import com.soltetec.newstar.module.quote.detail.hkus.alarmview.LoadMoreView2;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.HkUsStockNews;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.StockNews;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
public class HkUsNewsPresenter extends LoadMorePresenter{

    private String category;

    public HkUsNewsPresenter(LoadMoreView2 view, String category) {
        super(view);
        this.category = category;
    }

    @Override
    public Observable createRequest() {
        // A timestamp of 0 is sent as null. Otherwise the current cursor is sent: the current time
        // after a reload, or the last item's sortTimestamp after a list page.
        return HttpApiFactory.getNewStockApi().getHkUsNewsList(category, timestamp==0? null:timestamp).map(result -> {
         Result dest = new Result();
         dest.code = result.code;
         dest.message = result.message;
         List<StockNews> newsList = new ArrayList<>();
         // On failure the list stays empty, but code and message are still copied, so the base
         // class sees the failure through isNewSuccess and shows an error.
         if(result.isNewSuccess()){
             List<HkUsStockNews> hkUsStockNewsList = (List<HkUsStockNews>)(List)result.data;
             for(HkUsStockNews hkUsStockNews:hkUsStockNewsList){
                 StockNews stockNews = new StockNews();
                 stockNews.attribute = new StockNews.AttributeBean();
                 stockNews.attribute.imageUrl = hkUsStockNews.p_url;
                 stockNews.title = hkUsStockNews.title;
                 stockNews.attribute.url = hkUsStockNews.url;
                 // The item's order value fills sort, publish and display time. sortTimestamp is
                 // the one the base class reads as the paging cursor.
                 stockNews.sortTimestamp = stockNews.publishTime = stockNews.showTime = hkUsStockNews.order;
                 stockNews.source = hkUsStockNews.source;
                 stockNews.newsId = hkUsStockNews.id;
                 newsList.add(stockNews);
             }
         }

         dest.data = newsList;
         return dest;
        });
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public boolean useNewSuccessCheck() {
        return true;
    }
}
