/*
 * Shows the user's simulated trading account page: a collapsing header that a capital-summary
 * fragment fills, a holdings list driven by MySimulateHoldFragment, and actions to share, reset
 * the account or open the trading rules. onCreate wires things in a set order: the summary
 * fragment first, then the avatar load, then the holdings view, whose capital callback writes into
 * that fragment. The avatar bitmap loads in the background and is read later when the share image
 * is built, so it may still be missing if sharing happens early. Account reset goes from a
 * confirmation dialog through the fragment's observable to a toast and a holdings refresh.
 */
package com.example.simulatetrade.my

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.nortevio.support.core.utils.DensityUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.simulatetrade.R
import com.example.simulatetrade.adapter.PositionAdapter
import com.example.simulatetrade.arouter.SimulateRouter
import com.example.simulatetrade.my.analytics.AssetUtils
import com.google.android.material.appbar.AppBarLayout
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.base.utils.ToastUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.math.BigDecimal

import kotlin.math.abs
import kotlin.math.min

import rx.functions.Action1

@NBSInstrumented
class MySimulateActivity : NBBaseActivity<SimplePresenter<*, *>>(), View.OnClickListener {

    /**
     * Summary fragment; set in onCreate before initHoldView so the holdings capital callback can
     * reach it.
     */
    private var fragment: MySimulateFragment? = null
    /**
     * Holdings controller, despite the name; refreshed on resume and after a successful reset, and
     * unsubscribed in onDestroy.
     */
    private var holdPresenter: MySimulateHoldFragment? = null
    private val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Avatar URL and nickname copied from the logged-in user; both keep their empty defaults when
     * no user is returned.
     */
    private var headImageUrl: String? = ""
    private var nickname: String? = ""
    /**
     * Filled asynchronously by loadAvatar, either with the circle-cropped avatar or with the
     * fallback logo on failure; null until one of the two callbacks runs.
     */
    private var avatarBitmap: Bitmap? = null

