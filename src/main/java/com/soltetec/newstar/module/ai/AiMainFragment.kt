/*
 * Runs the AI assistant chat screen: it gets questions from the input box, voice input, topic
 * chips, relation chips and bus events, shows them as user bubbles, and sends them with the saved
 * conversation context to AiChatPresenter. The presenter answers through the AiChatView callbacks,
 * which append, insert or replace messages in AiMessageAdapter by index. The greeting callback
 * opens the flow: answers pushed before it arrive are kept back until then, and any preset search
 * text is sent only after it. The flags selectedIndex, keyboardVisible and networkUnavailable tie
 * clicks, keyboard state, the send icon and error toasts together. onViewCreated must run its
 * setup before the presenter loads anything, because every callback reaches lateinit adapters and
 * views.
 */
package com.soltetec.newstar.module.ai

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.support.core.utils.NetworkUtils
import com.soltetec.newstar.support.utils.DeviceIdUtils as PhoneUtil
import com.nortevio.support.core.utils.ScreenUtils
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardVisibility
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardVisibilityListener
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.isGone
import com.soltetec.android.kotlin.ext.isVisible
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.event.EmptyModelFive
import com.soltetec.newstar.app.model.name.EmptyNameModel
import com.soltetec.newstar.app.model.name.NameHolder
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.permission.MicroPermissionDialog
import com.soltetec.newstar.base.utils.GsonUtils
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.ai.adapter.AiAutoCompleteAdapter
import com.soltetec.newstar.module.ai.adapter.AiMessageAdapter
import com.soltetec.newstar.module.ai.adapter.AiQuestionAdapter
import com.soltetec.newstar.module.ai.adapter.AiRelationAdapter
import com.soltetec.newstar.module.ai.animation.FlipAnimation
import com.soltetec.newstar.module.ai.callback.AiMessageCallback
import com.soltetec.newstar.module.ai.chat.AiChatRepository
import com.soltetec.newstar.module.ai.chat2.AiChatPresenter
import com.soltetec.newstar.module.ai.view.AiChatView
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.permission.PermissionDialogController
import com.soltetec.newstar.provider.permission.PermissionHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.TouchLocationRelativeLayout
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiMessageType
import com.sina.ggt.httpprovider.data.ai.AiQuestion
import com.sina.ggt.httpprovider.data.ai.AiResultInfo
import com.sina.ggt.httpprovider.data.ai.AutoFillData
import com.sina.ggt.httpprovider.data.ai.ChatBean
import com.sina.ggt.httpprovider.data.ai.Direct
import com.sina.ggt.httpprovider.data.ai.FillData
import com.sina.ggt.httpprovider.data.ai.QuestionListData
import com.sina.ggt.httpprovider.data.ai.QuestionListData.QuestionList
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper
import kotlinx.android.synthetic.main.fragment_ai_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.startActivity

/**
 * AI助手主页面 fragment
 */
