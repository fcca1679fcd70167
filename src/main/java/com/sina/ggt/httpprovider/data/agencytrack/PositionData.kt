package com.sina.ggt.httpprovider.data.agencytrack

/**
 * Unlike RelocateLogBean, preStorage here is a String while postStorage is a Double. dealTime is
 * the only nullable field and starts as null.
 */
class PositionData{
    /*交易时间*/
    var createTime:Long = 0;
    /*交易成交价格*/
    var localLastPrice:Double = 0.0;
    /*市场*/
    var market:String = "";
    /*改仓前仓位占比*/
    var preStorage:String = "";
    /*改仓后仓位占比*/
    var postStorage:Double = 0.0;
    /*股票代码*/
    var stockCode:String = "";
    /*股票名称*/
    var stockName:String = "";
    /*股票交易时时价*/
    var basePrice:Double = 0.0;
    /*股票成交时间*/
    var dealTime:Long? = null;
    /*交易后该股占总仓位比例*/
    var localTotalPercent:Double = 0.0;
    /*本次交易占仓位总价值比例*/
    var localPercent:Double = 0.0;
    /*股票代码*/
    var stockNum:String = "";
    /* 动因*/
    var selectedReason:String = ""
    /* 跳转栏目code*/
    var columnCode:String = ""
}
