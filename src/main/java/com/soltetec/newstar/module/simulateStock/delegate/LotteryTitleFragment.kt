/*
 * Runs the simulated-trading title bar, which has a rule link and a lottery link. The rule link
 * opens an interactive publisher page. The lottery link opens the lucky-draw web page for a
 * logged-in user and otherwise starts the login flow. Each navigation first records a
 * NativeAppClick analytics event. The host can show or hide the lottery link through
 * setLotteryVisible, but only after onViewCreated has run.
 */
package com.soltetec.newstar.module.simulateStock.delegate

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.sensorsdata.SensorsDataHelper

class LotteryTitleFragment : PresenterDelegate<LifecyclePresenter<*, *>>(), View.OnClickListener {

    /**
     * Assigned in initViews, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException; setLotteryVisible has the same precondition.
     */
    private lateinit var tvLottery: TextView

    private fun openLuckyDraw() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_lucky_draw")
            .track()
        context.startActivity(WebViewIntentHelper.lotteryIntent(context))
    }

    private fun openStrategyPage() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_game_strategy")
            .track()
        PublisherHomeActivity.launchInteractive(context, "T10055")
    }

    private fun initViews(view: View) {
        view.findViewById<TextView>(R.id.tv_rule).setOnClickListener(this)
        tvLottery = view.findViewById(R.id.tv_lottery)
        tvLottery.setOnClickListener(this)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so container only supplies layout params and the inflated view is
        // returned without being added to it.
        return inflater.inflate(R.layout.delegate_simulate_title, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initViews(rootView)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_lottery -> {
                if (UserHelper.getInstance().isLogin) {
                    openLuckyDraw()
                } else {
                    // The cast requires this delegate's context to be an Activity; after logging
                    // in, the user has to tap again because nothing here reopens the draw.
                    FreeLoginHelper.getInstance().startLoginFrom(context as Activity, "other")
                }
            }
            R.id.tv_rule -> openStrategyPage()
        }
    }

    fun setLotteryVisible(visible: Boolean) {
        tvLottery.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
