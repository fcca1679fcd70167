/*
 * Wraps a nullable list of QuoteAlarm entries in result, null by default.
 */
package com.sina.ggt.httpprovider.data.ai

import com.sina.ggt.httpprovider.data.QuoteAlarm

class MarketChangeResult {

    var result  :List<QuoteAlarm> ? = null

}
