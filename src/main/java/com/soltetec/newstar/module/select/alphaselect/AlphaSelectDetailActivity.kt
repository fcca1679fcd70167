/*
 * Shows the detail of one stock-selection pool. It reads a rate type and a type from its intent
 * and embeds an AlphaSelectDetailFragment built from them. It then sizes that fragment's container
 * to the scroll view's height once layout is known. The title bar starts transparent, and
 * AppBarUtils updates the app bar as the NestedScrollView scrolls. showStockPoolInfo fills the
 * name, description and label views from a SpecialStockPool, and createIntent in the Launcher
 * companion writes the two extras that onCreate reads.
 */
package com.soltetec.newstar.module.select.alphaselect

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.nortevio.mvp.framework.model.ModelHelper
import com.nortevio.mvp.framework.presenter2.BaseView
import com.google.android.material.appbar.AppBarLayout
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.AppBarUtils
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.FragmentUtils
import com.sina.ggt.httpprovider.data.SpecialStockPool
import kotlinx.android.synthetic.main.activity_alpha_select_detail.*

@NBSInstrumented
class AlphaSelectDetailActivity : NBBaseActivity<NBPresenter<ModelHelper, BaseView>>(),
    BaseView {

    // Read from EXTRA_TYPE with a default of 0. A value of 1 selects the AI title, and any other
    // value the strategy title.
    private var type: Int = 0
    // Read from EXTRA_RATE_TYPE in onCreate and handed to the fragment by initView.
    private lateinit var rateType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(AlphaSelectDetailActivity::class.java.name)
        // Extras are read before super.onCreate and initView, so both fields hold values when the
        // fragment is created.
        rateType = intent.getStringExtra(EXTRA_RATE_TYPE)
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alpha_select_detail)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    fun initView() {
        initTitleBar()

        FragmentUtils.addFragment(supportFragmentManager, R.id.fl_list_container, AlphaSelectDetailFragment.createInstance(rateType, type))

        //此处动态设置fragment的container高度
        scroll_view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val h = scroll_view.height
                if (h != 0) {
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
                    fl_list_container.layoutParams = params
                    // removeOnGlobalLayoutListener exists from API 16; older versions only offer
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        scroll_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        scroll_view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            }
        })
    }

    fun initTitleBar() {
        StatusBarHelper.setTransparentStatusBar(this)
        val transparent = resources.getColor(android.R.color.transparent)
        val red = resources.getColor(R.color.common_brand_red)
        val scrollView = findViewById<NestedScrollView>(R.id.scroll_view)
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        // Header height in pixels, handed to the scroll listener along with each offset.
        val distance = resources.getDimensionPixelSize(R.dimen.common_search_header_height).toFloat()
        titleBar.tvTitle.apply {
            setTextColor(Color.WHITE)
            text = if (type == 1) "AI选股" else "策略选股"
        }
        // Title bar and status bar start transparent while the app bar gets the brand red colour.
        // ScrollChangeListener then passes every scroll offset to AppBarUtils.updateAlpha.
        titleBar.setTitleBarBgColor(transparent)
        setStatusBarColor(transparent)
        AppBarUtils.setToolbarColor(appBarLayout, red)
        scrollView.setOnScrollChangeListener(ScrollChangeListener(appBarLayout, distance))
    }

    fun showStockPoolInfo(data: SpecialStockPool) {
        tv_pool_name?.text = data.stockPoolName
        tv_pool_desc?.text = "策略说明：${data.strategyDesc}"
        // The first child of the label container is kept and every later child removed, so
        // repeated calls do not pile up labels. With 4 children, 3 views from index 1 are removed;
        // with 1 or none, nothing is.
        if (ll_label_container.childCount > 1) {
            ll_label_container.removeViewsInLayout(1, ll_label_container.childCount - 1)
        }
        // A null or empty label list adds nothing. Otherwise one TextView is inflated per label
        // and appended after the kept first child, with "--" for a null or empty label.
        data.labels?.takeIf {
            !it.isEmpty()
        }?.let {
            it.forEach { label ->
                val view = (layoutInflater.inflate(R.layout.layout_ai_select_stock_label_item, ll_label_container, false) as TextView).apply {
                    text = if (TextUtils.isEmpty(label)) "--" else label
                }
                ll_label_container.addView(view)
            }
        }
    }

    // Lifecycle and key overrides report to the NBS instrumentation around their super calls.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AlphaSelectDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AlphaSelectDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AlphaSelectDetailActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AlphaSelectDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AlphaSelectDetailActivity::class.java.name)
        super.onStop()
    }

    // On each scroll change, forwards the vertical offset and the header height to
    // AppBarUtils.updateAlpha; horizontal offsets are ignored.
    private class ScrollChangeListener(private val layout: AppBarLayout, private val headerHeight: Float) : NestedScrollView.OnScrollChangeListener {

        override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            AppBarUtils.updateAlpha(layout, scrollY, headerHeight)
        }
    }

    companion object Launcher {

        val EXTRA_RATE_TYPE = "RATE_TYPE"
        val EXTRA_TYPE = "TYPE"

        /**
         * Uses the same keys onCreate reads, so the activity receives rateType and type from this
         * intent.
         */
        fun createIntent(context: Context, rateType: String, type: Int): Intent {
            val intent = Intent(context, AlphaSelectDetailActivity::class.java)
            intent.putExtra(EXTRA_RATE_TYPE, rateType)
            intent.putExtra(EXTRA_TYPE, type)
            return intent
        }
    }
}
