package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.SearchHotStock;
import com.sina.ggt.httpprovider.data.search.SearchResult;

import java.util.List;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Stock search service: search by keyword, the hot-searched stocks and counting a search hit.
 */
public interface QuoteSearchApi {

    /**
     * type is a comma list of result kinds, e.g. "stock,plate,news".
     */
    @GET("api/1/search")
    Observable<Result<SearchResult>> querySearchResult(@Query("type") String type, @Query("keyword") String keyword,
                                                @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/1/search/hot")
    Observable<Result<List<SearchHotStock>>> getHotStockList();

    /**
     * Counts one search of the stock towards the hot list.
     */
    @GET("api/1/search/hot/add")
    Observable<Result<Object>> addHotSearch(@Query("market") String market, @Query("symbol") String symbol);
}
