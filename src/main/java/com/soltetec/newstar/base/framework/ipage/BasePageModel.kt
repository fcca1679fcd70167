package com.soltetec.newstar.base.framework.ipage

import com.soltetec.newstar.base.framework.ResultHelper
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable

/**
 * 这是一个基类，会自动在Result 上apply {@link ResultHelper#handleResult()}的转换方法
 * 请实现doRequestPage返回result的接口请求逻辑.
 * 并在实现applyTransform方法里返回你的业务转换。
 */
abstract class BasePageModel<R>(private val wrapResult: Boolean) : PageModel<R> {

    override fun loadPage(params: Map<String, @JvmSuppressWildcards Any>): Observable<List<R>> {
        // handleResult runs first, so applyTransform sees plain lists. When wrapResult is
        // false, applyTransform is never called.
        val observable = doRequestPage(params).compose(ResultHelper.handleResult())
        return if (wrapResult) applyTransform(observable) else observable
    }

    abstract fun applyTransform(observable: Observable<List<R>>): Observable<List<R>>//由实现类追加业务转换
    abstract fun doRequestPage(params: Map<String, @JvmSuppressWildcards Any>): Observable<Result<List<R>>>//具体的分页接口请求
}
