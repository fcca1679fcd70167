/*
 * Wraps the calls of AiApiFactory.aiQaApi in one place, with no state of its own, so the methods
 * can be called in any order. Each method returns an RxJava Observable whose results are observed
 * on the Android main thread, so subscribers can update views directly. Only fetchHotQuestions
 * passes the user's token. Only askQuestion builds its own request body instead of passing its
 * arguments through.
 */
package com.soltetec.newstar.module.ai.chat

import com.nortevio.mvp.framework.model.BaseModel
import com.google.gson.Gson
import com.soltetec.newstar.module.ai.AiApiFactory
import com.soltetec.newstar.module.user.UserHelper
import com.sina.ggt.httpprovider.data.ai.AiChatHistory
import com.sina.ggt.httpprovider.data.ai.AiCommonResult
import com.sina.ggt.httpprovider.data.ai.AiInfoResult
import com.sina.ggt.httpprovider.data.ai.AiQuestion
import com.sina.ggt.httpprovider.data.ai.AiResultInfo
import com.sina.ggt.httpprovider.data.ai.AiVoiceQuestion
import com.sina.ggt.httpprovider.data.ai.AutoFillData
import com.sina.ggt.httpprovider.data.ai.HotQuestion
import com.sina.ggt.httpprovider.data.ai.QuestionListResult
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class AiChatRepository : BaseModel {

    fun fetchAiInfo2(): Observable<AiInfoResult> {
        return AiApiFactory.aiQaApi.fetchAiInfo().observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchChatHistory2(): Observable<AiChatHistory> {
        return AiApiFactory.aiQaApi.fetchChatHistory().observeOn(AndroidSchedulers.mainThread())
    }

    fun autoComplete2(message: String): Observable<AiCommonResult<AutoFillData>> {
        return AiApiFactory.aiQaApi.autoComplete(message).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchHotQuestions(): Observable<AiCommonResult<ArrayList<HotQuestion>>> {
        // The token is read each time the method is called, so a change of user applies from the
        // next request on.
        return AiApiFactory.aiQaApi.fetchHotQuestions(UserHelper.getInstance().token).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchQuestionList(): Observable<QuestionListResult> {
        // The fixed arguments 1 and 5 are always sent, whatever the caller wants.
        return AiApiFactory.aiQaApi.fetchQuestionListData(1, 5).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchVoiceQuestions(type: Int): Observable<AiCommonResult<ArrayList<AiVoiceQuestion>>> {
        return AiApiFactory.aiQaApi.getAiVoiceQuestions(type).observeOn(AndroidSchedulers.mainThread())
    }

    fun askQuestion(question: AiQuestion): Observable<AiCommonResult<AiResultInfo>> {
        // The AiQuestion is turned into JSON by a new Gson instance and sent as a UTF-8 JSON body.
        // The server therefore sees the field names exactly as Gson maps them.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(question))
        return AiApiFactory.aiQaApi.sendQuestion(body).observeOn(AndroidSchedulers.mainThread())
    }
}
