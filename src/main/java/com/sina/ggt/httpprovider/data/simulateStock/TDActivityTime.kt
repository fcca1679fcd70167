/*
 * Activity period given by begin and end dates held as strings.
 */
package com.sina.ggt.httpprovider.data.simulateStock

data class TDActivityTime(var beginDate: String, var endDate: String)
