package com.sina.ggt.httpprovider.data.ai

import java.util.ArrayList

/**
 * @description 异动返回商晶
 */
class MarketChnageInfo {

    /**
     * alarmContent: 消息内容
     * lastUpDown: 涨跌
     * instrumentName : 股票名
     * instrumentID : 股票code
     * displayKey : 股票meta
     * alarmTime : 时间
     */
    //异动内容
    var  alarmContent :String ? = null
    //异动规则id
    var  ruleId :String ? = null
    //异动类型
    var  ruleType :String ? = null
    //异动子类型
    var  ruleSubType :String ? = null
    //异动子类型name
    var  ruleSubTypeName :String ? = null
   //异动时间
    var  alarmTime :Long ? = 0
   //股票id
    var  instrumentID :String ? = null

    //股票meta
    var  displayKey :String ? = null
    //报价时间
    var  quoteTime :Long ? = 0
    /**
     * Like alarmTime and quoteTime, this starts at 0 rather than null, yet the type still allows
     * null, so callers need to handle both 0 and null.
     */
    var  tradingDay :Long ? = 0
    //舆情评分par
    var  stocks:ArrayList<Stocks> ?= null
    //实时价格
    var  lastPrice :String ? = null
    //涨跌
    var  lastUpDown :String ? = null
    //股票模块
    var  marketID :String ? = null
    var  marketName :String ? = null
    //name
    var  instrumentName :String ? = null

}
