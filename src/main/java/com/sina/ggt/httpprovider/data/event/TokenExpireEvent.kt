package com.sina.ggt.httpprovider.data.event

/**
 * Description:token过期事件
 */
class TokenExpireEvent
