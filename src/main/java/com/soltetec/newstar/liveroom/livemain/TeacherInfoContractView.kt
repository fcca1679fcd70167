/*
 * Contract that TeacherInfoPresenter calls back into; showAuthor may receive null, while
 * showRoomAuthor always gets a non-null author.
 */
package com.soltetec.newstar.liveroom.livemain

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.RecommendAuthor

interface TeacherInfoContractView : BaseView {

    /**
     * @param author 主播
     */
    fun showAuthor(author: RecommendAuthor?)

    /**
     * @param author 主播
     */
    fun showRoomAuthor(author: RecommendAuthor)

}
