/*
 * Returns the cached stock list for one market group, wrapped as a ListResult. The key is compared
 * with the HK, US, HS and HJ types in that order, and the first match picks that group's cached
 * list. TextUtils.equals also accepts null, so a null or unknown key reaches the final line and
 * gets the ALL group instead.
 */
package com.soltetec.newstar.module.quote.setting.fragment.model;

import android.text.TextUtils;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockCache;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;

import java.util.List;

import reactive.ListResult;

/**
 * 自选设置-个股展示的model
 */
public class OptionalSettingModel extends ModelHelper {

    public ListResult<List<Stock>> getOptionalStocks(String dataType){
        OptionalStockManager.MarketType hkType = OptionalStockManager.MarketType.HK;
        // Each branch looks up the constant's own key, which equals the argument once the match
        // succeeds.
        if (TextUtils.equals(dataType, hkType.dataType)) {//港股
            return wrapObject(OptionalStockCache.getGroupStocks(hkType.dataType));
        }

        OptionalStockManager.MarketType usType = OptionalStockManager.MarketType.US;
        if (TextUtils.equals(dataType,usType.dataType)) {//美股
            return wrapObject(OptionalStockCache.getGroupStocks(usType.dataType));
        }

        OptionalStockManager.MarketType hsType = OptionalStockManager.MarketType.HS;
        if (TextUtils.equals(dataType,hsType.dataType)) {//沪深
            return wrapObject(OptionalStockCache.getGroupStocks(hsType.dataType));
        }

        OptionalStockManager.MarketType hjType = OptionalStockManager.MarketType.HJ;
        if (TextUtils.equals(dataType,hjType.dataType)) {//黄金
            return wrapObject(OptionalStockCache.getGroupStocks(hjType.dataType));
        }

        // Any key that matches none of the four groups, null included, falls back to the ALL
        // group.
        return wrapObject(OptionalStockCache.getGroupStocks(OptionalStockManager.MarketType.ALL.dataType));
    }
}
