/*
 * Drives the AI chat screen: it fetches hot questions, chat history, menu icons, recommended
 * questions, greetings and autocomplete from repositories and pushes the results to AiChatView. A
 * question goes out through sendQuestion, handleAnswerInfo turns its answers into received
 * messages, card-type answers pass through handleMessages, and handleResponse ends the loading
 * state and shows the result. Two indexes are shared across these calls: requestIndex marks the
 * existing message that a re-sent question should update, and loadingIndex marks the bubble that
 * sendWithLoading fills in place. handleResponse resets loadingIndex on every call, but resets
 * requestIndex only when it shows the whole list.
 */
package com.soltetec.newstar.module.ai.chat2

import android.annotation.SuppressLint
import android.content.Context
import com.nortevio.appframework.BasePresenter
import com.nortevio.logutil.Logger
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.R
import com.soltetec.newstar.base.repository.IconRepository
import com.soltetec.newstar.module.ai.AiMainFragment
import com.soltetec.newstar.module.ai.AiResultSubscriber
import com.soltetec.newstar.module.ai.chat.AiChatRepository
import com.soltetec.newstar.module.ai.view.AiChatView
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswer
import com.sina.ggt.httpprovider.data.ai.AiChatHistory
import com.sina.ggt.httpprovider.data.ai.AiCommonResult
import com.sina.ggt.httpprovider.data.ai.AiInfoResult
import com.sina.ggt.httpprovider.data.ai.AiMessageType
import com.sina.ggt.httpprovider.data.ai.AiMessageType.*
import com.sina.ggt.httpprovider.data.ai.AiQuestion
import com.sina.ggt.httpprovider.data.ai.AiResultInfo
import com.sina.ggt.httpprovider.data.ai.AutoFillData
import com.sina.ggt.httpprovider.data.ai.Direct
import com.sina.ggt.httpprovider.data.ai.HotQuestion
import com.sina.ggt.httpprovider.data.ai.QuestionListData
import com.sina.ggt.httpprovider.data.ai.QuestionListResult
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import androidx.lifecycle.Lifecycle
import rx.Subscription