@NBSInstrumented
open class AiMainFragment : NBLazyFragment<AiChatPresenter>(), AiChatView, AiMessageCallback,
    TouchLocationRelativeLayout.TouchLocCallBack, KeyboardVisibilityListener {

    //消息适配器
    private lateinit var chatAdapter: AiMessageAdapter

    //热门话题列表适配器
    private lateinit var questionAdapter: AiQuestionAdapter

    //相关问题列表适配器
    private lateinit var relationAdapter: AiRelationAdapter

    //联想词适配器
    private lateinit var autoCompleteAdapter: AiAutoCompleteAdapter
    /**
     * Conversation context taken from the first message of the latest live answer; history loads
     * clear it. buildQaContext serializes it with Gson into each outgoing AiQuestion.
     */
    private var qaContext: Any? = null

    //dialog
    private lateinit var functionsDialog: AiFunctionsDialogFragment
    /**
     * Created once in initViews and reused for each voice session; showVoiceDialog checks isAdded
     * so a second tap does not show it twice.
     */
    private lateinit var voiceDialog: AiVoiceDialogFragment
    /**
     * Function icons from presenter.loadIcons. This stays null until showIcons runs, and then the
     * functions dialog opens without an icon list.
     */
    private var iconList: List<IconData>? = null
    /**
     * Mirrors soft keyboard state. It is set by onVisibilityChanged, which both the keyboard
     * listener and hideKeyboard/showKeyboard call, and it chooses between the functions icon and
     * the send icon.
     */
    private var keyboardVisible = false
    /**
     * Created lazily by disableViewTemporarily and then reused. onDestroyView cancels it and sets
     * it to null, so the next view gets a new timer.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Also replayed by the hot-question button, and held back by showNewMessage until the welcome
     * has arrived.
     */
    private var lastMessage: AIBaseMessage? = null //AI最后一条回答
    /**
     * Set to the adapter's last index taken before a live answer batch is added.
     */
    private var lastMessageIndex = 0 //最后一条消息的Index
    private lateinit var inputMethodManager: InputMethodManager
    /**
     * Set and cleared by the network bus events. sendFromKeyboard reads it to show a toast once
     * after a send and then clears it.
     */
    private var networkUnavailable = false
    private var requesting = false
    /**
     * Value of the "isOpened" flag read before onCreateView sets it to true, so it is false only
     * on the first open and later opens add a welcome-back bubble.
     */
    private var silveOpened = false
    /**
     * Becomes true in showToast. Until then showNewMessage stores answers without showing them, so
     * no answer appears above the greeting.
     */
    private var welcomeReceived = false
    private val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * Chip position of a question still in flight, or -1 for none. Chip clicks only send while it
     * is -1. It goes back to -1 in showMessageSent or when sendQuestion finds no network, which
     * blocks double sends.
     */
    private var selectedIndex = -1
    /**
     * Preset question from the "search_content" argument. prefillSearchContent sends it
     * automatically once the greeting has arrived.
     */
    private var searchContent = ""

    private var gson = Gson()
    /**
     * Default hot topics from showRecommendQuestions. showMessageList falls back to them when an
     * answer carries no recommendKeyword.
     */
    private var recommendQuestions = arrayListOf<QuestionList>()

    /**
     * Created on first access with the current activity. It is open so a subclass can supply its
     * own controller, and it can be null.
     */
    open val permissionHelper: PermissionDialogController? by lazy { PermissionDialogController(activity) }

    //当输入框的内容1.null 2.全是空格 发送按钮置灰并且不能点击
    private fun isInputValid(): Boolean {
        // Trimming makes whitespace-only input count as empty, so "   " greys out the send icon.
        val content = et_input_comment?.text?.toString()?.trim() ?: ""
        return StringUtils.isNotEmpty(content)
    }

    // 收起键盘
    private fun hideKeyboard() {
        // Calls the listener callback directly so keyboardVisible and the send icon update at
        // once, without waiting for the keyboard event.
        onVisibilityChanged(false)
        inputMethodManager.hideSoftInputFromWindow(et_input_comment.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    //加载数据
    private fun initPresenter() {
        // Guards against a detached fragment, because loadGreeting needs requireContext. The four
        // loads are independent, and each answer comes back through its own AiChatView callback.
        if (context == null) return
        presenter.loadGreeting(requireContext())
        presenter.loadHotQuestions()
        presenter.loadQuestionList()
        presenter.loadIcons(this)
    }

    // 初始化联想词
    private fun initAutoCompleteList() {
        // Tapping a suggestion puts its full text in the box, moves the cursor to the end and
        // clears the list.
        autoCompleteAdapter = AiAutoCompleteAdapter { _, position ->
            val fillData = autoCompleteAdapter.data[position] as FillData
            et_input_comment.setText(fillData.fill)
            et_input_comment.setSelection(et_input_comment.length())
            autoCompleteAdapter.setNewData(null)
            fl_bottom.setVisible()
        }
        rv_question.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv_question.adapter = autoCompleteAdapter

        et_input_comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs on every edit. Non-blank text asks the presenter for suggestions, and blank
            // text clears the list at once. The icon stays on "functions" only while the keyboard
            // is hidden and the box is blank; otherwise it shows the send state.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val question = et_input_comment.text.toString().trim()
                if (!StringUtils.isEmpty(question)) {
                    presenter.loadAutoFill(question)
                } else {//输入为空
                    autoCompleteAdapter.setNewData(null)
                    fl_bottom.setVisible()
                }
                if (!keyboardVisible && StringUtils.isEmpty(question)) {
                    showFunctionsIcon()
                } else {
                    updateSendIcon()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        et_input_comment.setOnClickListener(View.OnClickListener {
            // The click is tracked only when the keyboard is not yet shown, so taps that open the
            // keyboard count and taps inside an open one do not.
            if (!KeyboardVisibility.isKeyboardShown(activity)) {
                SensorsBaseEvent.onEvent("click_input_box")
            }
        })
        // Enter on key-down sends the text. The listener returns false, so the key event also goes
        // on to the default handling.
        et_input_comment.setOnKeyListener { _, _, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                sendFromKeyboard()
            }
            false
        }
    }

    private fun readSearchArguments() {
        val arg = arguments
        arg?.let {
            // The empty-string default keeps searchContent non-null when the argument is missing.
            searchContent = it.getString("search_content", "")
        }
    }

    // 初始化热门话题问题列表
    private fun initQuestionList() {
        questionAdapter = AiQuestionAdapter()
        // The hot-topic chips scroll horizontally. On a click the chip name is sent as a question,
        // unless a request or another chip send is still pending.
        recycler_view_question.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recycler_view_question.adapter = questionAdapter
        questionAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                                          view: View, position: Int) {
                //这次请求还未结束,或者点击了重复的位置 都不发送消息
                if (requesting) {
                    return
                }
                val questionList = adapter.data[position] as QuestionListData.QuestionList
                // The first chip tap records its position, and later taps are ignored until
                // showMessageSent or an offline send resets selectedIndex to -1.
                if (selectedIndex == -1) {
                    selectedIndex = position
                    val name = questionList.name
                    sendQuestion(name)
                    SensorsEventHelper.dialogueConduct(questionList.name, "keyword")
                    // The reported position is 1-based, so the third chip is reported as "3".
                    SensorsEventHelper.clickKeyWord(questionList.name, (position + 1).toString())
                }
            }
        })
    }

    //初始化键盘状态监听
    private fun initKeyboardListener() {
        // Registration is bound to the activity lifecycle, and keyboard changes arrive in
        // onVisibilityChanged.
        KeyboardVisibility.registerWithLifecycle(activity, this)
    }


    private fun prefillSearchContent(){
        if(searchContent.isNullOrEmpty()){
            return
        }
        // Posting with a 500 ms delay lets the view settle first; the text is then set and sent
        // through the normal input path, so the watcher and validation run as for typed text.
        iv_voice_input?.postDelayed(Runnable() {
            et_input_comment.setText(searchContent)
            sendInputText() //默认自动发送第一条
        }, 500)

    }

    // 初始化聊天消息列表
    private fun initChatList() {
        // Returns early with no context; chatAdapter then stays uninitialized, and every later
        // adapter call would fail.
        val activity: Context = this.context?: return
        // 消息展示列表
        chatAdapter = AiMessageAdapter(this, activity)
        chatAdapter.setListener(this)
        recyclerview.adapter = chatAdapter
        recyclerview.layoutManager = LinearLayoutManager(activity)
        // The adapter gets the RecyclerView itself, which it needs for work such as gradual
        // display.
        chatAdapter.recyclerView = recyclerview
    }

    //初始化相关问题列表
    private fun initRelationList() {
        // Relation chips show the follow-up questions from the latest answer and use the same
        // selectedIndex guard as the hot-topic chips.
        relationAdapter = AiRelationAdapter()
        rv_relation.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rv_relation.adapter = relationAdapter
        relationAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                                          view: View, position: Int) {
                //这次请求还未结束,或者点击了重复的位置 都不发送消息
                if (requesting) {
                    return
                }
                // Data is the list of strings built in showMessageList from the
                // TYPE_RECOMMEND_QUESTION message.
                val questionRelation = adapter.data[position] as String
                if (selectedIndex == -1) {
                    selectedIndex = position
                    sendQuestion(questionRelation)
                    SensorsEventHelper.dialogueConduct(questionRelation, "keyword")
                    SensorsEventHelper.clickKeyWord(questionRelation, (position + 1).toString())
                }
            }
        })
    }

    private fun initTitleBar() {
        // Back finishes the host activity, not just this fragment.
        title_bar.setLeftIconAction(View.OnClickListener {
            requireActivity().finish()
            SensorsEventHelper.exitAi()
        })
        title_bar.setRightIconAction (View.OnClickListener {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_robot_center")
                .track()
            requireActivity().startActivity<AiIntroActivity>()
        })
    }

    //初始化view
    private fun initViews() {
        initTitleBar()
        iv_voice_input.setOnClickListener{
            checkVoicePermission()
            SensorsBaseEvent.onEvent("click_voice_Icon")
        }
        // The root layout reports touch coordinates to onTouchLocation so that taps on the upper
        // area hide the keyboard.
        rl_comments.setTouchLocCallBack(this)
        voiceDialog = AiVoiceDialogFragment.create()
        functionsDialog = AiFunctionsDialogFragment.newInstance()
        //消息列表
        initChatList()
        //热门话题列表
        initQuestionList()
        //相关问题列表
        initRelationList()
        initAutoCompleteList()

        // Starts in functions mode. updateSendIcon and showFunctionsIcon swap this listener
        // whenever the input or keyboard state changes.
        iv_send.setOnClickListener{
            showFunctionsDialog()
        }
        // Re-posts the last AI answer, unless the bottom-most visible row is already a
        // hot-question card. Nothing happens when no row is visible. A null lastMessage adds
        // nothing, but the button is still blocked for 2 s.
        tv_hot_question.setOnClickListener{
            //判断有没有标签为1的问题如果有就不响应点击事件，如果没有就响应点击事件
            val layoutManager: LinearLayoutManager = recyclerview.layoutManager as LinearLayoutManager
            val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            if (findLastVisibleItemPosition != -1) {
                val recyclerView: AIBaseMessage = chatAdapter.getMessageAt(findLastVisibleItemPosition)
                if (recyclerView.messageType != AiMessageType.TYPE_HOT_QUESTION) {
                    appendAiMessage(lastMessage)
                    disableViewTemporarily(it)
                }
            }

        }

    }

    /**
     * The button stays unclickable for 2000 ms. A single timer is kept and restarted, and it is
     * bound to the first view it was created with.
     */
    private fun disableViewTemporarily(clickView : View) {
        //修改为不可点击状态
        clickView.isClickable = false
        // 2s后重新可点击
        if (countDownTimer == null) {
            countDownTimer = ClickDelayTimer(clickView, 2000, 1000)
        }
        countDownTimer?.start()

    }

    /**
     * onTick keeps re-disabling the view each second in case something re-enabled it, and onFinish
     * enables it again.
     */
    private class ClickDelayTimer(private val view: View,  millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            view.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {
            view.isClickable = false
        }

    }

    private fun requestAudioPermission() {
        // A custom explanation dialog comes first; its callback starts the system request. A
        // denial falls through to the controller's dialog and its microphone display setting.
        context?.let { MicroPermissionDialog(it){
            PermissionHelper.get(activity)
                .request(*audioPermissions)
                .subscribe(object : ResultSubscriber<Boolean>(){
                override fun onNext(result: Boolean) {
                    if(result) {
                        SensorsBaseEvent.onEvent("agree_voice_authorization")
                        ToastUtils2.showToast("授权成功")
                    }else{
                        SensorsBaseEvent.onEvent("cancel_voice_authorization")
                        permissionHelper?.requestPermissions(audioPermissions,false,false)
                        permissionHelper?.setMicroHidden(false)
                    }
                }
            })
        }.show()
        }
    }

    /**
     * Frees the chip guard so a new hot-topic or relation chip can send.
     */
    private fun resetSelectedIndex() {
        selectedIndex = -1
    }

    private fun sendInputText() {
        // Trims every char up to and including the space, so tabs and newlines also go, then the
        // box is cleared only if the text passes validation.
        val inputText = et_input_comment.text.toString().trim { it <= ' ' }
        if (validateQuestion(inputText)) {
            hideKeyboard()
            sendQuestion(inputText)
            et_input_comment.setText("")
            SensorsBaseEvent.onEvent("click_to_send")
            SensorsEventHelper.dialogueConduct(inputText, "text_input")
        }
    }

    /**
     * The user bubble is added before the network check, so an offline question still appears in
     * the chat, but no request is sent and the chip guard is reset.
     */
    private fun sendQuestion(question: String) {
        if (context == null) return
        appendUserMessage(question, 0L)

        val aiQuestion = AiQuestion(question)
        aiQuestion.question = question
        // While qaContext is still null, Gson writes the JSON literal null; later requests carry
        // the context from the latest answer.
        aiQuestion.context = buildQaContext()
        aiQuestion.platform_id = "com.soltetec.uranus"
        aiQuestion.os = "android"
        aiQuestion.os_version = "2.15.0"
        aiQuestion.device_id = PhoneUtil.getDeviceId(context)
        if (NetworkUtils.isNetworkAvailable(NBApplication.getInstance())) {
            presenter.sendQuestion(aiQuestion, requireContext())
        } else {
            resetSelectedIndex()
        }
    }

    private fun showFunctionsDialog(){
        // Guards against showing the same fragment instance twice on quick taps.
        if (functionsDialog.isAdded){
            return
        }
        iconList?.let {
            functionsDialog.setFunctions(it)
        }
        functionsDialog.show(
            requireActivity().supportFragmentManager,
            "AiFunctionsDialogFragment"
        )

        SensorsBaseEvent.onEvent("expand_more_icon")

    }

    private fun showFunctionsIcon() {
        // Switches the right-hand button to its default icon and points its click at the functions
        // dialog, replacing any send listener.
        iv_send.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.mipmap.ic_ai_home_default) })
        iv_send.setOnClickListener{
            showFunctionsDialog()
        }
    }
    /**
     * Caps the chip strip at six items, e.g. nine recommendations show the first six. Lists of six
     * or fewer are used as given.
     */
    private fun setRecommendQuestions(list: ArrayList<QuestionList>) {
        val questionSelect =
            if (list.size > 6) {
                list.subList(0, 6).toList()
            } else {
                list
            }
        questionAdapter.setNewData(questionSelect)
    }

    /**
     * The icon is grey for blank input and active otherwise. Each call rebinds the click listener,
     * which sends only while input is valid.
     */
    private fun updateSendIcon() {
        iv_send.setImageDrawable(
            context?.let {
                ContextCompat.getDrawable(
                    it,
                    if (isInputValid()) R.mipmap.ic_ai_home_send else R.mipmap.ic_ai_home_send_grey
                )
            }
        )
        iv_send.setOnClickListener{
            if (isInputValid()) {
                sendFromKeyboard()
            }
        }
    }
    private fun showKeyboard() {
        // Sets keyboardVisible first so the watcher and icon logic treat the keyboard as open
        // before the system shows it.
        onVisibilityChanged(true)
        et_input_comment.requestFocus()
        // Puts the cursor after the last character so text set from a tapped bubble can be
        // extended.
        et_input_comment.setSelection(et_input_comment.text.toString().length)
        inputMethodManager.showSoftInput(et_input_comment, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun buildQaContext(): String {
        return gson.toJson(qaContext)
    }

    /**
     * History entries go to the top at their original createTime, and the list still scrolls to
     * the newest row at the bottom.
     */
    private fun addHistoryMessage(question: String, createTime: Long) {
        val historyMessage = buildUserMessage(createTime, question)
        chatAdapter.insertMessageAt(0, historyMessage)
        recyclerview.apply {
            scrollToPosition(chatAdapter.messages.size - 1)
        }
    }

    /**
     * A null message is ignored, which is what the hot-question button relies on when no answer
     * has arrived yet.
     */
    private fun appendAiMessage(itemData: AIBaseMessage?) {
        itemData?.run {
            chatAdapter.addMessage(itemData)
            recyclerview.apply {
                scrollToPosition(chatAdapter.messages.size - 1)
            }
        }
    }


    /**
     * createTime 0 makes buildUserMessage stamp the current time.
     */
    private fun appendUserMessage(question: String, createTime: Long) {
        val chatMessage = buildUserMessage(createTime, question)
        chatAdapter.addMessage(chatMessage)
        recyclerview.apply {
            scrollToPosition(chatAdapter.messages.size - 1)
        }
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }
    //构建用户发给AI的消息（包含用户输入、历史消息）
    private fun buildUserMessage(createTime: Long, question: String): AIBaseMessage {
        // The network state is read at build time and stored on the message, so the bubble knows
        // whether the device was online when it was sent.
        val netStatusBeforeSend = NetworkUtils.isNetworkAvailable(context)
        val baseMessage = AIBaseMessage()
        baseMessage.direct = Direct.SEND
        baseMessage.messageType = AiMessageType.TYPE_SEND_TEXT
        // Only a positive createTime is kept; 0 or negative values fall back to now, e.g. history
        // at 1700000 stays and a live send with 0 gets the clock.
        if (createTime > 0) {
            baseMessage.timestamp = createTime
        } else {
            baseMessage.timestamp = System.currentTimeMillis()
        }
        baseMessage.content = question
        baseMessage.netStatusBeforeSend = netStatusBeforeSend
        return baseMessage
    }

    //验证问题内容合法性
    private fun validateQuestion(question: String): Boolean {
        // Only blank input is refused; the trimmed text reaching here is otherwise sent as is.
        if (StringUtils.isEmpty(question)) {
            ToastUtils2.showToast("问题不能为空")
            return false
        }
        return true
    }


    //语音权限检查
    private fun checkVoicePermission() {
        // Below Marshmallow this does nothing, so the voice dialog opens only after a runtime
        // permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionHelper.get(activity).hasPermission(Manifest.permission.RECORD_AUDIO)) {
                showVoiceDialog()
            } else {
                requestAudioPermission()
            }
        }
    }

    private fun sendFromKeyboard() {
        sendInputText()
        // networkUnavailable is set by the disconnect event, so the warning shows once after this
        // send and is cleared until the next disconnect.
        if (networkUnavailable) {
            ToastUtils2.showToast("网络不给力，请检查你的网络")
            networkUnavailable = false
        }
    }
    //触摸空白位置收回键盘
    override fun onTouchLocation(x: Float, y: Float) {

        // The limit is a 16:9 area measured from the screen width, e.g. width 1080 gives 1080.1 /
        // 16 * 9 ≈ 607.6 px. A touch at y = 500 hides the keyboard, and one at y = 700 does not.
        if (y < (ScreenUtils.getScreenWidth(requireContext()) + 0.1f) / 16 * 9) {
            hideKeyboard()
        }
    }

    override fun createPresenter(): AiChatPresenter {
        // The presenter gets this fragment as its view, so every load result comes back through
        // the AiChatView overrides below.
        return AiChatPresenter(
            AiChatRepository(),
            this
        )
    }

    /**
     * Adds a retryable error row. The failed AiQuestion is stored in errorInfoContext, and
     * onMessage resends it at this row's position when tapped.
     */
    override fun showQuestion(question: AiQuestion, errorMsg: String) {
        val message = AIBaseMessage()
        message.messageType = AiMessageType.TYPE_UNKNOWN
        message.content = errorMsg
        message.errorInfo = true
        message.errorInfoContext = question
        message.timestamp = System.currentTimeMillis()
        chatAdapter.addMessage(message)
    }

    /**
     * insertIndex -1 appends the error; any other value replaces the placeholder row at that
     * index, e.g. a loading row at 5 becomes the error.
     */
    override fun showError(insertIndex: Int, errorMsg: String) {
        val message = AIBaseMessage()
        message.messageType = AiMessageType.TYPE_UNKNOWN
        message.content = errorMsg
        message.timestamp = System.currentTimeMillis()
        if (insertIndex == -1) {
            chatAdapter.addMessage(message)
        } else {
            chatAdapter.replaceMessageAt(insertIndex, message)
        }
    }

    override fun showMessageList(
        messages: ArrayList<AIBaseMessage>?,
        insertIndex: Int,
        isHistory: Boolean
    ) {

        // A positioned result only swaps rows in place and returns early, so context, relation
        // chips and recommended keywords are left unchanged.
        if (insertIndex != -1 ) {
            messages?.run {
                chatAdapter.replaceMessagesAt(insertIndex, messages)
            }
            return
        }

        if(messages!=null && messages.size > 0){
            // Taken before the new rows are added, so with 4 rows on screen it becomes 3.
            lastMessageIndex = chatAdapter.itemCount - 1
            // History batches clear the context, and live answers take it from their first message
            // for the next question.
            qaContext = if (isHistory) "" else messages[0].context
        }

        var relation_questions :AIBaseMessage? = null
        messages?.run {
            if (isHistory) {
                // History batches go to the top in one block, with no filtering and no chip
                // updates.
                chatAdapter.insertMessagesAt(0, messages)
            } else {
                val messageShow : MutableList<AIBaseMessage>  = ArrayList()
                for(message :AIBaseMessage in messages ){
                    when (message.messageType) {
                        AiMessageType.TYPE_PLAIN_TEXT ->{
                            // A plain-text message is shown as soon as one AiAnswerData element
                            // lacks the phrase "猜你还想问". If every element has it, or the content is
                            // not a list, the message is dropped.
                            if(message.content is List<*>){
                                for(ansData :Any? in message.content as List<*>){
                                    if(ansData is AiAnswerData){
                                        if(ansData.text != null && ansData.text!!.contains("猜你还想问")){
                                            continue
                                        }
                                        messageShow.add(message)
                                        break
                                    }
                                }
                            }
                        }
                        AiMessageType.TYPE_RECOMMEND_QUESTION ->{
                            // Recommended-question messages are never shown as rows; the last one
                            // in the batch feeds the relation chips.
                            relation_questions = message
                        }
                        else -> {
                            messageShow.add(message)
                        }
                    }
                }
                // The filtered messages are handed over together, and the adapter shows them one
                // after another.
                chatAdapter.displayMessagesGradually(messageShow)
                //为了相关问题单独维护了一个列表 所以显示相关问题列表的时候需要把相关问题当做最后一条消息 添加到相关问题列表中
                val relationLists = ArrayList<String>()
                // Only AiAnswerData entries add their question, so other element types are
                // skipped.
                if(relation_questions != null && relation_questions!!.content is List<*>){
                    for(info : Any? in relation_questions!!.content as List<*>){
                        if(info is AiAnswerData){
                            relationLists.add(info.question)
                        }
                    }
                }
                relationAdapter.setNewData(relationLists)
                // The hot/relation panels change only while the bottom area is visible. A
                // non-empty relation list flips to it from hot topics; an empty one forces hot
                // topics back.
                if (fl_bottom.isVisible()){
                    if(!relationLists.isEmpty()){//如果相关问题列表不为空显示相关问题列表
                        if(ll_hot_question.isVisible() &&ll_relation.isGone()){//热门话题展示且相关问题列表隐藏的时候
                            FlipAnimation.flip(ll_hot_question,ll_relation)
                        }
                    }else{
                        ll_hot_question.setVisible()
                        ll_relation.setGone()
                    }
                }
            }

        }
        // The first message's recommendKeyword replaces the chips when present; otherwise the
        // saved default topics come back, and setRecommendQuestions caps either list at six.
        if(messages.isNullOrEmpty() || messages[0] == null || messages[0]?.recommendKeyword == null) {//没有推荐关键词时显示默认热门问题
            setRecommendQuestions(recommendQuestions)
        }else{
            setRecommendQuestions(messages[0]?.recommendKeyword as ArrayList<QuestionList>)
        }
    }

    override fun showAutoFill(data: AutoFillData) {
        // The reply can come after the box was cleared, so an empty box clears the list instead of
        // showing old suggestions.
        if (StringUtils.isEmpty(et_input_comment.text)) {
            autoCompleteAdapter.setNewData(null)
            fl_bottom.setVisible()
        } else {
            val fillList = data.autocomplete
            // The adapter gets the typed keyword along with the suggestions, which it can use when
            // drawing the rows.
            autoCompleteAdapter.updateKeyWord(data.message)
            autoCompleteAdapter.setNewData(fillList)
            fl_bottom.setVisible()
        }
    }



    /**
     * Always keeps the latest answer for the hot-question button, but shows it only after the
     * greeting, which showToast replays.
     */
    override fun showNewMessage(message: AIBaseMessage) {
        lastMessage = message
        if(welcomeReceived){
            appendAiMessage(message)
        }
    }

    override fun showRecommendQuestions(data: ArrayList<QuestionList>) {
        // Saved even when empty, so the showMessageList fallback matches the latest server list;
        // the adapter changes only for non-empty data.
        recommendQuestions = data
        if (data.size > 0) {
            questionAdapter.setNewData(data)
        }
    }

    fun showVoiceDialog() {
        if (voiceDialog.isAdded) return
        // Recognized speech goes into the box without being sent, so the watcher updates
        // suggestions and the icon, and the user sends it.
        voiceDialog.voiceTextClickListener = {
            et_input_comment.setText(it)
        }

        voiceDialog.show(requireActivity().supportFragmentManager, "AiVoiceDialogFragment")
    }

    /**
     * A sent-side marker row added before the greeting on repeat opens. It records the network
     * state like a user bubble.
     */
    fun sendWelcomeBackMessage() {
        val netStatusBeforeSend = NetworkUtils.isNetworkAvailable(context)
        val message = AIBaseMessage()
        message.direct = Direct.SEND
        message.messageType = AiMessageType.TYPE_WELCOME_COME_BACK
        message.timestamp = System.currentTimeMillis()
        message.content = ""
        message.netStatusBeforeSend =  netStatusBeforeSend
        chatAdapter.addMessage(message)
    }

    override fun showIcons(data: List<IconData>) {
        iconList = data
    }

    /**
     * The presenter supplies the row index, usually a loading placeholder it created earlier.
     */
    override fun updateMessage(message: AIBaseMessage, insertCardIndex: Int) {
        chatAdapter.replaceMessageAt(insertCardIndex, message)
    }

    /**
     * Tapping a user bubble loads its text back into the box for editing. A tapped error row with
     * errorInfo resends its stored question at the same position. One with errorCard reloads its
     * card through sendWithLoading.
     */
    override fun onMessage(messageBase: AIBaseMessage, position: Int) {
        if (messageBase.direct  == Direct.SEND) {
            et_input_comment.setText(messageBase.content as String? ?: "")
            showKeyboard()
        } else if (messageBase.messageType  == AiMessageType.TYPE_UNKNOWN && messageBase.direct  == Direct.RECEIVE && messageBase.errorInfo) {
            //重试
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_retry")
                .track()
            val errorInfoContext = messageBase.errorInfoContext
            // The !! assumes every errorInfo row was built by showQuestion, which always sets the
            // context.
            presenter.sendQuestion(errorInfoContext!!, requireContext(), position)
        } else if (messageBase.messageType  == AiMessageType.TYPE_UNKNOWN && messageBase.direct  == Direct.RECEIVE && messageBase.errorCard) {
            val errorCardContext = messageBase.errorCardContext
            presenter.sendWithLoading(errorCardContext!!, position)
        }

    }

    override fun showMessageSending(message: AIBaseMessage) {
        // The index is taken before adding, so the placeholder's loadingPostion equals its row,
        // e.g. 7 rows gives position 7.
        val position = chatAdapter.messages.size
        message.loadingPostion = position
        chatAdapter.messages.add(message)
        recyclerview.scrollToPosition(position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,"com.soltetec.newstar.module.ai.AiMainFragment",container)
        //记录是否已打开过
        silveOpened = KvStore.getBooleanOrDefault("com.nortevio.silve", "isOpened", false)
        if(!silveOpened){
            KvStore.putBoolean("com.nortevio.silve", "isOpened", true)
        }
        val view =  inflater.inflate(R.layout.fragment_ai_main, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,"com.soltetec.newstar.module.ai.AiMainFragment")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registration in onViewCreated, so events stop reaching a destroyed view.
        EventBus.getDefault().unregister(this)
        cancelCountDown()
        countDownTimer = null
        // Stops the adapter's pending gradual-display work for the old view.
        chatAdapter.cancelDisposable()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnectEvent(event: EmptyModelThree) {
        networkUnavailable = false
        ToastUtils2.showToast("网络连接上了")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkDisConnectEvent(event: EmptyModelFive) {
        networkUnavailable = true
        ToastUtils2.showToast("网络不给力，请检查你的网络")
    }


    @Subscribe
    fun notifyItemEvent(event: EmptyNameModel){

    }

    @Subscribe
    fun onQuestionEvent(event: NameHolder){
        sendQuestion(event.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers for bus events, then reads arguments before initViews and builds views before
        // initPresenter, because presenter callbacks touch the adapters.
        EventBus.getDefault().register(this)
        inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        readSearchArguments()
        initViews()
        initPresenter()
        initKeyboardListener()

    }

    /**
     * Keyboard listener callback, also called directly by hide/showKeyboard. The functions icon
     * shows only when the keyboard is closed and the box is blank.
     */
    override fun onVisibilityChanged(isOpen: Boolean) {
        keyboardVisible = isOpen
        val question = et_input_comment.text.toString().trim()
        if (!isOpen && StringUtils.isEmpty(question)) {
            showFunctionsIcon()
        } else {
            updateSendIcon()
        }
    }
    /**
     * One shared loading RECEIVE message collects every parsed answer through handleAnswerInfo
     * with history mode on. Each chat's question is then inserted at the top, so the last chat's
     * question ends up first.
     */
    override fun showChatHistory(chatList: List<ChatBean>) {
        val message = AIBaseMessage()
        message.content = ArrayList<Any>()
        message.showLoading = true
        message.direct =  Direct.RECEIVE
        message.messageType = AiMessageType.TYPE_PLAIN_TEXT
        message.timestamp = System.currentTimeMillis()

        for (chat in chatList) {
            // The stored answer is JSON parsed into AiResultInfo, and the useful and answerId
            // values from the chat record are copied onto it.
            val info = GsonUtils.fromJson(chat.answer, AiResultInfo::class.java) as AiResultInfo
            info.useful = chat.useful
            info.answerId = chat.answerId
            presenter.handleAnswerInfo(info,"1" ,message, true)
            addHistoryMessage(chat.title, chat.createTime)
        }
    }

    override fun onStateChanged(isRobot: Boolean) {
    }

    /**
     * Greeting callback. It marks the welcome as received and adds the welcome-back row on repeat
     * opens, then the greeting, then any held answer, and only then sends the preset search text.
     */
    override fun showToast(welcome: String) {
        welcomeReceived = true
        if (silveOpened) {
            sendWelcomeBackMessage()
        }
        val message = AIBaseMessage()
        message.direct = Direct.RECEIVE
        message.messageType = AiMessageType.TYPE_TEXT
        message.timestamp = System.currentTimeMillis()
        message.content = welcome
        message.aiCardType = 0
        chatAdapter.addMessage(message)
        lastMessage?.let {
            showNewMessage(it)
        }
        prefillSearchContent()
    }

    /**
     * The loading placeholder is removed and the chip guard freed once the presenter reports the
     * send done.
     */
    override fun showMessageSent(message: AIBaseMessage) {
        chatAdapter.removeMessage(message)
        resetSelectedIndex()
    }

    companion object Factory {
        /**
         * Built by reflection and given the preset question under "search_content", which
         * readSearchArguments reads.
         */
        fun newInstance(shapeName : String): AiMainFragment = AiMainFragment::class.java.newInstance().apply {
            arguments = bundleOf("search_content" to shapeName)
        }

    }


    fun onPlaceholder() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing session calls wrap each lifecycle override: they start before super and end
        // after it, while onPause reports the pause before super.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name,isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,"com.soltetec.newstar.module.ai.AiMainFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,"com.soltetec.newstar.module.ai.AiMainFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name,"com.soltetec.newstar.module.ai.AiMainFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name,"com.soltetec.newstar.module.ai.AiMainFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
