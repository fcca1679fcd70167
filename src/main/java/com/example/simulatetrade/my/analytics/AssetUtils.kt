/*
 * Stateless helpers for the simulated-trading asset panel. sumPositionValue prices each holding
 * through marketValue2, totalAssets adds available and frozen cash to that market value, and
 * totalProfit subtracts the initial capital from the resulting total. formatAmount renders these
 * values for display, and the object also shows a tip dialog and forwards analytics events.
 */
package com.example.simulatetrade.my.analytics

import android.text.TextUtils
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.example.simulatetrade.R
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import java.math.BigDecimal
import java.text.DecimalFormat

object AssetUtils {

/**
 * 获取总资产，包含可用和冻结的
 */
@JvmStatic fun totalAssets(
    data: HolderData?,
    totalMarketValue: BigDecimal
): BigDecimal {
    // A null or empty field counts as zero, but a non-numeric string makes BigDecimal throw
    // NumberFormatException. Example: market value 1000, availAssert "500.5" and frozenAssert "0"
    // give 1500.5.
    val availAssert = if (!TextUtils.isEmpty(data?.availAssert)) {
        BigDecimal(data?.availAssert)
    } else {
        BigDecimal.ZERO
    }
    val frozenAssert = if (!TextUtils.isEmpty(data?.frozenAssert)) {
        BigDecimal(data?.frozenAssert)
    } else {
        BigDecimal.ZERO
    }
    return totalMarketValue.add(availAssert).add(frozenAssert)
}

/**
 * 计算市值
 */
@JvmStatic fun marketValue2(
    nowPrice: Double?,
    number: String?
): BigDecimal? {
    // An empty or null number returns zero without reading nowPrice; otherwise a null nowPrice
    // makes !! throw. BigDecimal(Double) keeps the double's exact binary value, so a price such as
    // 0.1 becomes a long decimal expansion.
    return if (TextUtils.isEmpty(number)) BigDecimal.ZERO else
        BigDecimal(nowPrice!!).multiply(
            BigDecimal(
                number
            )
        )
}

/**
 * 计算持仓市值
 */
@JvmStatic fun sumPositionValue(data: HolderData?): BigDecimal {
    var total = BigDecimal(0)
    data?.allPosition?.forEach {
        // falls back to the previous close when there is no last price
        val nowPrice = if (it.stock?.dynaQuotation?.lastPrice != null && it.stock?.dynaQuotation?.lastPrice != 0.0) {
            it.stock?.dynaQuotation?.lastPrice
        } else {
            it.stock?.statistics?.preClosePrice
        }
        // A price that is still null becomes 0.0, so that holding adds zero. Example: price 10.5
        // and holdNum "200" add 2100 to the total.
        total = total.add(marketValue2(nowPrice ?: 0.0, it.holdNum))
    }
    return total
}

/**
 * 计算总盈亏
 */
@JvmStatic fun totalProfit(
    data: HolderData?,
    total: BigDecimal
): BigDecimal {
    // Example: a total of 1500.5 and initAssert "1000" give a profit of 500.5; a negative result
    // is a loss.
    val initAssert = if (!TextUtils.isEmpty(data?.initAssert)) {
        BigDecimal(data?.initAssert)
    } else {
        BigDecimal.ZERO
    }
    return total.subtract(initAssert)
}

@JvmStatic fun formatAmount(amount: BigDecimal?): String {
    // Groups thousands and always shows two decimals using the default locale and HALF_EVEN
    // rounding, so 1234567.891 becomes "1,234,567.89". A null amount makes format throw
    // IllegalArgumentException.
    val df = DecimalFormat(",##0.00")
    return df.format(amount)
}

@JvmStatic fun showTipDialog(fa: FragmentActivity?) {
    // A null activity shows no dialog.
    if (fa == null) return
    SimpleDialog(fa).apply {
        setTitleText("温馨提示")
        setGravity(Gravity.LEFT)
        setContent(fa.getString(R.string.my_simulate_tip))
        setRightText("我知道了")
        setLeftText("")
        show()
    }
}


@JvmStatic fun trackEvent(
    eventName: String,
    propertyName: String = "",
    propertyValue: String = ""
) {
    // When the property name is empty, propertyValue is ignored and the event is sent without
    // properties.
    if (propertyName.isNotEmpty()) {
        SensorsBaseEvent.onEvent(eventName, propertyName, propertyValue)
    } else {
        SensorsBaseEvent.onEvent(eventName)
    }
}

}
