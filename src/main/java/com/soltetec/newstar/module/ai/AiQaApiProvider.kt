package com.soltetec.newstar.module.ai

import com.sina.ggt.httpprovider.AiQaApi

/**
 * Hands the AI intro page the shared AI question-and-answer API of AiApiFactory.
 */
object AiQaApiProvider {

    @JvmStatic
    fun getApi(): AiQaApi = AiApiFactory.aiQaApi
}
