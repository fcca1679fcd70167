/*
 * Lets a paging repository read SinaResult responses: data comes from result.data and success from
 * isSuccess, while other objects give null for both.
 */
package com.soltetec.newstar.module.demo

import com.soltetec.newstar.base.framework.coroutine.PageRepository
import com.sina.ggt.httpprovider.data.SinaResult

class SinaResultAdapter internal constructor() : PageRepository() {
    override fun <T> extractData(o: T?): Any? {
        return (o as? SinaResult<*>)?.result?.data
    }

    override fun <T> extractSuccess(o: T?): Boolean? {
        return (o as? SinaResult<*>)?.isSuccess
    }
}
