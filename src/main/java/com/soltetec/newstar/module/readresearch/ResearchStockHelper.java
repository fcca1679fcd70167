/*
 * Gatekeeper for picking a stock in the research flow. A stock whose market code starts with sh or
 * sz, in any case, is broadcast as a StockSelectEvent and saved to research history, and the call
 * returns true. Any other stock gets a toast and returns false.
 */
package com.soltetec.newstar.module.readresearch;

import android.app.Activity;

import com.lorneza.data.Stock;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.utils.StockSearchHistory;

import org.greenrobot.eventbus.EventBus;

/**
 * 我看研报，选择股票通用类
 */

public class ResearchStockHelper {

    public static boolean selectStock(Activity activity, Stock stock, String source) {
        String marketCode = stock.getMarketCode().toLowerCase();
        if (marketCode.startsWith("sh") || marketCode.startsWith("sz")) {
            EventBus.getDefault().post(new StockSelectEvent(stock, source));
            StockSearchHistory.addResearchHistory(stock);
            return true;
        } else {
            ToastUtils2.showToast("抱歉，暂不支持该股票");
            return false;
        }
    }
}
