/*
 * Callback contract that receives a whole Result, of any data type, in one call.
 */
package com.soltetec.newstar.base.framework

import com.sina.ggt.httpprovider.data.Result

interface ResultCallback {
    fun onResult(result: Result<*>)
}
