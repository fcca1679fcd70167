/*
 * Shows a bottom-anchored voice input dialog that runs speech recognition and turns a recognized
 * phrase into a chat question. onViewCreated builds a SpeechRecognizerManager around the handler,
 * binds the views and fetches suggested questions. onResume then starts listening. The
 * recognizer's messages flow through the handler into handleRecognizeMessage, which either updates
 * the title or hands a recognized phrase to finishRecognition, which posts it on EventBus and
 * closes the dialog. recognizedText and dismissOnBlank are shared by the click handlers, the
 * message handler and onDestroyView; onDestroyView releases the recognizer, drops the request and
 * logs a blank-area close unless the end button was used.
 */
package com.soltetec.newstar.module.ai

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.load.DecodeFormat
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.app.model.name.NameHolder
import com.soltetec.newstar.event.EmptyModelFive
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.module.ai.chat.AiChatRepository
import com.soltetec.newstar.module.ai.recognize.SpeechRecognizerManager
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.ai.AiCommonResult
import com.sina.ggt.httpprovider.data.ai.AiVoiceQuestion
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.SensorsEventHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import java.lang.reflect.Field

/**
 * 语音对话输入Dialog
**/
@NBSInstrumented
class AiVoiceDialogFragment : DialogFragment() {

    private lateinit var voiceTextView: TextView

    private lateinit var voiceAnimationView: ImageView

    private var recognizeState: Int = 0

    private lateinit var aiRecogManager: SpeechRecognizerManager

    /**
     * Must be assigned by the caller before the end button is tapped while recognizedText is
     * non-empty; otherwise reading this lateinit property throws.
     */
    lateinit var voiceTextClickListener: (voiceText: String) -> Unit

    private var aiQuestionService: AiChatRepository? = null

    private var requestSubscription: Subscription? = null

