/*
 * Forwards strategy requests to MultidimensionalApi and moves the results onto the Android main
 * thread, so subscribers can update views directly. List and delete pass their inputs to the api
 * unchanged. Add-or-save first serializes a ChangeStrategy to JSON.
 */
package com.soltetec.newstar.module.multidimensional.my

import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.ioToMain
import com.soltetec.newstar.module.multidimensional.bean.ChangeStrategy
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.UserStrategyData
import com.sina.ggt.httpprovider.multidemensional.MultidimensionalApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import okhttp3.MediaType
import okhttp3.RequestBody

@NBSInstrumented
class StrategyModelImpl(private val api: MultidimensionalApi) : StrategyModel {


    override fun getUserStrategy(page: Int, size: Int): Observable<Result<UserStrategyData>> {
        return api.getUserStrategy(page, size).observeOn(AndroidSchedulers.mainThread())
    }

    override fun deleteStrategy(body: RequestBody): Observable<Result<String>> = api.deleteStrategy(body).observeOn(AndroidSchedulers.mainThread())

    override fun addOrSaveStrategy(strategyId: String, strategyName: String): Observable<Result<String>> {
        val strategy = ChangeStrategy(strategyId, strategyName)
        // Serialization goes through NBSGsonInstrumentation with a new Gson on each call, and the
        // JSON is sent with the application/json media type.
        val strategyContent = NBSGsonInstrumentation.toJson(Gson(), strategy)
        val body = RequestBody.create(MediaType.parse("application/json"), strategyContent)
        // This call uses ioToMain instead of the plain observeOn used by the other two methods.
        return api.addOrSavePloy(body).ioToMain()
    }
}
