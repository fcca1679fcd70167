/*
 * Callbacks the special-topic presenter uses to show loaded topic info, a load failure or a
 * resolved video URL.
 */
package com.soltetec.newstar.module.headline.special

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.SpecialInfo

interface SpecialView : BaseView {

    fun showSpecialInfo(specialInfo: SpecialInfo)

    fun showError()

    fun showVideoUrl(url: String)

}
