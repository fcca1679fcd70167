/*
 * Builds the home screen's top bar as a presenter delegate. createView inflates the layout, then
 * onViewCreated reads the AI switch from online config, binds views and click handlers, decides
 * which entries show, and loads user info. The aiSwitchEnabled flag, hideMessage and source
 * together decide whether the robot, the message icon and its unread dot appear; updateVisibility
 * and refreshUserInfo each apply a form of that rule. refreshUserInfo, also reached through
 * refresh, reloads the avatar and, when the dot branch runs, the dot and a random hot quote for
 * the search hint. The view fields are lateinit, so the public methods that touch views need
 * onViewCreated to have run first.
 */
package com.soltetec.newstar.module.home

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.app.home.loader.RepositoryProvider
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.ai.AiMainActivity
import com.soltetec.newstar.module.me.home.MeActivity
import com.soltetec.newstar.module.message.MessageCenterActivity
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.OnlineConfigUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.startActivity
import rx.android.schedulers.AndroidSchedulers

class HomeBarDelegate2(
    val activity: FragmentActivity,
    private val hideMessage: Boolean = false,
    val source: String
) : PresenterDelegate<LifecyclePresenter<*, *>?>() {

    private lateinit var avatarView: ImageView
    private lateinit var searchView: TextView
    private lateinit var messageView: ImageView
    private lateinit var messageDotView: TextView
    private lateinit var llMessageDot: View
    private lateinit var containerView: ConstraintLayout
    private lateinit var signTopView: ImageView
    private lateinit var signInIconHome: ImageView
    private lateinit var titleView: TextView
    private lateinit var rightSearchIconView: ImageView
    private lateinit var robotView: ImageView
    private lateinit var statusBarView: View

    /**
     * Starts as true but is overwritten from online config in onViewCreated before any visibility
     * logic reads it.
     */
    private var aiSwitchEnabled = true

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.delegate_home_bar, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Must come before updateVisibility and refreshUserInfo, both of which branch on this
        // flag.
        aiSwitchEnabled = OnlineConfigUtils.getAiSwitch(context)
        initViews()
        updateVisibility()
        refreshUserInfo()
    }

    private fun initViews() {
        statusBarView = contentView.findViewById(R.id.view_status_bar)

        containerView = contentView.findViewById(com.soltetec.uranus.R.id.ll_container)
        avatarView = contentView.findViewById(R.id.iv_avatar)
        searchView = contentView.findViewById(R.id.tv_search)
        signTopView = contentView.findViewById(com.soltetec.uranus.R.id.iv_sign_top)
        signInIconHome = contentView.findViewById(R.id.iv_sign_nice_home)
        messageView = contentView.findViewById(R.id.iv_message)
        messageDotView = contentView.findViewById(R.id.iv_message_dot)
        llMessageDot = contentView.findViewById(R.id.ll_message_dot)
        titleView = contentView.findViewById(com.soltetec.uranus.R.id.tv_title)
        rightSearchIconView = contentView.findViewById(R.id.iv_right_search_icon)
        robotView = contentView.findViewById(R.id.iv_robot)

        // Loads the robot icon as an animated GIF, decoded in ARGB_8888 rather than a lower-depth
        // format.
        Glide.with(context)
            .asGif()
            .load(R.mipmap.ic_robot_icon)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(robotView)

        // Sizes the spacer view to the system status bar height so the bar content sits below it;
        // the cast requires the view's layout params to be ConstraintLayout ones.
        statusBarView.layoutParams =
            (statusBarView.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = StatusBarHelper.getStatusBarHeight(context!!)
            }

        searchView.setOnClickListener {
            trackClick("enter_search")
            context?.startActivity(SearchActivity.createIntentWithEntrance(context, true))
        }
        messageView.setOnClickListener {
            // Reports whether any red dot was unread at click time, then opens the message center
            // for logged-in users or starts login from this source otherwise.
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_club")
                .withParam("source", source)
                .withParam(
                    "status_message", if (RedDotManager.getRedDotCount() > 0) "unread" else "readed"
                )
                .track()
            if (UserHelper.getInstance().isLogin) {
                context.startActivity(MessageCenterActivity.createIntent(context))
            } else {
                FreeLoginHelper.getInstance().startLoginFrom(activity, source)
            }
        }
        avatarView.setOnClickListener {
            trackClick("enter_mine")
            context?.startActivity<MeActivity>()
        }

        robotView.setOnClickListener {
            SensorsEventHelper.enterAi(source)
            context?.startActivity<AiMainActivity>()
        }
        // Same login gate as the message icon: logged-in users open the sign-in gift page, others
        // are sent to login.
        signInIconHome.setOnClickListener {
            if (UserHelper.getInstance().isLogin) {
                context.startActivity(WebViewIntentHelper.signInGiftIntent(context, "mine"))
            } else {
                FreeLoginHelper.getInstance().startLoginFrom(activity, source)
            }
        }
    }

    /**
     * Tracks a click on the home bar with the given element content.
     */
    private fun trackClick(eventName: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent(eventName)
            .withParam("source", source).track()
    }

    /**
     * Shows or hides the robot and message entries.
     */
    private fun updateVisibility() {
        // Example: source "optional" with the AI switch on passes true, hiding the message icon,
        // and with it off the icon shows; any other source hides the icon only when hideMessage is
        // true.
        setRobotVisible(aiSwitchEnabled)
        if (source == "optional") {
            if (aiSwitchEnabled) {
                setMessageVisible(true)
            } else {
                setMessageVisible(false)
            }
        } else {
            setMessageVisible(hideMessage)
        }
    }


    /**
     * Hides the message entry when [visible] is true, shows it otherwise.
     */
    private fun setMessageVisible(visible: Boolean) {
        messageView.visibility = if (visible) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }


    /**
     * Public entry point for hosts; it just reruns refreshUserInfo.
     */
    fun refresh() {
        refreshUserInfo()
    }

    /**
     * Reloads the avatar and the unread message dot.
     */
    fun refreshUserInfo() {
        // The avatar is circle-cropped, and the same local image is used as the placeholder during
        // the load and when the load fails.
        Glide.with(context).load(UserHelper.getInstance().user.headImage)
            .placeholder(R.mipmap.ic_home_avatar)
            .error(R.mipmap.ic_home_avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(avatarView)
        // The dot logic runs only when hideMessage is false and either source is not "optional" or
        // the AI switch is off; in every other case the dot stays hidden.
        if (!hideMessage && (source != "optional" || !aiSwitchEnabled)) {
            // Logged-out users always get a count of zero, so their dot is hidden.
            val redCount = if (UserHelper.getInstance().isLogin) RedDotManager.getRedDotCount() else 0
            llMessageDot.visibility =
                if (redCount > 0) View.VISIBLE else View.GONE
            // The dot shows no number: its text is cleared and, when its layout params are
            // LinearLayout ones, it becomes a 6dp square with a 3dp top and 8dp right margin.
            messageDotView.text = ""
            val lp = messageDotView.layoutParams
            if (lp is LinearLayout.LayoutParams) {
                lp.width = 6.dp
                lp.height = 6.dp
                lp.setMargins(0, 3.dp, 8.dp, 0)
            }
            // The hot-quote search hint is fetched only on this branch, so it is not requested
            // when the dot branch is skipped.
            subscribeQuotation()
        } else {
            llMessageDot.visibility = View.GONE
        }
    }

    fun setContainerColor(color: Int, colorAlpha: Int) {
        containerView.backgroundColor = color
        // Alpha is set on the background after it is assigned, from 0 (transparent) to 255
        // (opaque), as Drawable.setAlpha defines it.
        containerView.background.alpha = colorAlpha
    }

    fun setContainerDrawable(drawable: Drawable, colorAlpha: Int) {
        containerView.background = drawable
        // The alpha is applied to the passed drawable instance itself.
        containerView.background.alpha = colorAlpha
    }

    /**
     * Called from updateVisibility with the AI switch value, and also open to hosts.
     */
    fun setRobotVisible(visible: Boolean) {
        robotView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun subscribeQuotation() {
        // Results are observed on the main thread so onNext can update searchView; the
        // subscription is not stored, and only onNext is overridden.
        RepositoryProvider.getInstance().hotSearchLoader.getRandomHotQuote()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Quotation>() {
                @SuppressLint("SetTextI18n")
                override fun onNext(quotation: Quotation) {
                    // An empty or null name leaves the current hint unchanged; otherwise the fixed
                    // prefix is joined to the quote name.
                    if (!TextUtils.isEmpty(quotation.name)) {
                        searchView.text = "\u5927\u5bb6\u90fd\u5728\u641c\uff1a" + quotation.name
                    }
                }
            })
    }

    fun empty() {}

}
