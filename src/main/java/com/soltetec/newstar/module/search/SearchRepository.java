/*
 * Wraps three remote search endpoints. Each call subscribes on an IO scheduler and delivers on the
 * Android main thread, so callers can update views directly. The two stock and research queries
 * return RxJava 1 Observables. The industry-chain query returns an RxJava 2 Observable, so its
 * callers must use the matching library.
 */
package com.soltetec.newstar.module.search;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.search.IndustrySearchBean;
import com.sina.ggt.httpprovider.data.search.SearchResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SearchRepository extends ModelHelper {


    /**
     * Sends type.type, the API type string such as "stock,plate,news" for SUMMARY, together with
     * paging values and the user argument.
     */
    public Observable<Result<SearchResult>> queryResearchSearch(SearchType type, String keyword, int page, int pageSize, String user) {
        return HttpApiFactory.getQuoteListApi()
                .queryResearchSearchResult(type.type, keyword, page, pageSize, user)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<Result<SearchResult>> querySearch(SearchType type, String keyword, int page, int pageSize) {
        return HttpApiFactory.getQuoteSearchApi()
                .querySearchResult(type.type, keyword, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * Uses RxJava 2 schedulers, so it cannot be combined with the RxJava 1 results above without
     * conversion.
     */
    public io.reactivex.Observable<Result<IndustrySearchBean>> queryIndustrySearch(String keyword, int page, int pageSize) {
        return HttpApiFactory.getChainApi()
                .getSearchResult(keyword, page, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
