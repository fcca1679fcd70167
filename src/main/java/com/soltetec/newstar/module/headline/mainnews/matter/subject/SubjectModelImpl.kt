/*
 * Implements SubjectModel over HeadLineApi. Each call builds its request parameters and passes the
 * API observable through ResultHelper.handleResult().
 */
package com.soltetec.newstar.module.headline.mainnews.matter.subject

import com.soltetec.newstar.base.framework.ResultHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HeadLineApi
import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.FocusBackInfo
import com.sina.ggt.httpprovider.utils.ParamsCreator
import io.reactivex.Observable

class SubjectModelImpl(private val api: HeadLineApi) : SubjectModel {

    override fun fetchSubjectList(subjectCode: String, pageNo: Int, pageSize: Int): Observable<List<ColumnInfo>> {
        // Page number and size pass straight through from the caller, along with the id from
        // AppInfoUtils.getTimeout().
        val paramPairs = mutableMapOf(
            "subjectCode" to subjectCode,
            "pageNo" to pageNo,
            "pageSize" to pageSize,
            "serverId" to AppInfoUtils.getTimeout()
        )
        return api.fetchSubjectList(paramPairs).compose(ResultHelper.handleResult())
    }

    override fun pushConcern(isConcern: Boolean, code: String): Observable<FocusBackInfo> {
        // The first argument to api.pushConcern picks the call: userConcern to follow and
        // disUserConcern to unfollow. Both receive the same parameters, including the user's
        // token.
        val serverId = if (isConcern) "userConcern" else "disUserConcern"
        val params = ParamsCreator.Builder().withToken(UserHelper.getInstance().token)
                .withServiceId(AppInfoUtils.getTimeout().toString())
                .addParam("appCode", "com.soltetec.uranus")
                .addParam("code", code)
                .addParam("refType", "1")
                .build().createParams()
        return api.pushConcern(serverId, params).compose(ResultHelper.handleResult())
    }
}
