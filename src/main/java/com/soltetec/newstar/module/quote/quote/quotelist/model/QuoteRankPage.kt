/*
 * Identifies which ranking or component list a screen shows; lookups go through fromName, which
 * getQuoteRankPage wraps as a static method for Java callers.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.model

enum class QuoteRankPage(key: String) {
  BK_PLATE_COMPONENT("bk_plate_component"), // 板块榜单成分股
  GG_PLATE_COMPONENT("gg_plate_component"), // 沪深指数成分股
  MG_PLATE_COMPONENT("mg_plate_component"), // 美股指数成分股
  MG_ETF_PLATE_COMPONENT("mg_etf_plate_component"), // 美股ETF成分股
  GG_HOT("gg_hot"), // 沪深热门榜单
  GG_ZB("gg_zb"), // 沪深涨跌榜单
  GG_CY("gg_cy"), // 沪深创源榜单
  MG_HOT("mg_hot"), // 美股热门榜单
  MG_ZGG("mg_zgg"), // 美股中概股
  MG_KJG("mg_kjg"), // 美股科技股
  GZ_HZ("gz_hz"), // 港股恒指
  GZ_ETF("gz_etf");  // 港股ETF

  companion object {
    @JvmStatic
    fun getQuoteRankPage(key: String): QuoteRankPage? {
      return fromName(key)
    }

    /**
     * Matches the constant name exactly and case-sensitively: "GG_HOT" gives GG_HOT, while
     * "gg_hot" or unknown text gives null.
     */
    fun fromName(string: String): QuoteRankPage? {
      for (e in values()) {
        if (string == e.name) {
          return e
        }
      }
      return null
    }
  }
}