class AiChatPresenter(aiModel: BaseModel, aiMainView: AiChatView) :
    BasePresenter<BaseModel, AiChatView>(aiModel, aiMainView) {

    /**
     * Shadows the constructor's aiModel: inside methods every fetch goes to this AiChatRepository,
     * created on first use, while the constructor argument only reaches the base class.
     */
    private val aiModel by lazy { AiChatRepository() }
    private val apiService by lazy { IconRepository() }

    private var questionSubscription: Subscription? = null
    /**
     * Assigned by loadHotQuestions but only handed to addSubscription when handleMessages runs.
     */
    private var hotQuestionSubscription: Subscription? = null

    // 追问发送状态：-1 空闲，>=0 追问索引
    private var requestIndex: Int = -1
    /**
     * Position of the bubble that sendWithLoading is filling in place; while it is not -1,
     * handleResponse updates that one item instead of showing the whole list.
     */
    private var loadingIndex: Int = -1

    /**
     * Because sendQuestion sets requestIndex first, this is true exactly for a brand-new question;
     * in the error callback it reads whatever value is current at that moment.
     */
    private val isIdle get() = requestIndex == -1

    private fun refreshLoadingAt(message: AIBaseMessage) {
        // Outside sendWithLoading, loadingIndex is -1, so this does nothing.
        if (loadingIndex != -1) view.updateMessage(message, loadingIndex)
    }

    /**
     * Builds a detached copy of the message's identity and display fields, so handleResponse can
     * keep the original while it overwrites the message with error text; message must not be null,
     * because the !! on messageType throws otherwise.
     */
    private fun copyMessage(message: AIBaseMessage?): AIBaseMessage {
        return AIBaseMessage().apply {
            market = message?.market
            ei = message?.symbol
            name = message?.name
            exchange = message?.exchange
            symbol = message?.symbol
            plateCode = message?.plateCode
            plateName = message?.plateName
            code = message?.code
            messageType = message?.messageType!!
            content = message.content
            errorCard = message.errorCard
            direct = message.direct
        }
    }

    private fun clearLoadingIndex() { loadingIndex = -1 }
    private fun clearRequestIndex() { requestIndex = -1 }

    /**
     * 处理响应结果
     * 出错时把当前消息转为错误卡片，再刷新加载气泡
     */
    private fun handleResponse(
        v: AIBaseMessage,
        messagesList: ArrayList<AIBaseMessage>,
        message: AIBaseMessage?,
        error: NBApiException?,
        isFullRefresh: Boolean
    ) {
        // On error the message is rewritten in place: its former state goes into errorCardContext,
        // and it becomes an unknown-type card carrying the error text and the isClickMore flag.
        if (error != null) {
            val messageCopy = copyMessage(message)
            message?.errorCardContext = messageCopy
            message?.messageType = AiMessageType.TYPE_UNKNOWN
            message?.content = error.displayMessage
            message?.errorCard = error.isClickMore
        }

        // With a non-null message and a set loadingIndex, the message replaces the loading bubble
        // at that position.
        message?.let { refreshLoadingAt(it) }

        // With no in-place bubble, v's spinner is hidden, v is confirmed as sent, and the whole
        // list is shown at requestIndex, which is then consumed. Example: sendQuestion with index
        // 4 arrives here as showMessageList(list, 4, false), and requestIndex goes back to -1.
        if (loadingIndex == -1) {
            v.showLoading = false
            view.showMessageSent(v)
            view.showMessageList(messagesList, requestIndex, isFullRefresh)
            clearRequestIndex()
        }
        // Reset on every call, so when handleMessages calls this once per card, only the first
        // call updates the bubble and later calls take the list branch above.
        clearLoadingIndex()
    }

    /**
     * 获取热门问题列表
     */
    fun loadHotQuestions() {
        // Both outcomes end by loading chat history, so the hot-question card, if there is one, is
        // shown before the history request starts.
        hotQuestionSubscription = aiModel.fetchHotQuestions().subscribe(
            object : AiResultSubscriber<AiCommonResult<ArrayList<HotQuestion>>>() {
                override fun onApiError(error: NBApiException?) {
                    super.onApiError(error)
                    loadChatHistory()
                    Logger.errorWithThrowable("exception", error)
                }

                override fun onSuccess(t: AiCommonResult<ArrayList<HotQuestion>>) {
                    // A null data list adds no card, but history is still loaded.
                    t.data?.let {
                        val message = AIBaseMessage().apply {
                            messageType = AiMessageType.TYPE_HOT_QUESTION
                            timestamp = System.currentTimeMillis()
                            aiCardResult(AiCommonResult("1", "", null, it))
                        }
                        view.showNewMessage(message)
                    }
                    loadChatHistory()
                }
            }
        )
    }

    /**
     * 处理答案信息：解析 AI 回复，更新追问加载气泡
     */
    fun handleAnswerInfo(
        info: AiResultInfo?,
        code: String?,
        message: AIBaseMessage,
        isFullRefresh: Boolean
    ) {
        val messagesList = ArrayList<AIBaseMessage>()
        val answerList: List<AiAnswer>? = info?.answer
        val keywordList = info?.recommendKeyword
        // Answers are used only when code is "1" and the list has entries; otherwise messagesList
        // stays empty and handleResponse just ends loading with an empty list.
        if (code == "1" && answerList.isNullOrEmpty().not()) {
            answerList?.forEach {
                val messageType = AiMessageType.getMessageType(it.type)
                AIBaseMessage().let { aiMessage ->
                    aiMessage.direct = Direct.RECEIVE
                    aiMessage.messageType = messageType
                    aiMessage.timestamp = it.timestamp
                    aiMessage.content = it.elements
                    aiMessage.answerReal = it.answerReal
                    aiMessage.answerTitle = it.answerTitle
                    aiMessage.context = it.context
                    aiMessage.recommendKeyword = keywordList
                    aiMessage.questionStr = it.question
                    // Every message shares the same keyword list, answerId and useful flag from
                    // info; info!! holds here because answerList came from info.
                    aiMessage.answerId = info!!.answerId
                    aiMessage.useful = info.useful

                    messagesList.add(aiMessage)
                }
            }

            // Card types go through handleMessages with index -1; other answers need no extra step
            // and are shown at once, with no message to refresh.
            if (AiMessageType.needSendRequestType(messagesList)) {
                handleMessages(messagesList, message, -1, isFullRefresh)
            } else {
                handleResponse(message, messagesList, null, null, isFullRefresh)
            }
        } else {
            handleResponse(message, messagesList, null, null, isFullRefresh)
        }
    }

    fun loadAutoFill(word: String) {
        aiModel.autoComplete2(word).subscribe(object : AiResultSubscriber<AiCommonResult<AutoFillData>>() {
            override fun onSuccess(t: AiCommonResult<AutoFillData>) {
                // Shows suggestions for the typed word; data must be present, since it is
                // unwrapped with !!.
                view.showAutoFill(t.data!!)
            }
        })
    }

    /**
     * 发送追问（带气泡更新）
     * @param message 要发送的消息
     * @param index   要更新的消息位置
     */
    fun sendWithLoading(message: AIBaseMessage, index: Int) {
        // Set first, so that handleResponse, reached through handleMessages, updates this position
        // instead of showing the list.
        loadingIndex = index

        // Placeholder with empty content and a spinner that takes the place of the message at
        // index until the card arrives.
        val loadingMessage = AIBaseMessage().apply {
            content = arrayOf<LinkedHashMap<String, Any>>()
            showLoading = true
            direct = Direct.RECEIVE
            messageType = AiMessageType.TYPE_PLAIN_TEXT
            timestamp = System.currentTimeMillis()
        }

        view.updateMessage(loadingMessage, index)

        // Trace for index 3 and a TYPE_STOCK_DIAGNOSIS message: the placeholder goes to position
        // 3, handleMessages wraps the message's content as a card, and handleResponse puts that
        // message at position 3 and resets loadingIndex to -1. Only the card types listed in
        // handleMessages reach handleResponse.
        handleMessages(arrayListOf(message), loadingMessage, index, false)
    }

    /**
     * 处理新增消息
     */
    fun handleMessages(
        messagesList: ArrayList<AIBaseMessage>,
        v: AIBaseMessage,
        index: Int,
        isFullRefresh: Boolean
    ) {
        messagesList.forEach {
            // Only these card types are wrapped and passed on; any other type is skipped.
            when (it.messageType) {
                TYPE_STOCK_FUNDAMENTAL,
                TYPE_STOCK_FUNDING,
                TYPE_STOCK_SUPPORT,
                TYPE_STOCK_TECHNICAL,
                TYPE_STOCK_PUBLIC_OPINION,
                TYPE_STOCK_FINANCIAL_REPORT,
                TYPE_STOCK_MOVING_AVERAGE,
                TYPE_INDEX_PERFORM,
                TYPE_METASTOCK_TODAY_HOT,
                TYPE_METASTOCK_RECENT_HOT,
                TYPE_METASTOCK_RECENT_OPTIONAL,
                TYPE_METASTOCK_TODAY_OPTIONAL,
                TYPE_QUERYLESS_SHORT_TERM_STOCK,
                TYPE_METAPLATE_WIND_GAP,
                TYPE_METAPLATE_TODAY_INFLOW_MAX,
                TYPE_METAPLATE_TODAY_OUTFLOW_MAX,
                TYPE_QUERYLESS_LIMIT_STOCK_COUNT,
                TYPE_VIOLENT_CHANGE,
                TYPE_QUERYLESS_YESTERDAY_LIMIT_UP_TODAY_PERFORM,
                TYPE_STOCK_DIAGNOSIS,
                TYPE_STOCK_PLATE,
                TYPE_METAPLATE_LEAD_UP,
                TYPE_METAPLATE_LEAD_DOWN,
                TYPE_INDEX_CHANGE,
                TYPE_PLATE_STOCK,
                TYPE_STOCK_DESC,
                TYPE_PLATE_DESC,
                TYPE_METAPLATE_HOT,
                TYPE_PEDIA_DESC-> {
                    // The message's own content becomes its card result under code "1" and "OK",
                    // then handleResponse runs with the full list.
                    it.aiCardResult(AiCommonResult("1", "OK", null, it.content))
                    handleResponse(v, messagesList, it, null, isFullRefresh)
                }
                else -> {
                }
            }
        }

        // Registers the hot-question request with the base presenter once the messages have been
        // handled.
        hotQuestionSubscription?.let {
            addSubscription(it)
        }
    }

    fun showWelcome(context: Context) {
        var welcome = ""
        val resources = context.resources
        val instance = UserHelper.getInstance()
        // Logged-in users get their nickname formatted into the user greeting; everyone else gets
        // the visitor text, and either one is shown as a toast.
        if (instance.isLogin) {
            welcome = String.format(
                resources.getString(R.string.ai_welcome_user),
                instance.user.nickname
            )
        } else {
            welcome = resources.getString(R.string.ai_welcome_visitor)
        }
        view.showToast(welcome)
    }

    fun loadChatHistory() {
        aiModel.fetchChatHistory2().subscribe(
            object : ResultSubscriber<AiChatHistory>() {
                override fun onNext(t: AiChatHistory) {
                    // History is shown only when errorMessage is exactly "OK" and data is present.
                    if (t.errorMessage == "OK" && t.data != null) {
                        view.showChatHistory(t.data!!)
                    }
                }

                // API errors are dropped without any view update.
                override fun onApiError(error: NBApiException?) {}
            }
        )
    }

    @SuppressLint("CheckResult")
    fun loadIcons(aiMainFragment: AiMainFragment) {
        // Bound to the fragment's ON_DESTROY event, so the menu request is disposed together with
        // the fragment.
        apiService.fetchMenus("hxgapp_AI_icon")
            .`as`(
                AutoDispose.autoDisposable<Result<List<IconData>>>(
                    AndroidLifecycleScopeProvider.from(
                        aiMainFragment, Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribeWith(object : com.soltetec.newstar.base.framework.ResultSubscriber<Result<List<IconData>>>() {
                override fun onNext(t: Result<List<IconData>>) {
                    val data = t.data
                    if (data.isNullOrEmpty().not()) {
                        // Keeps at most the first 8 icons: 11 returned items show 8, and null or
                        // empty data shows an empty list.
                        val icons = if (data!!.size > 8) {
                            data.subList(0, 8).toMutableList()
                        } else {
                            data
                        }
                        view.showIcons(icons)
                    } else {
                        view.showIcons(ArrayList())
                    }
                }
            })
    }

    fun loadQuestionList() {
        aiModel.fetchQuestionList().subscribe(
            object : ResultSubscriber<QuestionListResult>() {
                override fun onNext(t: QuestionListResult) {
                    val questionList = t.data?.list
                    if (questionList.isNullOrEmpty().not()) {
                        // Keeps at most 6 recommended questions in the same way; a missing or
                        // empty list shows an empty one.
                        val recommendQuestions = if (questionList!!.size > 6) {
                            questionList.subList(0, 6).toMutableList()
                        } else {
                            questionList
                        }
                        view.showRecommendQuestions(recommendQuestions as ArrayList<QuestionListData.QuestionList>)
                    } else {
                        view.showRecommendQuestions(ArrayList())
                    }
                }
            }
        )
    }

    fun loadGreeting(context: Context) {
        var greetWord = ""
        aiModel.fetchAiInfo2().subscribe(
            object : ResultSubscriber<AiInfoResult>() {
                override fun onNext(t: AiInfoResult) {
                    // Missing data here, or an API error below, both fall back to the local
                    // strings in showWelcome.
                    if (t.data != null) {
                        if (UserHelper.getInstance().isLogin) {
                            greetWord = String.format(t.data.loginUserGreet, UserHelper.getInstance().user.nickname)
                            // A template containing the bracketed nickname marker is handled
                            // separately: its first 6 characters, the length of that marker, are
                            // dropped and the nickname is put in front, so "[用户昵称]你好" becomes the
                            // nickname followed by "你好". This relies on the marker starting the
                            // text.
                            if (t.data.loginUserGreet.contains("[用户昵称]")) {
                                greetWord = UserHelper.getInstance().user.nickname + t.data.loginUserGreet.substring(6, t.data.loginUserGreet.length)
                            }
                        } else {
                            greetWord = t.data.touristGreet
                        }
                        view.showToast(greetWord)
                    } else {
                        showWelcome(context)
                    }
                }

                override fun onApiError(error: NBApiException?) {
                    showWelcome(context)
                }
            }
        )
    }

    /**
     * 发送问题
     * @param index 需要更新的消息位置，-1 表示作为新消息发送
     */
    fun sendQuestion(question: AiQuestion, ctx: Context, index: Int = -1) {
        // Stored before anything else, so that isIdle, handleResponse and the error branch all see
        // this question's target.
        requestIndex = index

        val tempV = AIBaseMessage().apply {
            content = ArrayList<Any>()
            showLoading = true
            direct = Direct.RECEIVE
            messageType = AiMessageType.TYPE_PLAIN_TEXT
            timestamp = System.currentTimeMillis()
        }

        // Only a new question (index -1) shows the sending bubble; a question re-sent at an
        // existing position does not.
        if (isIdle) {
            view.showMessageSending(tempV)
        }

        questionSubscription = aiModel.askQuestion(question).subscribe(
            object : AiResultSubscriber<AiCommonResult<AiResultInfo>>() {
                override fun onSuccess(t: AiCommonResult<AiResultInfo>) {
                    // tempV is the placeholder that handleResponse later marks as no longer
                    // loading.
                    handleAnswerInfo(t.data, t.code, tempV, false)
                }

                override fun onApiError(error: NBApiException?) {
                    super.onApiError(error)
                    if (isIdle) {
                        tempV.showLoading = false
                        view.showMessageSent(tempV)
                    }

                    // With isClickMore, a new question is shown again with the error text through
                    // showQuestion, while a re-sent one just frees requestIndex; other errors go
                    // to showError at index, which is -1 for a new question, and also free
                    // requestIndex.
                    if (error?.isClickMore == true) {
                        if (index == -1) {
                            view.showQuestion(question, error.displayMessage ?: "")
                        } else {
                            clearRequestIndex()
                        }
                    } else {
                        view.showError(index, error?.displayMessage ?: "")
                        clearRequestIndex()
                    }
                }
            }
        )?.also { addSubscription(it) }
    }
}
