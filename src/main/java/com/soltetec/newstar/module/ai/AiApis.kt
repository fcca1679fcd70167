/*
 * Keeps lazily built HTTP API clients in a companion object, so each one is created once, on first
 * use, under a lock. Only the AI question-answer client is exposed, as aiQaApi; Retrofit builds it
 * for the AI_QA server type.
 */
package com.soltetec.newstar.module.ai

import com.sina.ggt.domain.config.ServerType
import com.sina.ggt.httpprovider.AiQaApi
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.NewStockApi
import com.sina.ggt.httpprovider.QuoteListApi
import com.sina.ggt.httpprovider.RetrofitFactory

class AiApis {

    companion object {

        private val aiQaApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitFactory.createRetrofit(ServerType.AI_QA).create(AiQaApi::class.java)
        }

        private val quoteListApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpApiFactory.getQuoteListApi()
        }

        private val newStockApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpApiFactory.getNewStockApi()
        }

        /**
         * Reads through aiQaApiLazy, so the Retrofit service is built on the first read of this
         * property and not when the class loads.
         */
        val aiQaApi: AiQaApi by aiQaApiLazy
    }

}
