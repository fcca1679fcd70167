/*
 * Carries a required server id plus nullable giuid and imei strings.
 */
package com.sina.ggt.httpprovider.data.user

data class GInsight(var serverId: String, var giuid: String?, var imei: String?)
