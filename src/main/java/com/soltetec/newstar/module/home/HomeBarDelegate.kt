package com.soltetec.newstar.module.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.ngt.quotation.data.Quotation
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.app.home.loader.RepositoryProvider
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.ai.AiMainActivity
import com.soltetec.newstar.module.me.home.AiDiagnosisActivity
import com.soltetec.newstar.module.me.home.MeActivity
import com.soltetec.newstar.module.message.MessageCenterActivity
import com.soltetec.newstar.module.message.event.MessageEvent
import com.soltetec.newstar.module.message.event.MessageUtils
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.OnlineConfigUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rx.android.schedulers.AndroidSchedulers

/**
 * Header bar with avatar, search hint, message entry with red dot, animated robot and sign-in
 * icon. It is refreshed from EventBus events while started.
 */
class HomeBarDelegate(
    private val activity: FragmentActivity,
    private val pageType: Int,
    private val position: Int,
    private val hideMessageEntry: Boolean,
    private val source: String
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var statusBarView: View
    private lateinit var containerLayout: ConstraintLayout
    private lateinit var avatarView: ImageView
    private lateinit var searchView: TextView
    private lateinit var messageView: ImageView
    private lateinit var messageDotView: TextView
    private lateinit var llMessageDot: View
    private lateinit var robotView: ImageView
    private lateinit var signInIcon: ImageView
    private lateinit var titleView: TextView
    private lateinit var rightIconView: ImageView

    /**
     * Only requestRefresh sets this, and nothing clears it. After the first request, every
     * ShowFlagEvent reloads the search hint.
     */
    private var refreshPending = false

    private var aiSwitch = true


    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Read before the views are set up, since initAiAndMessageViews and updateHeaderState both
        // depend on it.
        aiSwitch = OnlineConfigUtils.getAiSwitch(context)
        // Must run before the later steps, which touch lateinit views that throw if unassigned.
        initViews(rootView)
        showSignInIcon()
        initAiAndMessageViews()
        updateHeaderState()
    }

    /**
     * 更新头部状态
     */
    private fun updateHeaderState() {
        // Returns without touching any view when the delegate has no context.
        val context = context ?: return

        //用户头像
        val requestManager = ImageLoader2.with(context)
        requestManager.load(UserHelper.getInstance().user.headImage)
            .placeholder(R.mipmap.ic_home_avatar)
            .error(R.mipmap.ic_home_avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(avatarView)
        //消息
        if (hideMessageEntry || source == "optional" && aiSwitch) {
            // && binds tighter than ||, so the dot is hidden whenever hideMessageEntry is set, or
            // when source is "optional" with aiSwitch on. The hot-search hint is requested only on
            // the other branch.
            llMessageDot.visibility = View.GONE
        } else {
            // Logged-out users always get 0, so no dot shows whatever the red-dot count is.
            val messageCount = if (UserHelper.getInstance().isLogin()) {
                RedDotManager.getRedDotCount()
            } else {
                0
            }
            llMessageDot.visibility = if (messageCount > 0) View.VISIBLE else View.GONE
            messageDotView.text = ""

            // Shrinks the dot to a 6dp circle with 3dp top and 8dp end margins. With any other
            // parent layout type the inflated size is kept.
            if (messageDotView.layoutParams is LinearLayout.LayoutParams) {
                messageDotView.layoutParams.width = dp2px(6)
                messageDotView.layoutParams.height = dp2px(6)
                (messageDotView.layoutParams as LinearLayout.LayoutParams).setMargins(
                    0,
                    dp2px(3),
                    dp2px(8),
                    0
                )
            }
            // 搜索栏
            loadQuotation()
        }
    }


    private fun showSignInIcon() {
        if (source == "optional") {
            signInIcon.visibility = View.VISIBLE
        }
    }


    private fun initViews(rootView: View) {
        statusBarView = rootView.findViewById<View>(R.id.view_status_bar)
        containerLayout = rootView.findViewById<ConstraintLayout>(com.soltetec.uranus.R.id.ll_container)
        avatarView = rootView.findViewById<ImageView>(R.id.iv_avatar)
        searchView = rootView.findViewById<TextView>(R.id.tv_search)
        messageView = rootView.findViewById<ImageView>(R.id.iv_message)
        messageDotView = rootView.findViewById<TextView>(R.id.iv_message_dot)
        llMessageDot = rootView.findViewById<View>(R.id.ll_message_dot)
        robotView = rootView.findViewById<ImageView>(R.id.iv_robot)
        signInIcon = rootView.findViewById<ImageView>(com.soltetec.uranus.R.id.iv_sign_top)
        titleView = rootView.findViewById<TextView>(com.soltetec.uranus.R.id.tv_title)
        rightIconView = rootView.findViewById<ImageView>(R.id.iv_right_search_icon)

        //会动的机器人
        ImageLoader2.with(context).asGif()
            .load(R.mipmap.ic_robot_icon)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(robotView)

        //status height
        val statusParams = statusBarView.layoutParams as ConstraintLayout.LayoutParams
        // Sizes the spacer to the status bar height so the bar's content starts below it.
        statusParams.height = StatusBarHelper.getStatusBarHeight(context!!)
        statusBarView.layoutParams = statusParams


        searchView.setOnClickListener {
            trackClick("enter_search", "source")
            context!!.startActivity(SearchActivity.createIntentWithEntrance(context, true))
        }

        messageView.setOnClickListener {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_club")
                .withParam("source", source)
                .withParam(
                    "status_message",
                    if (RedDotManager.getRedDotCount() > 0) "unread" else "readed"
                )
                .track()
            if (UserHelper.getInstance().isLogin()) {
                context.startActivity(MessageCenterActivity.createIntent(context))
            } else {
                FreeLoginHelper.getInstance().startLoginFrom(activity, source)
            }
        }

        avatarView.setOnClickListener {
            trackClick("enter_mine", "source")
            context!!.startActivity<MeActivity>()
        }

        robotView.setOnClickListener {
            SensorsEventHelper.enterAi(source)
            context!!.startActivity<AiMainActivity>()
        }

        signInIcon.setOnClickListener {
            val intent = Intent(activity, AiDiagnosisActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun trackClick(elementContent: String, paramKey: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent(elementContent)
            .withParam(paramKey, source)
            .track()
    }


    fun getActivity(): FragmentActivity {
        return activity
    }

    fun getSource(): String {
        return source
    }


    /**
     * 搜索栏显示大家都在搜的股票
     */
    private fun loadQuotation() {
        RepositoryProvider.getInstance()
            .hotSearchLoader
            .getRandomHotQuote()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Quotation>() {
                override fun onNext(quotation: Quotation) {
                    // An empty name keeps the current search hint instead of showing only the
                    // prefix.
                    if (!TextUtils.isEmpty(quotation.name)) {
                        searchView.text = "大家都在搜：" + quotation.name
                    }
                }
            })
    }


    private fun initAiAndMessageViews() {
        setRobotVisible(aiSwitch)
        if (source == "optional") {
            // This passes hide = true, so the "optional" source never shows the message icon.
            // Elsewhere hideMessageEntry decides.
            setMessageVisible(true)
        } else {
            setMessageVisible(hideMessageEntry)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.delegate_home_bar, container, false)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // onStart calls harmless. Registration spans onStart to onStop, so events refresh the
        // header only while started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Marks the delegate so later ShowFlagEvents also reload the hint, then refreshes at once.
     */
    fun requestRefresh() {
        refreshPending = true
        updateHeaderState()
    }

    /**
     * The flag means hide: true sets GONE, false sets VISIBLE.
     */
    private fun setMessageVisible(hide: Boolean) {
        messageView.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun setRobotVisible(visible: Boolean) {
        robotView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the search field with a fixed title. Nothing here shows the search field again.
     */
    fun setTitle(title: String) {
        titleView.visibility = View.VISIBLE
        titleView.text = title
        searchView.visibility = View.GONE
    }

    fun setRightIcon(iconRes: Int, onClickListener: View.OnClickListener) {
        rightIconView.visibility = View.VISIBLE
        rightIconView.setImageResource(iconRes)
        rightIconView.setOnClickListener(onClickListener)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIMMessageEvent(event: MessageEvent) {
        updateHeaderState()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemMessageEvent(event: MessageUtils) {
        updateHeaderState()
    }

    /**
     * Same name as the MessageUtils handler. EventBus dispatches by parameter type, so each
     * overload gets only its own events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemMessageEvent(event: Flag) {
        updateHeaderState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: ShowFlagEvent) {
        if (refreshPending) {
            loadQuotation()
        }
    }
}
