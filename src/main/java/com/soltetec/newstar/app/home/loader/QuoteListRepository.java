/*
 * Caches stock quotation lists per filter category, keeping each list in an LruCache keyed by
 * category instead of the base class's single field. loadByCategory sets the current category and
 * then runs the base cache flow, so setData, getData2 and requestData all act on that category.
 * Category 0 loads the default list; any other value is read as three filter bits. One
 * lastUpdateTime serves every category, so a fetch for any category restarts the thirty-minute
 * expiry for all of them.
 */
package com.soltetec.newstar.app.home.loader;

import android.util.LruCache;

import com.nortevio.ngt.quotation.data.Quotation;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.HotStock;
import com.sina.ggt.httpprovider.data.Result;

import java.util.ArrayList;
import java.util.List;

import com.soltetec.newstar.provider.framework.NBApiException;
import rx.Observable;
public class QuoteListRepository extends CacheRepository<List<Quotation>> {
    /**
     * Read when a reply is stored, not when the request starts; changing it before a reply arrives
     * files that reply under the new category.
     */
    private int category;
    /**
     * With the default sizeOf each list counts as one unit, so the limit is 1,048,576 entries, not
     * bytes.
     */
    private LruCache<Integer, List<Quotation>> cache = new LruCache<>(1024 * 1024);

    private Observable<List<Quotation>> requestStock50List() {
        return HttpApiFactory.getQuoteListApi().getStock50List()
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        List<Quotation> quotations = new ArrayList<>();
                        for (HotStock hotStock : result.data) {
                            Quotation quotation = new Quotation();
                            // marketCode needs at least two characters: the first two become
                            // market and the rest code; a shorter string throws
                            // StringIndexOutOfBoundsException.
                            quotation.market = hotStock.marketCode.substring(0, 2);
                            quotation.code = hotStock.marketCode.substring(2);
                            quotation.selectPrice = hotStock.selectPrice;
                            quotation.selectDate = hotStock.chooseDate;
                            quotations.add(quotation);
                        }

                        return Observable.just(quotations);
                    } else {
                        return Observable.error(new NBApiException(new Throwable(), new Result()));
                    }
                });
    }

    private Observable<List<Quotation>> requestStockFilterList() {
        // (category | bit) == category holds only when that bit is already set. For category 5
        // (binary 101), standard is 1, profit 0 and health 1, each sent as "1" or "0".
        int standardValue = (category | 0x04) == category ? 1 : 0;
        int profitValue = (category | 0x02) == category ? 1 : 0;
        int healthValue = (category | 0x01) == category ? 1 : 0;
        return HttpApiFactory.getQuoteListApi().getStockFilterList(String.valueOf(standardValue), String.valueOf(profitValue), String.valueOf(healthValue))
                .flatMap(result -> {
                    List<Quotation> quotations = new ArrayList<>();
                    if (result.isSuccess()) {
                        for (HotStock hotStock : result.data) {
                            Quotation quotation = new Quotation();
                            quotation.market = hotStock.marketCode.substring(0, 2);
                            quotation.code = hotStock.marketCode.substring(2);
                            quotation.selectPrice = hotStock.selectPrice;
                            quotation.selectDate = hotStock.chooseDate;
                            quotations.add(quotation);
                        }

                        return Observable.just(quotations);
                    } else {
                        return Observable.error(new NBApiException(new Throwable(), new Result()));
                    }
                });
    }

    @Override
    protected boolean isCacheExpired() {
        return Math.abs(System.currentTimeMillis() - lastUpdateTime) > 30 * 60 * 1000;
    }

    @Override
    protected Observable<List<Quotation>> requestData() {
        // 无筛选条件时请求默认列表
        if (category == 0) {
            return requestStock50List();
        } else {
            return requestStockFilterList();
        }
    }

    @Override
    protected void setData(List<Quotation> data) {
        // Stores the list under the current category, giving one entry per category in place of
        // the base field.
        cache.put(category, data);
    }

    @Override
    protected List<Quotation> getData2() {
        // Null for a category not yet fetched, which makes getOrFetch go to the network.
        return cache.get(category);
    }

    public Observable<List<Quotation>> loadByCategory(int category) {
        // Must be set before getCachedOrFetch, which reads it through getData2 and requestData.
        this.category = category;
        return getCachedOrFetch();
    }
}
