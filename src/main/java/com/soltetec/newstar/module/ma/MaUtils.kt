/*
 * Turns a stored moving-average configuration into chart settings. loadMaSetting reads a
 * MaSettingBean from KvStore, with five default lines as the fallback. getVisibleItems keeps the
 * enabled items with distinct day values, and updateChart sorts them by day and passes their
 * periods, colours and labels to MaIndicator.configure. checkChanged compares a bean with the
 * stored one and reports whether a refresh is needed.
 */
package com.soltetec.newstar.module.ma

import android.graphics.Color
import com.nortevio.stock.chart.indicator.definition.MaIndicator
import com.lorneza.data.Stock
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.utils.StockMarketUtils

/**
 * Scratch list reused by getVisibleItems; it is cleared on each call, and callers receive a
 * separate filtered copy.
 */
private val cachedItems: MutableList<MaSettingItemBean> = mutableListOf()

/**
 * 更新均线设置
 */
fun updateChart(isReset: Boolean, maSettingBean: MaSettingBean, onResult: ((value: Boolean) -> Unit)?) {
    val maSetting = maSettingBean.getVisibleItems()
    // Sorting orders the lines by period, so enabled days 20, 5 and 10 become 5, 10 and 20, which
    // also decides which label gets the MA prefix.
    if (maSetting.size > 1) {
        maSetting.sortBy {
            it.day.toInt()
        }
    }
    val periodCount = maSetting.getPeriods().size
    // With no enabled periods the indicator is configured with empty arrays, and onResult receives
    // true.
    if (periodCount == 0) {
        MaIndicator.configure(intArrayOf(), intArrayOf(), emptyArray(), isReset)
    } else {
        // Each colour is picked by the item's id, so a line keeps its colour after sorting, while
        // periods and labels follow the sorted order.
        MaIndicator.configure(maSetting.getPeriods().toIntArray(), maSetting.getLineColors().toIntArray(), maSetting.getLabels().toTypedArray(), isReset)
    }
    onResult?.invoke(periodCount == 0)
}

/**
 * 加载MA参数设置，持久化存储
 */
fun loadMaSetting(): MaSettingBean {
    // The default configuration is built on every call and passed as the fallback value for the
    // ma_setting key.
    val item = KvStore.getParcelable("kline_ma_setting", "ma_setting", MaSettingBean::class.java,
        createDefaultMaSetting()
    )
    return item
}

/**
 * 创建默认的ma参数配置
 */
fun createDefaultMaSetting(): MaSettingBean {
    val data = MaSettingBean()
    // Ids 1 to 5 match the names 均线1 to 均线5 in MaSettingView.getInt and the colour cases in
    // getLineColors; only periods 5, 10 and 20 start enabled.
    data.data = mutableListOf(
        MaSettingItemBean(1, 5.toString(), "1"),
        MaSettingItemBean(2, 10.toString(), "1"),
        MaSettingItemBean(3, 20.toString(), "1"),
        MaSettingItemBean(4, 60.toString(), "0"),
        MaSettingItemBean(5, 120.toString(), "0")
    )
    return data
}

/**
 * 获取颜色列表
 */
fun MutableList<MaSettingItemBean>.getLineColors(): List<Int> {
    val colors = mutableListOf<Int>()
    forEach {
        // The colour follows id, not position. Unknown ids are skipped, and each colour is
        // added at most once.
        when (it.id) {
            1 -> {
                if (!colors.contains(Color.parseColor("#D800FF"))) colors.add(Color.parseColor("#D800FF"))
            }
            2 -> {
                if (!colors.contains(Color.parseColor("#DCC000"))) colors.add(Color.parseColor("#DCC000"))
            }
            3 -> {
                if (!colors.contains(Color.parseColor("#01B4FF"))) colors.add(Color.parseColor("#01B4FF"))
            }
            4 -> {
                if (!colors.contains(Color.parseColor("#FF345F"))) colors.add(Color.parseColor("#FF345F"))
            }
            5 -> {
                if (!colors.contains(Color.parseColor("#01C781"))) colors.add(Color.parseColor("#01C781"))
            }
        }
    }
    return colors
}

/**
 * 获取开启的均线，按天数去重
 */
fun MaSettingBean.getVisibleItems(): MutableList<MaSettingItemBean> {
    // Items with status "1" are kept, then repeated day strings are dropped keeping the first, so
    // two enabled items both set to 10 give one line.
    cachedItems.clear()
    cachedItems.addAll(data)
    return cachedItems.filter {
        it.status == "1"
    }.toMutableList().distinctBy { it.day }.toMutableList()
}

/**
 * 获取Label的集合
 */
fun MutableList<MaSettingItemBean>.getLabels(): List<String> {
    val labels = mutableListOf<String>()
    // Only the first label carries the MA prefix; days 5, 10 and 20 give MA5, 10 and 20.
    forEachIndexed { index, it ->
        if (index == 0) {
            labels.add("MA" + it.day)
        } else {
            labels.add(it.day)
        }
    }
    return labels
}

/**
 * 获取ma周期.
 */
fun MutableList<MaSettingItemBean>.getPeriods(): List<Int> {
    val itemIdList = mutableListOf<Int>()
    forEach {
        // Empty days are skipped, and each period is added once in list order.
        if (it.day.isNotEmpty() && !itemIdList.contains(it.day.toInt())) {
            itemIdList.add(it.day.toInt())
        }
    }
    return itemIdList
}

/**
 * 检测mA线数据是否改变.
 */
fun MaSettingBean.checkChanged(isRefresh: (Boolean, MaSettingBean) -> Unit) {
    // The stored setting is loaded fresh and handed to the callback in every outcome.
    val now = loadMaSetting()
    data.let {
        // A size difference reports true; otherwise items are compared by position on status and
        // day only.
        if (it.size == now.data.size) {
            var index = 0
            it.forEach { item ->
                if (item.status != now.data[index].status || item.day != now.data[index].day) {
                    isRefresh(true, now)
                    // The labelled return exits checkChanged itself, so the callback fires only
                    // once.
                    return@checkChanged
                }
                index++
            }
            isRefresh(false, now)
        } else {
            isRefresh(true, now)
        }
    }
}

/**
 * 是否支持mA线
 */
fun Stock.isMaSupported(): Boolean {
    // A stock supports MA lines if StockMarketUtils classes it as tradable or as a B share.
    return StockMarketUtils.isTradableStock(this) || StockMarketUtils.isBShare(this)
}
