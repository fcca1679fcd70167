package com.sina.ggt.httpprovider.data.e;

/**
 * Payment channel of a charge (ChargeCreateParams.Data.channel).
 */
public enum PayType {
    WECHAT
}
