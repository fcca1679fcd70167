/*
 * Lets the picture selector module open the AI complaint screen.
 */
package com.soltetec.newstar.module.arouter

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.router.PictureSelectorService
import com.soltetec.newstar.module.ai.AiMakeComplaintActivity

/**
 * @Description: 图片选择器需要的服务
 */
@Route(path = "/picModule/service/picService")
class PictureSelectorServiceImpl : PictureSelectorService {
    private lateinit var context: Context
    override fun init(context: Context?) {
        // init must receive a non-null context before startAiMakeCompliantActivity runs, or the !!
        // or the lateinit access throws.
        this.context = context!!
    }

    override fun startAiMakeCompliantActivity() {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the start relies on whatever context init stored.
        this.context.startActivity(Intent(context, AiMakeComplaintActivity::class.java))
    }

}
