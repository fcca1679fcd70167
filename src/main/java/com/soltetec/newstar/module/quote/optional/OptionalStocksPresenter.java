/*
 * Maps a market data-type string onto its MarketType and returns that market's stock list from
 * OptionalStockManager, wrapped as an Observable by the inherited wrapObject.
 */
package com.soltetec.newstar.module.quote.optional;

import android.text.TextUtils;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;

import java.util.List;

import rx.Observable;
public class OptionalStocksPresenter extends ModelHelper {
    public Observable<List<Stock>> loadStocksByType(String type) {
        // TextUtils.equals compares by content and counts two nulls as equal, so a null or unknown
        // type matches no branch and ends in ALL; HJ is handled here though the pager builds no HJ
        // page.
        if (TextUtils.equals(type, OptionalStockManager.MarketType.HK.dataType)) {
            return wrapObject(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.HK));
        } else if (TextUtils.equals(type, OptionalStockManager.MarketType.US.dataType)) {
            return wrapObject(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.US));
        } else if (TextUtils.equals(type, OptionalStockManager.MarketType.HS.dataType)) {
            return wrapObject(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.HS));
        } else if (TextUtils.equals(type, OptionalStockManager.MarketType.HJ.dataType)) {
            return wrapObject(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.HJ));
        } else {
            return wrapObject(OptionalStockManager.getStocksByType(OptionalStockManager.MarketType.ALL));
        }
    }
}