    companion object Launcher {
        @JvmStatic
        fun start(context: Activity) {
            // Needs no extras; the page reads all its data from the logged-in user and its own
            // fragments.
            context.startActivity(Intent(context, MySimulateActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_simulate)
        StatusBarUtils.setTransparentStatusBar(this)
        // The presenter built here is not kept in a field by this class.
        fragment = MySimulateFragment().apply {
            this@MySimulateActivity.addFragment(this)
            MySimulatePresenter(SimulateRepositoryImpl(), this)
        }
        FreeLoginManager.getInstance().getUser()?.apply {
            headImageUrl = this.headImage
            this@MySimulateActivity.nickname = this.nickname
            headImageUrl?.let {
                // Requests a square bitmap of 17 * 4 = 68 dp per side; at density 3.0 that is 204
                // px.
                loadAvatar(DensityUtil.dp2px(resources, 17.toFloat() * 4).toInt())
            }
        }
        initHoldView()
        initListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        avatarBitmap?.takeIf { it.isRecycled }?.let {
            it.recycle()
        }
        avatarBitmap = null
        holdPresenter?.apply {
            unsubscribeAll()
        }
        AssetUtils.trackEvent("exit_mysimulation")
        super.onDestroy()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // Reloads holdings from cache each time the page comes back to the front, so returning
        // from another screen shows current positions.
        holdPresenter?.reloadFromCache()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun createShareView(): View {
        // Inflated with no parent, so it is never attached to the window; measureShareView gives
        // it a size before it is used.
        val view = LayoutInflater.from(this).inflate(R.layout.view_simulate_share, null, false)
        // The avatar is set only if loadAvatar has already delivered a usable bitmap; otherwise
        // the layout's own image stays.
        avatarBitmap?.takeIf { !it.isRecycled }?.let {
            view.findViewById<ImageView>(R.id.avatar_image).setImageBitmap(it)
        }
        val user = FreeLoginManager.getInstance().getUser()
        user?.let {
            val userNameView = view.findViewById<TextView>(R.id.user_name_text)
            userNameView.text = it.nickname
        }
        view.findViewById<DinBoldTextView>(R.id.price_text).apply {
            // Takes the profit text from the summary fragment; if the fragment is null the text
            // becomes null.
            this.text = fragment?.getTotalProfitText()
        }
        val wm = windowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        val height = outMetrics.heightPixels
        // Screen width is forced exactly, while height is left to the content.
        measureShareView(view, width, height)
        return view
    }

    private fun loadAvatar(resSize: Int) {
        // Glide delivers into avatarBitmap rather than straight into a view, so the bitmap can be
        // reused off-screen in createShareView.
        Glide.with(this).asBitmap().load(headImageUrl)
                .override(resSize, resSize)
                .apply(RequestOptions.circleCropTransform())
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        avatarBitmap = resource
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        avatarBitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.mipmap.simulate_no_login_logo)
                    }
                })
    }

    /**
     * Success refreshes the holdings and sends the confirm event before the toast; failure only
     * shows a different toast text.
     */
    private fun showResetResult(success: Boolean) {
        val msg: String
        if (success) {
            holdPresenter?.requestData(true)
            AssetUtils.trackEvent("confirm_reset", "position", "simulation")
            msg = "重置资金成功!"
        } else {
            msg = "重置资金失败!"
        }
        ToastUtils2.showTextToast(this, msg)
    }

    private fun initListeners() {
        findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            findViewById<Toolbar>(R.id.toolbar).apply {
                this.setBackgroundColor(ContextCompat.getColor(this@MySimulateActivity, R.color.common_brand_red))
                // Opacity grows three times faster than the scroll share: with height 600, offset
                // -100 gives 100/600 * 255 * 3 = 127; from offset -200 on it stays capped at 255.
                this.background.alpha = min(255f, abs(verticalOffset * 1f / appBarLayout.height) * 255 * 3).toInt()
            }
        }
        findViewById<ImageView>(R.id.back_image).setOnClickListener(this)
        findViewById<TextView>(R.id.share_text).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.reset_account_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.trade_rules_layout).setOnClickListener(this)
    }

    override fun onThemeChanged() {
        // Hands off to the trade home screen through the router service; if the service is null
        // nothing happens.
        SimulateRouter.getService()?.openTradeHome(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Each branch looks the view up again and compares by identity; clicks from any other view
        // fall through and only reach the tracking calls below.
        when {
            v == findViewById<ImageView>(R.id.back_image) -> {
                finish()
            }
            v == findViewById<TextView>(R.id.share_text) -> shareImage()
            v == findViewById<LinearLayout>(R.id.reset_account_layout) -> {
                AssetUtils.trackEvent("click_reset", "position", "simulation")
                SimpleDialog(this).apply {
                    // The right button runs resetAccount; the left button has no listener set
                    // here.
                    setContent("重置账户后，模拟账户本金回到初始模拟资金50w。所有的盈利/亏损都将清零。")
                    setLeftText("取消")
                    setRightText("确定")
                    setGravity(Gravity.LEFT)
                    setRightClickListener(object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(view: View) {
                            NBSActionInstrumentation.onClickEventEnter(view, this)
                            resetAccount()
                            NBSActionInstrumentation.onClickEventExit()
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    })
                }.show()
            }
            v == findViewById<LinearLayout>(R.id.trade_rules_layout) -> {
                AssetUtils.trackEvent("click_traderule")
                SimulateRouter.openWithTitle(this, "模拟炒股规则")
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SuppressLint("CheckResult")
    private fun resetAccount() {
        // If the fragment or its observable is null, nothing is subscribed and no toast appears.
        fragment?.getAccountObservable()?.apply {
            this.subscribe({
                // Errors from the observable go to the second lambda and show the same failure
                // toast as a false result.
                showResetResult(it.isNewSuccess())
            }, {
                showResetResult(false)
            })
        }
    }

    private fun initHoldView() {
        // The first callback puts a title on the holdings header; the second passes the four
        // capital figures to the summary fragment.
        holdPresenter = MySimulateHoldFragment(this, PositionAdapter.MODE_PREVIEW, {
            findViewById<MySimulateHoldHeaderView>(R.id.my_simulate_hold_header).setTitle(it)
        }, { totalCost: BigDecimal?, totalValue: BigDecimal?, margin: BigDecimal?, marginLevel: BigDecimal? ->
            fragment?.showCapitalInfo(totalCost, totalValue, margin, marginLevel)
        })
        // Binding comes after construction and before the header listener, so sort changes always
        // reach a controller that already has its container.
        holdPresenter!!.bindView(this, findViewById<FrameLayout>(R.id.my_simulate_hold_layout))
        // Header sort choices go straight to the holdings controller as a type and a sort value.
        findViewById<MySimulateHoldHeaderView>(R.id.my_simulate_hold_header).setListener { type: Int, sort: Int ->
            holdPresenter?.setSortConfig(type, sort)
        }
    }

    private fun measureShareView(view: View, width: Int, height: Int) {
        // Lays the view out at screen size, then measures it with the exact width and a height cap
        // of 10000 px; the final layout uses the measured size, so a tall share card keeps its
        // full content height.
        view.layout(0, 0, width, height)
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun shareImage() {
        AssetUtils.trackEvent("click_share", "type", "mysimulation")
        // The storage permission check comes before anything is built; with permission, the share
        // view is built and handed to getViewKey, whose result becomes the image path for sharing.
        FreeLoginManager.getInstance().checkAccess(*storagePermissions).subscribe(object : Action1<Boolean> {
            override fun call(hasAccess: Boolean?) {
                if (hasAccess!!) {
                    val imagePath = FreeLoginManager.getInstance().getViewKey(createShareView())
                    SimulateRouter.sharePicture(this@MySimulateActivity, imagePath)
                } else {
                    // Without access, the router is asked to request the same two storage
                    // permissions.
                    SimulateRouter.requestPermissions(this@MySimulateActivity, storagePermissions, true, false, false)
                }
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press before normal handling; the return value is whatever the base
        // class returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MySimulateActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // Restart, start and stop only add instrumentation around the super calls and change no
        // page state.
        NBSAppInstrumentation.activityRestartBeginIns(MySimulateActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MySimulateActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MySimulateActivity::class.java.name)
        super.onStop()
    }
}
