/*
 * Backs the emotion keyboard module with the app's key-value storage and a stock search hook.
 * getInt and putInt pass straight through to KvStore under the caller's file name and key.
 * handleCode posts a LiveMarkerModel event and then opens the search screen in chat mode with the
 * code attached.
 */
package com.soltetec.newstar.module.arouter

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.nortevio.ytxemotionkeyboard.routeservice.EmotionKeyboardService
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.module.newlive.model.LiveMarkerModel
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.search.SearchUsage

import org.greenrobot.eventbus.EventBus

/**
 * @Description: 表情键盘需要的服务
 */
@Route(path = "/keyBoard/service/emotionService")
class EmotionKeyboardServiceImpl : EmotionKeyboardService {
    override fun init(context: Context?) {
    }
    override fun getInt(fileName: String, key: String): Int {
        return KvStore.getInt(fileName, key)
    }
    override fun putInt(fileName: String, key: String, value: Int) {
        KvStore.putInt(fileName, key, value)
    }

    /**
     * The context must be an Activity or the cast throws; the search result comes back to that
     * activity's onActivityResult with request code 100.
     */
    override fun handleCode(context: Context, code: String) {
        EventBus.getDefault().post(LiveMarkerModel())
        val intent = SearchActivity.createIntentWithUsage(context, SearchUsage.CHAT)
        intent.putExtra("intent_comments_source", code)
        (context as Activity).startActivityForResult(intent, 100)
    }


}
