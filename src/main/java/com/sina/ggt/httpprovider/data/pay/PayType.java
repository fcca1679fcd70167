package com.sina.ggt.httpprovider.data.pay;

/**
 * Payment channel of a charge (ChargeCreateParams.Data.channel).
 */
public enum PayType {
    WECHAT
}
