/*
 * Runs two sample requests through repositories that the host page manages. Each run method logs a
 * start message and hands a suspend action to its repository. The result goes to onSuccess, a
 * failure goes to onError, and onFinal logs the end. Both repositories are created lazily and are
 * reported to the host through getPages.
 */
package com.soltetec.newstar.module.demo

import com.nortevio.logutil.Logger
import com.soltetec.newstar.module.strategy.model.IndexSettingHost
import com.soltetec.newstar.base.framework.coroutine.PageRepository
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.HotExamineStock
import com.sina.ggt.httpprovider.data.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoroutineDemoPresenter : IndexSettingHost() {

    /**
     * Created on first access, from either runDemo1 or getPages.
     */
    private val demo1Task by lazy {
        PageRepository()
    }

    private val demo2Task by lazy {
        SinaResultAdapter()
    }

    fun runDemo1() {
        Logger.debug("********************runDemo1正在同步加载...")
        // The action makes two login calls with a brief switch to the main dispatcher between
        // them, and only the second call's result reaches onSuccess.
        demo1Task.request(
            action = {
                HttpApiFactory.getNewQuoteListApi().login("13800000000")
                withContext(Dispatchers.Main) {
                    //模拟切到主线程
                }
                HttpApiFactory.getNewQuoteListApi().login("").let {
                    Logger.debug("********************runDemo1同步请求成功:${it?.data?.nickname}")
                    it
                }
            },
            onSuccess = { item, _ ->
                val user = item as? User
                user?.let {
                    Logger.debug("********************runDemo1-headUrl:${user.headImage}")
                }
            },
            onError = {
                Logger.debug("********************runDemo1:${it}")
            },
            onFinal = {
                Logger.debug("********************runDemo1同步加载结束")
            })
    }

    fun runDemo2() {
        Logger.debug("********************runDemo2:正在加载...")
        demo2Task.request(
            action = {
                HttpApiFactory.getNewQuoteListApi().login("").let {
                    Logger.debug("********************runDemo2:请求成功")
                    it
                }
            },
            onSuccess = { item, _ ->
                val stocks = item as? List<HotExamineStock>
                stocks?.takeIf { it.isNotEmpty() }?.let {
                    Logger.debug("********************runDemo2-data:${stocks[0].name}")
                }
            },
            onError = {
                Logger.debug("********************runDemo2-error=$it")
            },
            onFinal = {
                Logger.debug("********************runDemo2:加载结束")
            })
    }


    /**
     * Each call builds a new list, but it always holds the same two lazily created instances, so
     * calling this also creates them if they do not exist yet.
     */
    override fun getPages(): MutableList<PageRepository> = mutableListOf(
        demo1Task,
        demo2Task
    )

}
