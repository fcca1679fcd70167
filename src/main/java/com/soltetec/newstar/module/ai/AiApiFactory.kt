package com.soltetec.newstar.module.ai

import com.sina.ggt.domain.config.ServerType
import com.sina.ggt.httpprovider.AiQaApi
import com.sina.ggt.httpprovider.RetrofitFactory

/**
 * The AI question-and-answer API (server AI_QA), made once on first use.
 */
object AiApiFactory {

    @JvmStatic
    val aiQaApi: AiQaApi by lazy { RetrofitFactory.createRetrofit(ServerType.AI_QA).create(AiQaApi::class.java) }
}
