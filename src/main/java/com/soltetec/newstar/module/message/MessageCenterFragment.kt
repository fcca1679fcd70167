package com.soltetec.newstar.module.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.nortevio.logutil.Logger
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.message.Intelligent.StockMessageActivity
import com.soltetec.newstar.module.message.applicationDetail.ApplicationDetailActivity
import com.soltetec.newstar.module.message.model.MessageRepository
import com.soltetec.newstar.module.message.event.MessageEventReceiver
import com.soltetec.newstar.module.message.event.MessageUtils
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.module.message.sign.SignMessageActivity
import com.soltetec.newstar.module.message.system.SystemMessageActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.OnlineConfigUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ApplicationAndConcernInfo
import com.sina.ggt.httpprovider.data.CommonArticleInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.me.message.PushMessageNotReadResult
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_message_center.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.joda.time.DateTime
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Opening, resuming and visibility changes are each bracketed by NBS calls. Begin calls run before
 * the super call and end calls after it, so the measured span covers the framework work.
 */
@NBSInstrumented
class MessageCenterFragment : NBLazyFragment<BasePresenter<*, *>>() {

    private var systemSubscription: Subscription? = null
    private var stockSubscription: Subscription? = null
    private var signSubscription: Subscription? = null
    private var applicationSubscription: Subscription? = null
    private val logTag = "MessageCenterFragment"
    private val messageRepository = MessageRepository()

    private lateinit var systemTxt: TextView
    private lateinit var stockMsgTxt: TextView
    private lateinit var signMsgTxt: TextView
    private lateinit var applicationListAdapter: ApplicationListAdapter

