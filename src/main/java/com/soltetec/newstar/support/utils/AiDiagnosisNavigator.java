/*
 * Opens the AI stock diagnosis and risk screens and records a click event on the way. Page jumps
 * go through startActivityWithTrack, which logs a NativeAppClick event with the given event name
 * and source, then starts the activity. Stock diagnosis checks that the stock has a market and a
 * symbol. It then passes the work to LoginGuard together with the caller's source.
 */
package com.soltetec.newstar.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorneza.data.Stock;
import com.soltetec.aidiagnosis.module.diagnosis.home.util.DiagnosisEntryHelper;
import com.soltetec.aidiagnosis.util.LoginGuard;
import com.soltetec.newstar.module.godeye.main.GodEyeActivity;
import com.soltetec.newstar.module.me.home.AiDiagnosisActivity;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

/**
 * AI诊股模块跳转工具类
 * 
 * <p>Java调用说明：
 * <pre>{@code
 * // 跳转到AI诊股页面
 * AiDiagnosisNavigator.navigateToAiDiagnosis(context, source);
 * 
 * // AI诊股（在股票详情等页面）
 * AiDiagnosisNavigator.diagnoseStock(activity, stock, source);
 * }</pre>
 */
public class AiDiagnosisNavigator {

    /**
     * 检查AI诊股模块是否可用
     * @return true表示可用
     */
    public static boolean isAiDiagnosisAvailable() {
        // No condition is evaluated, so every call returns true.
        return true;
    }

    /**
     * 跳转到AI诊股页面
     */
    public static void navigateToAiDiagnosis(Context context, String source) {
        // Logged with element content enter_zhengu, with the caller's source under the key source.
        startActivityWithTrack(context, new Intent(context, AiDiagnosisActivity.class),
                "enter_zhengu", "source", source);
    }

    /**
     * AI诊股 — 统一入口。
     * 股票信息缺失时给出提示，否则经 {@link LoginGuard} 后启动诊股。
     */
    public static void diagnoseStock(Activity activity, Stock stock, String source) {
        // A null activity or stock returns silently, with no toast, unlike a missing market or
        // symbol below.
        if (activity == null || stock == null) return;
        // Both fields are needed to identify the stock. TextUtils.isEmpty treats null as empty, so
        // a null or empty value in either one shows the toast and stops.
        if (TextUtils.isEmpty(stock.market) || TextUtils.isEmpty(stock.symbol)) {
            ToastUtils2.showToast("暂未找到对应的股票信息，无法诊股");
            return;
        }
        startStockDiagnosis(activity, stock, source);
    }

    /**
     * AI诊股 — 与 {@link #diagnoseStock(Activity, Stock, String)} 行为相同，sourcePage 未被使用。
     */
    public static void diagnoseStockFromPage(Activity activity, Stock stock, String source, String sourcePage) {
        if (activity == null || stock == null) return;
        if (TextUtils.isEmpty(stock.market) || TextUtils.isEmpty(stock.symbol)) {
            ToastUtils2.showToast("暂未找到对应的股票信息，无法诊股");
            return;
        }
        startStockDiagnosis(activity, stock, source);
    }

    /**
     * 跳转到风险页面
     */
    public static void navigateToRiskPage(Context context, String source) {
        // The intent comes from GodEyeActivity's own factory, and the click is logged as
        // enter_riskpage.
        startActivityWithTrack(context, GodEyeActivity.createIntent(context), "enter_riskpage", "source", source);
    }

    /**
     * 上报点击埋点后启动目标页面；context 为空时只上报埋点。
     */
    public static void startActivityWithTrack(Context context, Intent intent, String event, String key, String value) {
        // Tracking runs first and unconditionally, so the click is recorded even when context is
        // null and no page opens.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(event)
                .withParam(key, value)
                .track();
        if (context == null) return;
        context.startActivity(intent);
    }

    /**
     * 启动一个 AI 诊股命令，由 {@link LoginGuard} 处理登录守卫。
     */
    private static void startStockDiagnosis(Activity activity, Stock stock, String source) {
        // The diagnosis body is handed to LoginGuard.runIfLoggedIn as a callback along with
        // source. The lambda must return a value for that callback type, so it returns null.
        LoginGuard.runIfLoggedIn(activity, source, () -> {
            DiagnosisEntryHelper.checkVipAndOpen(activity, stock, false, source);
            return null;
        });
    }
}
