package com.soltetec.newstar.module.me.focus

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem
import rx.Observable

interface MyFocusModel : BaseModel {
    /**
     * Returns one page of followed items; refType picks the kind of item.
     */
    fun getMyFocus(pageNum: Int, refType: String, pageSize: Int): Observable<Result<List<MyFocusItemBeanItem>>>
    /**
     * 取消关注
     * @param code String
     * @param refType String
     * @param appCode String
     */
    fun queryRecommendAuthor(code: String, refType: String, appCode: String): Observable<Result<RecommendAuthor>>

    /**
     * 关注
     * @param code String
     * @param refType String
     * @param appCode String
     */
    fun queryAuthorStatus(code: String, refType: String, appCode: String): Observable<Result<RecommendAuthor>>

    /**
     * 更新用户推送状态
     * @param code String
     * @param refType String
     * @param isPushMsg Int
     */
    fun updatePushStatus(code: String, refType: String, isPushMsg: Int): Observable<Result<RecommendAuthor>>

}
