/*
 * Kotlin Function0 that defers a stock diagnosis: invoke passes the captured activity, Stock and
 * stock code to AiDiagnosisNavigator.diagnoseStock, then returns null instead of any result value.
 */
package com.soltetec.newstar.support.utils;

import android.app.Activity;

import com.lorneza.data.Stock;

import kotlin.jvm.functions.Function0;

public final class StockActionTask implements Function0 {
    public final Activity activity;
    public final Stock stock;
    public final String stockCode;

    public StockActionTask(Activity activity, Stock stock, String stockCode) {
        this.activity = activity;
        this.stock = stock;
        this.stockCode = stockCode;
    }

    @Override
    public final Object invoke() {
        AiDiagnosisNavigator.diagnoseStock(this.activity, this.stock, this.stockCode);
        return null;
    }
}
