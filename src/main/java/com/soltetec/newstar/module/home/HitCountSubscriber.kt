/*
 * Receives the audio hit-count upload response and ignores it, because onNext is empty.
 */
package com.soltetec.newstar.module.home

import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result

/**
 * 首页音频点击数上报订阅，结果不做处理
 */
class HitCountSubscriber : ResultSubscriber<Result<*>>() {
    override fun onNext(result: Result<*>?) {
    }
}
