/*
 * Supplies a NewLiveApi from LiveApiFactory as a no-argument function, which LiveApiHolder passes
 * to lazy.
 */
package com.soltetec.newstar.liveroom.support

import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.httpprovider.live.NewLiveApi

/**
 * @description: 生成NewLiveApi的实例
 */
object LiveApiProvider : (() -> NewLiveApi){

    override fun invoke(): NewLiveApi {
        return LiveApiFactory.getNewLiveApi()
    }
}
