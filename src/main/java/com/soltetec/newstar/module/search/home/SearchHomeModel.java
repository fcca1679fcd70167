/*
 * Supplies search home data. Each history getter wraps a read of StockSearchHistory in an RxJava 1
 * observable that emits the list once and never completes. Hot icons come from IconRepository as
 * an RxJava 2 stream, and hot quotes come from the shared hot-search loader on the Android main
 * thread.
 */
package com.soltetec.newstar.module.search.home;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.soltetec.newstar.base.repository.IconRepository;
import com.soltetec.newstar.app.home.loader.RepositoryProvider;
import com.soltetec.newstar.support.utils.StockSearchHistory;
import com.sina.ggt.httpprovider.data.IconData;

import io.reactivex.Observable;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SearchHomeModel extends ModelHelper {

  private IconRepository api = new IconRepository();

  public rx.Observable<List<Stock>> getIndustryChainStocks() {
    // With no scheduler applied, the read runs on whichever thread subscribes, and a null list is
    // passed on as is.
    return rx.Observable.create(subscriber -> {
      List<Stock> chainHistory = StockSearchHistory.getChainHistory();
      subscriber.onNext(chainHistory);
    });
  }

  public rx.Observable<List<Stock>> getChipDistributeStocks() {
    return rx.Observable.create(subscriber -> {
      List<Stock> chipHistory = StockSearchHistory.getChipHistory();
      subscriber.onNext(chipHistory);
    });
  }

  public Observable<List<IconData>> getHotIcons(){
    // Only the data field of the menu result for this fixed key is kept.
    return api.fetchMenus("hxg_ssym_icon")
            .map(listResult -> listResult.data);
  }

  public rx.Observable<List<Stock>> getResearchSearchStocks() {
    return rx.Observable.create(subscriber -> {
      List<Stock> researchHistory = StockSearchHistory.getResearchHistory();
      subscriber.onNext(researchHistory);
    });
  }

  public rx.Observable<List<Stock>> getDefaultStocks() {
    return rx.Observable.create(subscriber -> {
      List<Stock> searchHistory = StockSearchHistory.getSearchHistory();
      subscriber.onNext(searchHistory);
    });
  }

  public rx.Observable<List<Quotation>> getQuotes() {
    return RepositoryProvider.getInstance().getHotSearchLoader().getHotSearch()
            .observeOn(AndroidSchedulers.mainThread());
  }
}