    /**
     * Latest recognized phrase, set from code-6 messages and cleared on error phrases or after it
     * has been posted.
     */
    private var recognizedText = ""
    /**
     * Stays true unless the end button is tapped, so onDestroyView counts every other close as a
     * blank-area close, including the automatic one after a successful recognition. It is reset to
     * true afterwards for the next showing.
     */
    private var dismissOnBlank = true

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * recognizer messages, which touch views, are handled on that thread.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            handleRecognizeMessage(msg)
        }
    }

    private fun resetRecognizedText() {
        recognizedText = ""
    }

    private fun finishRecognition(text: String, dismiss: Boolean) {
        // The 500 ms delay runs on the view's message queue and leaves the just-set title or text
        // on screen briefly before posting or closing. The error branches of
        // handleRecognizeMessage clear recognizedText before calling here, so they pass an empty
        // string: nothing is posted and the mic button reappears.
        voiceTextView.postDelayed({
            if (!StringUtils.isEmpty(text)) {
                //通过EventBus发送语音文本
                EventBus.getDefault().post(NameHolder(text))
                //神策埋点统计
                SensorsEventHelper.dialogueConduct(text, "voice_input")
                // Cleared after posting so the end button cannot deliver the same phrase again
                // through voiceTextClickListener.
                resetRecognizedText()
            }
            if (dismiss) {
                dismissAllowingStateLoss()
            } else {
                setVoiceViewsVisible(true)
            }
        }, 500)
    }

    private fun loadSuggestedQuestions() {
        // Built fresh on each call and filled inside onNext, so repeated loads do not accumulate
        // names.
        val content = StringBuilder()
        if (aiQuestionService == null) {
            aiQuestionService = AiChatRepository()
        }
        // Drops any earlier request so that a stale response cannot overwrite the hint.
        unsubscribeQuietly(requestSubscription)
        requestSubscription = aiQuestionService?.fetchVoiceQuestions(4)
                ?.subscribe(object : ResultSubscriber<AiCommonResult<ArrayList<AiVoiceQuestion>>>() {
                    override fun onApiError(apiException: NBApiException?) {
                        super.onApiError(apiException)
                        voiceTextView.text = getText(R.string.ai_voice_recognize_failed_hint)
                    }

                    override fun onNext(result: AiCommonResult<ArrayList<AiVoiceQuestion>>?) {
                        // Only code "1" with at least one item counts as success; a null result,
                        // another code or an empty list all fall back to the failed hint. For
                        // names A, B and C the text becomes 你可以这样说：A、B、C, because the separator is
                        // added before every item except the first.
                        if (result != null && "1" == result.code) {
                            //请求成功
                            val dataSource = result.data
                            if (dataSource != null && dataSource.iterator().hasNext()) {
                                dataSource.forEachIndexed { index, aiVoiceQuestion ->
                                    content.append(if (index != 0) "、" else "").append(aiVoiceQuestion.name)
                                }
                                voiceTextView.text = "你可以这样说：$content"
                            } else {
                                voiceTextView.text = getText(R.string.ai_voice_recognize_failed_hint)
                            }
                        } else {
                            voiceTextView.text = getText(R.string.ai_voice_recognize_failed_hint)
                        }
                    }
                })
    }

    private fun initView(view: View) {

        voiceAnimationView = view.findViewById(R.id.voice_animation_view)
        voiceTextView = view.findViewById(R.id.tv_voice_content)

        view.findViewById<TextView>(R.id.tv_end).setOnClickListener {
            // Marks this close as intentional so that onDestroyView skips the blank-close event.
            dismissOnBlank = false
            // When a phrase is held, it is handed to the caller's listener before closing; both
            // branches dismiss with state loss allowed.
            if (StringUtils.isNotEmpty(recognizedText)) {
                voiceTextClickListener.invoke(recognizedText)
                dismissAllowingStateLoss()
            } else {
                dismissAllowingStateLoss()
            }
            //埋点
            SensorsBaseEvent.onEvent("click_cloce_conversation_icon")
        }

        view.findViewById<ImageView>(R.id.iv_voice)?.setOnClickListener {
            showStartRecognizing()
        }

        // Loads the wave animation as an ARGB_8888 GIF into the view shown while listening.
        // context!! holds here because initView only runs from onViewCreated, while the fragment
        // is attached.
        ImageLoader2.with(context!!)
            .asGif()
            .load(R.mipmap.ai_soundwavediagram)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(voiceAnimationView)
    }

    private fun initRecognizeManager() {
        // Created in onViewCreated before onResume starts it. onResume, onDismiss and
        // onDestroyView all use it, so they rely on this having run.
        aiRecogManager = SpeechRecognizerManager()
        aiRecogManager.init(context!!, handler)
    }

    //显示开始识别视图
    private fun showStartRecognizing() {
        // Sets the start title and switches to the listening layout, which also starts the
        // recognizer through setVoiceViewsVisible(false).
        view?.findViewById<TextView>(R.id.tv_title)?.run {
            this.text = this@AiVoiceDialogFragment.context?.resources?.getString(R.string.ai_voice_recognize_start)
        }
        setVoiceViewsVisible(false)
    }

    private fun setVoiceViewsVisible(isShow: Boolean) {
        val iv_voice = view?.findViewById<ImageView>(R.id.iv_voice)
        val v_line = view?.findViewById<View>(R.id.v_line)
        val tvEnd = view?.findViewById<TextView>(R.id.tv_end)
        // When the view or any of these children is missing, returns before touching the
        // recognizer or any visibility.
        if (iv_voice == null || v_line == null || tvEnd == null) {
            return
        }

        // true means idle: the recognizer is stopped, the mic icon is shown, and the divider,
        // animation and end button are hidden. false is the exact opposite and is used while
        // listening.
        if (isShow) {
            aiRecogManager.stop()
        } else {
            aiRecogManager.start()
        }
        iv_voice.visibility = if (isShow) View.VISIBLE else View.GONE
        v_line.visibility = if (isShow) View.GONE else View.VISIBLE
        voiceAnimationView.visibility = if (isShow) View.GONE else View.VISIBLE
        tvEnd.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    private fun unsubscribeQuietly(subscribe: Subscription?) {
        // Null and already-unsubscribed subscriptions are skipped.
        if (subscribe?.isUnsubscribed == false) {
            subscribe.unsubscribe()
        }
    }

    //设置标题
    private fun setTitle(title: String) {
        view?.findViewById<TextView>(R.id.tv_title)?.run {
            this.text = title
        }
    }

    //处理语音识别回调
    fun handleRecognizeMessage(msg: Message) {
        // Branches on the message codes the recognizer sends through the handler; codes not listed
        // are ignored. Codes 7, 4 and 5 only change the title, and code 2 relabels the end button.
        when (msg.what) {
            7 -> {
                setTitle("未能识别到，请点击麦克风重试")
            }
            2 -> {
                view?.findViewById<TextView>(R.id.tv_end)?.run {
                    this.text = "点击结束对话"
                }
            }
            4 -> {
                setTitle("识别中...")
            }
            6 -> {
                recognizeState = msg.what
                // Only code-6 messages with arg2 equal to 1 carry text to act on. The text is
                // checked against known error phrases. Any match clears it, shows a retry or
                // network title and returns to idle without posting. Any other text is shown, then
                // posted, and the dialog closes.
                if (msg.arg2 == 1) {
                    recognizedText = msg.obj.toString().trim()
                    when {
                        recognizedText.contains("VAD detect no speech") -> {
                            resetRecognizedText()
                            setTitle("未能识别到，请点击麦克风重试")
                            finishRecognition(recognizedText, dismiss = false)
                        }
                        recognizedText.contains("Network is not available") -> {
                            resetRecognizedText()
                            setTitle("网络连接失败，请检查网络")
                            finishRecognition(recognizedText, dismiss = false)
                        }
                        recognizedText.contains("asr.finish事件") -> {
                            resetRecognizedText()
                            setTitle("未能识别到，请点击麦克风重试")
                            finishRecognition(recognizedText, dismiss = false)
                        }
                        else -> {
                            voiceTextView.text = msg.obj.toString().trim()
                            finishRecognition(recognizedText, dismiss = true)
                        }
                    }
                }
            }
            5 -> {
                recognizeState = msg.what
                setTitle("识别中...")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Begin and end calls of the monitoring session bracket the inflation; the end call runs
        // in also so that it follows the inflate.
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.soltetec.newstar.module.ai.AiVoiceDialogFragment", container)
        // Window setup: no title bar, no decor padding, full width with content height at the
        // bottom, a plain ColorDrawable background, and zero dim so the screen behind is not
        // darkened.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = dialog!!.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        dialog!!.window!!.attributes = lp
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable())
        dialog!!.window!!.setDimAmount(0.0f)
        return inflater.inflate(R.layout.dialog_fragment_ai_voice, container, false).also {
            NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.soltetec.newstar.module.ai.AiVoiceDialogFragment")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Teardown mirrors onViewCreated: it unregisters from EventBus, releases the recognizer
        // and cancels the pending question request.
        EventBus.getDefault().unregister(this)
        aiRecogManager.release()
        unsubscribeQuietly(requestSubscription)
        if (dismissOnBlank) {
            SensorsBaseEvent.onEvent("click_blank_close_conversation")
        }
        dismissOnBlank = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops listening as soon as the dialog is dismissed, before the view is destroyed.
        aiRecogManager.stop()
    }

    @Subscribe
    fun onNetworkConnectEvent(event: EmptyModelThree) {
    }

    /**
     * MAIN thread mode delivers the toast on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkDisConnectEvent(event: EmptyModelFive) {
        ToastUtils2.showToast("连接网络失败，请检查你的网络")
    }

    @SensorsDataInstrumented
    open override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.soltetec.newstar.module.ai.AiVoiceDialogFragment")
        super.onResume()
        // Restarts listening on every resume, including the first, so recognition begins as soon
        // as the dialog appears.
        aiRecogManager.start()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.soltetec.newstar.module.ai.AiVoiceDialogFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the recognizer must exist before initView wires the mic click and
        // before onResume starts it. The question request goes out once per view creation.
        EventBus.getDefault().register(this)
        initRecognizeManager()
        initView(view)
        //设置list
        loadSuggestedQuestions()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Uses reflection to set the two private flags that DialogFragment's own show sets,
            // then adds the fragment with a normal commit. Any exception, such as
            // NoSuchFieldException when a field is absent, is swallowed, and the dialog is then
            // not shown.
            val dismissed: Field = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
            val shownByMe: Field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMe.isAccessible = true
            shownByMe[this] = true
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: Exception) {
            // Ignore
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the create-end marker follows it, bracketing
        // the framework call.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    open override fun onPause() {
        // Reports the pause together with the current visibility before the framework pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    open override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.soltetec.newstar.module.ai.AiVoiceDialogFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.soltetec.newstar.module.ai.AiVoiceDialogFragment")
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The monitoring hook sees the new hint before super applies it; the analytics hook runs
        // after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {

        /**
         * Plain factory that puts no arguments into a Bundle, so the caller sets
         * voiceTextClickListener on the returned instance.
         */
        fun create(): AiVoiceDialogFragment {
            return AiVoiceDialogFragment()
        }
    }
}
