/*
 * ARouter provider contract that exposes startAiMakeCompliantActivity to callers going through the
 * router.
 */
package com.luck.picture.lib.router

import com.alibaba.android.arouter.facade.template.IProvider

interface PictureSelectorService : IProvider {


        fun startAiMakeCompliantActivity()

}
