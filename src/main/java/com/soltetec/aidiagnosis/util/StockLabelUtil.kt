/*
 * Chooses the small market badge drawable shown before a stock item, based on a Stock's exchange
 * flags, its market code and its market field. The index helpers match a fixed list of US and HK
 * index codes, in both short and long forms and ignoring case. This lets index entries get the US
 * or HK badge even when their exchange flag is not set.
 */
package com.soltetec.aidiagnosis.util

import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.R

object StockLabelUtil {

/**
 * 获取 StockItem 前面小标签的资源id
 */
@JvmStatic fun getStockLabelRes(stock: Stock?): Int {
    // The null assertion throws on a null stock. The checks run in priority order of futures, US,
    // HK, Shanghai and Shenzhen, so a stock matching several flags gets the first badge, and
    // anything unmatched falls back to the US badge.
    return if (stock!!.isFuExchange) {//期货
        R.mipmap.stock_item_label_fu
    } else if (stock.isUsExchange || isUsIndex(stock.marketCode)) {//美股
        R.mipmap.stock_item_label_us
    } else if (stock.isHkExchange || isHkIndex(stock.marketCode)) {//港股
        R.mipmap.stock_item_label_hk
    } else if (isShanghai(stock)) {//上海
        R.mipmap.stock_item_label_sh
    } else if (isShenzhen(stock)) {//深圳
        R.mipmap.stock_item_label_sz
    } else {//兜底
        R.mipmap.stock_item_label_us
    }
}

/**
 * Matches only these exact codes, ignoring case, so any other US index code returns false.
 */
@JvmStatic fun isUsIndex(tag: String): Boolean {
    return tag.equals("usDJI", ignoreCase = true) ||
            tag.equals("USINDEXDJI", ignoreCase = true) ||
            tag.equals("usIXIC", ignoreCase = true) ||
            tag.equals("USINDEXIXIC", ignoreCase = true) ||
            tag.equals("usINX", ignoreCase = true) ||
            tag.equals("USINDEXINX", ignoreCase = true)
}

/**
 * Any HK index code outside this list returns false and may then fall through to the Shanghai or
 * Shenzhen checks.
 */
@JvmStatic fun isHkIndex(tag: String): Boolean {
    return tag.equals("hkHSI", ignoreCase = true) ||
            tag.equals("HKINDEXHSI", ignoreCase = true) ||
            tag.equals("hkHSCEI", ignoreCase = true) ||
            tag.equals("HKINDEXHSCEI", ignoreCase = true) ||
            tag.equals("hkHSCCI", ignoreCase = true) ||
            tag.equals("HKINDEXHSCCI", ignoreCase = true) ||
            tag.equals("HKINDEXHSCE", ignoreCase = true) ||
            tag.equals("HKINDEXHSCC", ignoreCase = true) ||
            tag.equals("HKIDX.HSI", ignoreCase = true) ||
            tag.equals("HKIDX.HSCC", ignoreCase = true) ||
            tag.equals("HKIDX.HSCE", ignoreCase = true);
}

/**
 * Compares the market field and not marketCode, ignoring case.
 */
@JvmStatic fun isShanghai(stock: Stock): Boolean {
    return "SH".equals(stock.market, ignoreCase = true)
}

@JvmStatic fun isShenzhen(stock: Stock): Boolean {
    return "SZ".equals(stock.market, ignoreCase = true)
}

}