    /**
     * Runs each time the lazy fragment becomes visible to the user, so the previews are re-fetched
     * on every return rather than only once.
     */
    override fun onUserVisible() {
        refreshMessages()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(MessageCenterFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(MessageCenterFragment::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(MessageCenterFragment::class.java.name, "com.soltetec.newstar.module.message.MessageCenterFragment", container);
        // Registered here and unregistered in onDestroyView, so event handlers that touch views
        // only run while the view hierarchy exists.
        EventBus.getDefault().register(this)

        val fragmentMessage = inflater.inflate(R.layout.fragment_message_center, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(MessageCenterFragment::class.java.name, "com.soltetec.newstar.module.message.MessageCenterFragment");
        return fragmentMessage;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(MessageCenterFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(MessageCenterFragment::class.java.name, "com.soltetec.newstar.module.message.MessageCenterFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(MessageCenterFragment::class.java.name, "com.soltetec.newstar.module.message.MessageCenterFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MessageCenterFragment::class.java.name, "com.soltetec.newstar.module.message.MessageCenterFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(MessageCenterFragment::class.java.name, "com.soltetec.newstar.module.message.MessageCenterFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MessageCenterFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initViews() {
        layout_system_message.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_systemmessage_button")
                    .track()
                requireActivity().startActivity<SystemMessageActivity>()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        layout_system_message.findViewById<ImageView>(R.id.avatar)
            .setImageResource(R.mipmap.ic_system_message)
        layout_system_message.findViewById<TextView>(R.id.name).text = "系统消息"
        systemTxt = layout_system_message.findViewById(R.id.message)
        systemTxt.text = "目前暂无消息"

        // The same online-config check guards loadStockMessage. stockMsgTxt is only assigned in
        // this branch, so both places must keep the same condition or the lateinit read will
        // throw.
        val showStockMessage = OnlineConfigUtils.isFriendSmartMessage(requireActivity())
        if (showStockMessage) {
            layout_stock_message.visibility = View.VISIBLE
            layout_stock_message.findViewById<ImageView>(R.id.avatar)
                .setImageResource(R.mipmap.ic_stock_message)
            layout_stock_message.findViewById<TextView>(R.id.name).text = "智能看盘"
            layout_stock_message.findViewById<TextView>(R.id.time).text = ""
            stockMsgTxt = layout_stock_message.findViewById(R.id.message)
            stockMsgTxt.text = "目前暂无消息"
            // Throttled so repeated taps open StockMessageActivity only once per throttle window.
            layout_stock_message.clickThrottledDefault {
                SensorsBaseEvent.onEvent("click_smart_kanpan_button")
                requireActivity().startActivity<StockMessageActivity>()
            }
        } else {
            layout_stock_message.visibility = View.GONE
        }

        layout_sign_message.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_signmsg_button")
                    .track()
                requireActivity().startActivity<SignMessageActivity>()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        layout_sign_message.findViewById<ImageView>(R.id.avatar)
            .setImageResource(R.mipmap.ic_sign_message)
        layout_sign_message.findViewById<TextView>(R.id.name).text = "签到福利"
        signMsgTxt = layout_sign_message.findViewById(R.id.message)
        signMsgTxt.text = "目前暂无消息"

        application_list_view.layoutManager = LinearLayoutManager(activity)
        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.list_divider))
        application_list_view.addItemDecoration(divider)
        applicationListAdapter = ApplicationListAdapter()
        application_list_view.adapter = applicationListAdapter
        // Child clicks send two analytics events (a chat-list event typed "chat_service" and a
        // cell click with the title) before opening the detail screen. The screen is keyed by
        // colCode, colName and refType.
        applicationListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as ApplicationAndConcernInfo
            val colName = item.colName
            sendChatTrack("chat_service", colName)
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_dynamic_cell")
                    .withParam("title", item.colName)
                    .track();
            requireActivity().startActivity(
                ApplicationDetailActivity.createIntent(
                    requireActivity(),
                    item.colCode,
                    item.colName,
                    item.refType
                )
            )
        }
        // Sets the initial login-dependent layout. onLoginEvent calls it again when a Flag event
        // arrives.
        updateFriendLayout()

        tv_login.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // "club" is passed as the login source.
                FreeLoginHelper.getInstance().startLoginFrom(activity, "club")
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }


    /**
     * Logged-in users see fnv_view. Everyone else sees the stock-friend prompt that holds
     * tv_login.
     */
    private fun updateFriendLayout(){
        if (UserHelper.getInstance().isLogin){
            ll_stock_friend_layout.visibility = View.GONE
            fnv_view.visibility =View.VISIBLE
        }else{
            ll_stock_friend_layout.visibility = View.VISIBLE
            fnv_view.visibility =View.GONE
        }
    }
    /**
     * Nothing is requested when logged out, so the views keep whatever they already show, or the
     * placeholders.
     */
    private fun refreshMessages() {
        //只有登入的时候获取消息
        if (UserHelper.getInstance().isLogin) {
            this.loadSystemMessage()
            this.loadApplicationList()
            this.loadStockMessage()
            this.loadSignMessage()
        }
    }

    private fun loadApplicationList() {
        // Any earlier request is cancelled before a new one starts, so an older response cannot
        // overwrite a newer one. The other loaders follow the same rule.
        applicationSubscription?.unsubscribe()
        applicationSubscription =
            HttpApiFactory.getNewStockApi().getApplicationListData(AppInfoUtils.getImAppId(),
                UserHelper.getInstance().token, AppInfoUtils.getTimeout().toString(), "com.soltetec.uranus"
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<MutableList<ApplicationAndConcernInfo>>>() {
                    // On an API error, the list and its title are hidden together.
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        application_list_view.visibility = View.GONE
                        tv_application_title.visibility = View.GONE
                    }

                    override fun onNext(result: Result<MutableList<ApplicationAndConcernInfo>>) {
                        // A failed result, a null list and an empty list all take the hidden
                        // branch. Red dots are refreshed either way.
                        if (result.isNewSuccess && result.data?.isNotEmpty() == true) {
                            application_list_view.visibility = View.VISIBLE
                            tv_application_title.visibility = View.VISIBLE
                            applicationListAdapter.setNewData(result.data)
                            RedDotManager.refreshRedDots()
                        } else {
                            application_list_view.visibility = View.GONE
                            tv_application_title.visibility = View.GONE
                            RedDotManager.refreshRedDots()
                        }
                    }
                })
    }

    private fun loadSignMessage() {
        signSubscription?.unsubscribe()
        signSubscription = messageRepository.getRecentBenefitArticles()
            .subscribe(object : ResultSubscriber<Result<CommonArticleInfo>>() {
                override fun onNext(t: Result<CommonArticleInfo>?) {
                    t?.run {
                        // Only a non-null result with code 1 updates the row; anything else leaves
                        // it unchanged.
                        if (result != null && code == 1) {
                            result!!.run {
                                val title = title
                                val time = pushTime
                                // Same-day items show the clock time ("HH:mm"). Older items show
                                // month and day ("MM-dd").
                                val delta = if (DateUtils2.isSameDay(
                                        time,
                                        DateTime.now().millis
                                    )
                                ) {
                                    "HH:mm"
                                } else {
                                    "MM-dd"
                                }
                                val ret = DateUtils2.formatWithPattern(pushTime, delta)
                                val haveRead = haveRead
                                // With an empty title the placeholder message stays and the time
                                // is blanked to a single space.
                                if (StringUtils.isEmpty(title)) {
                                    layout_sign_message.findViewById<TextView>(R.id.time).text = " "
                                } else {
                                    signMsgTxt.text = title
                                    layout_sign_message.findViewById<TextView>(R.id.time).text = ret
                                }
                                // The unread marker is shown for any haveRead value other than 1.
                                // Its text is set to blank spaces, so it shows no count.
                                if (haveRead != 1) {
                                    layout_sign_message.findViewById<TextView>(R.id.unread_msg_number).visibility = View.VISIBLE
                                } else {
                                    layout_sign_message.findViewById<TextView>(R.id.unread_msg_number).visibility = View.GONE
                                }
                                layout_sign_message.findViewById<TextView>(R.id.unread_msg_number).text = "  "
                            }
                        }
                    }
                }
            })
    }

    private fun loadStockMessage() {
        // Must match the check in initViews: stockMsgTxt only exists when that row was set up.
        if (!OnlineConfigUtils.isFriendSmartMessage(requireActivity())) {
            return
        }
        stockSubscription?.unsubscribe()
        // Only the newest message is requested for the preview.
        stockSubscription = messageRepository.getAutoMessages(1)
            .subscribe(object : ResultSubscriber<PushMessageResult>() {
                override fun onNext(t: PushMessageResult) {
                    t.data?.run {
                        if (this.isNotEmpty()) {
                            firstOrNull()!!.apply {
                                val delta = if (DateUtils2.isSameDay(
                                        createTime,
                                        DateTime.now().millis
                                    )
                                ) {
                                    "HH:mm"
                                } else {
                                    "MM-dd"
                                }
                                val ret = DateUtils2.formatWithPattern(createTime, delta)
                                // The title is preferred and the content is the fallback. If both
                                // are empty the previous text stays, but the time is still
                                // updated.
                                if (messageTitle.isNotEmpty()) {
                                    stockMsgTxt.text = messageTitle
                                } else if (messageContent.isNotEmpty()) {
                                    stockMsgTxt.text = messageContent
                                }
                                layout_stock_message.findViewById<TextView>(R.id.time).text = ret
                            }
                        }
                    }
                }
            })
    }

    private fun loadSystemMessage() {
        systemSubscription?.unsubscribe()
        systemSubscription = MessageRepository()
            .getNotReadList().subscribe(object : ResultSubscriber<PushMessageNotReadResult>() {
                override fun onNext(info: PushMessageNotReadResult) {
                    showSystemMessage(info)
                }
            })
    }

    private fun showSystemMessage(systemMessage: PushMessageNotReadResult) {
        systemMessage.data?.firstOrNull()!!.let {
            val delta = if (DateUtils2.isSameDay(it.createTime, DateTime.now().millis)) {
                "HH:mm"
            } else {
                "MM-dd"
            }
            val ret = DateUtils2.formatWithPattern(it.createTime, delta)
            // Fallback order is title, then content, then the app name, so the row never keeps
            // stale text once a message arrives.
            if (it.messageTitle.isNotEmpty()) {
                systemTxt.text = it.messageTitle
            } else if (it.messageContent.isNotEmpty()) {
                systemTxt.text = it.messageContent
            } else {
                systemTxt.text = systemTxt.context?.getString(R.string.my_app_name)
            }
            layout_system_message.findViewById<TextView>(R.id.time).text = ret
            // The marker is hidden when total is zero or negative. Its text is blank, so it never
            // shows the number.
            layout_system_message.findViewById<TextView>(R.id.unread_msg_number).visibility =
                if (systemMessage.total <= 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            layout_system_message.findViewById<TextView>(R.id.unread_msg_number).text = "  "
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread. It re-reads login state for the
     * layout and then reloads the previews.
     */
    @Subscribe
    fun onLoginEvent(event: Flag) {
        updateFriendLayout()
        refreshMessages()
    }

    /**
     * Only the system row is reloaded for this event; the other rows wait for the next refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationEvent(event: MessageUtils) {
        loadSystemMessage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectEvent(event: MessageEventReceiver) {
        // Only logs the connection flag; no view is changed.
        Logger.debugWithTag("easeim", "IM 连接: ${event.hasNew}")
    }

    private fun sendChatTrack(type: String, name: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_club_chat_list")
            .withParam("club_chat_list_name", name)
            .withParam("club_chat_type", type)
            .track()
    }

}
