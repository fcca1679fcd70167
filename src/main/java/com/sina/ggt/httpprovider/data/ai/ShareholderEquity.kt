package com.sina.ggt.httpprovider.data.ai

/**
 * 港股持仓
 */
class ShareholderEquity {
    /**
     * top1股东
     */
    var top1Holder:String?=null
}
