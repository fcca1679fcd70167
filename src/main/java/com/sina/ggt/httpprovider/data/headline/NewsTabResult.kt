/*
 * Holds a response code and a replaceable list of tab entries.
 */
package com.sina.ggt.httpprovider.data.headline

data class NewsTabResult(val code:String,var data:List<TabBean>)
