/*
 * Loads the question set from a bundled JSON asset, turns the first question into the opening chat
 * messages, hands out later questions by number, and posts the collected answers as a JSON body.
 * loadQuestions must run before getNextQuestion or getQuestionList can return data, because both
 * read the questionList it fills.
 */
package com.soltetec.newstar.module.dragon.compose.question

import com.nortevio.appframework.BasePresenter
import com.nortevio.chart.model.ChartPoint
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.dragon.compose.question.adapter.item.QuestionHeaderItem
import com.soltetec.newstar.support.utils.FileUtils
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonQuestionBean
import com.sina.ggt.httpprovider.data.dragon.RequestQuestionBean
import okhttp3.MediaType
import okhttp3.RequestBody

class DragonQuestionPresenter(model: DragonQuestionModel, view: DragonQuestionView) :
    BasePresenter<DragonQuestionModel, DragonQuestionView>(model, view) {

    private var questionList: List<DragonQuestionBean>? = null
    private val messageList = mutableListOf<QuestionHeaderItem>()

    /**
     * Serializes any value with Gson and wraps it as an application/json request body.
     */
    private fun toRequestBody(value: Any): RequestBody {
        val json = Gson().toJson(value)
        return RequestBody.create(MediaType.parse("application/json"), json)
    }

    fun submitAnswers(beanList: List<RequestQuestionBean>) {
        val requestBody = toRequestBody(beanList)

        // Only result code 310100 goes to a dialog. Every other non-success result, and any stream
        // error, becomes a toast, with fallback text when the exception has no message.
        addDisposable(model.createDragon(requestBody).subscribeWith(object : ResultSubscriber<Result<Any>>() {
            override fun onNext(result: Result<Any>) {
                if (result.isNewSuccess) {
                    view.onSubmitSuccess()
                } else if (result.code == 310100) { //弹窗提示
                    view.showErrorDialog(result.message)
                } else {  //其他各种错误
                    view.showErrorToast(result.message)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showErrorToast(e.message ?: "未知错误")
            }

        })
        )
    }


    /**
     * Treats number as 1-based: question n sits at index n-1, so index n holds the next question.
     * With five questions, number 3 returns the fourth and number 5 returns null.
     */
    fun getNextQuestion(lastAnsweredQuestion: DragonQuestionBean): DragonQuestionBean? {
        val lastIndex = lastAnsweredQuestion.number
        return if (lastIndex >= questionList!!.size) {
            null
        } else {
            questionList?.get(lastIndex)
        }
    }

    fun getQuestionList() = questionList

    fun loadQuestions() {
        val json = FileUtils.readAssetFile(NBApplication.instance2, "dragon_question.json")
        val type = object : TypeToken<List<DragonQuestionBean>>() {}.type
        questionList = ChartPoint.createGson().fromJson(json, type)
        // A null or empty result shows nothing, which also keeps buildMessages from indexing an
        // empty list.
        questionList?.run {
            if (this.size > 0) {
                view.showQuestions(buildMessages(this))
            }
        }
    }

    /**
     * Returns two fixed intro lines followed by the first question. questions must be non-empty,
     * or questions[0] throws.
     */
    fun buildMessages(questions: List<DragonQuestionBean>): MutableList<QuestionHeaderItem> {
        val list = mutableListOf<QuestionHeaderItem>()
        list.add(
            QuestionHeaderItem(
                "九方擒龙将根据几个简单的问题，了解您对投资偏好的选择，为您筛选一套核心股池。"
            )
        )
        list.add(
            QuestionHeaderItem(
                "那么我们现在开始吧！"
            )
        )
        list.add(QuestionHeaderItem(questions[0]))
        return list

    }

}
