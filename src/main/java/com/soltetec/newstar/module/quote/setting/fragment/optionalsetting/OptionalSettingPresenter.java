/*
 * Holds the editable stock list of one watch-list group and redisplays it after every change.
 * loadStocks fetches the group's stocks on an IO thread and, on the main thread, stores the
 * delivered list in the public stocks field. removeStocks and toggleTop then change that same list
 * in place and pass it to view.showStocks, so a load must have delivered before either is called.
 * removeStocks also passes the removed stocks to OptionalStockCache.removeStocksFromGroups.
 */
package com.soltetec.newstar.module.quote.setting.fragment.optionalsetting;

import android.content.Context;

import com.nortevio.appframework.BasePresenter;
import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.optional.StockTopComparator;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockCache;
import com.soltetec.newstar.module.quote.setting.fragment.OptionalSettingFragment;
import com.soltetec.newstar.module.quote.setting.fragment.model.OptionalSettingModel;
import com.soltetec.newstar.provider.framework.ResultSubscriber;

import java.util.Collections;
import java.util.List;

import rx.schedulers.Schedulers;

public class OptionalSettingPresenter extends BasePresenter<OptionalSettingModel, OptionalSettingFragment> {

    private final Context context;
    public List<Stock> stocks;

    public OptionalSettingPresenter(Context context, OptionalSettingModel model, OptionalSettingFragment optionalFragment) {
        super(model, optionalFragment);
        this.context = context;
    }

    public void removeStocks(List<Stock> stocksToRemove) {
        // List.removeAll drops every element that equals any entry of stocksToRemove, so
        // duplicates of one stock all go.
        stocks.removeAll(stocksToRemove);
        OptionalStockCache.removeStocksFromGroups(stocksToRemove);
        view.showStocks(stocks);
    }

    /**
     * Expects stock to be the element at itemPosition, because the flag is flipped on that element
     * but stock itself is what gets reinserted: at index 0 when pinned, at the end when unpinned.
     */
    public void toggleTop(Stock stock, int itemPosition) {
        if (stock.isTop) {
            stocks.get(itemPosition).isTop = false;
            stocks.remove(itemPosition);
            stocks.add(stocks.size(), stock);
        } else {
            stocks.get(itemPosition).isTop = true;
            stocks.remove(itemPosition);
            stocks.add(0, stock);
        }

        // Collections.sort is stable, so StockTopComparator sets the final order and the
        // front-or-end insertion above only decides the order among stocks it ranks equal.
        Collections.sort(stocks, new StockTopComparator());
        view.showStocks(stocks);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadStocks(String groupId) {
        model.getOptionalStocks(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<Stock>>() {
                    @Override
                    public void onNext(List<Stock> stocks) {
                        // Replaces the list reference instead of merging, so a later load for
                        // another group discards any edits held in the old list.
                        OptionalSettingPresenter.this.stocks = stocks;
                        OptionalSettingPresenter.this.view.showStocks(OptionalSettingPresenter.this.stocks);
                    }
                });
    }
}
