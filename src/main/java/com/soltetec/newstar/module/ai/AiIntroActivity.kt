/*
 * Shows an AI greeting and description plus a list of sample questions, both fetched through
 * AiQaApiProvider when the screen is created. Each request keeps its Subscription, so a repeat
 * request cancels the earlier one and onDestroy cancels both. Tapping a sample item posts its name
 * as a NameHolder on EventBus, records tracking events and closes the screen; the back icon also
 * closes it. The lifecycle overrides wrap the superclass calls with NBS instrumentation calls.
 */
package com.soltetec.newstar.module.ai

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.app.model.name.NameHolder
import com.soltetec.newstar.module.ai.adapter.AiSampleAdapter
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.httpprovider.data.ai.AiInfoResult
import com.sina.ggt.httpprovider.data.ai.QuestionListData
import com.sina.ggt.httpprovider.data.ai.QuestionListResult
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper

import org.greenrobot.eventbus.EventBus
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

@NBSInstrumented
class AiIntroActivity : NBBaseActivity<NBPresenter<*, *>>() {

    private lateinit var sampleAdapter: AiSampleAdapter
    private var aiInfoSubscription: Subscription? = null
    private var sampleListSubscription: Subscription? = null

    /**
     * Cancels any running info request before starting a new one. Results arrive on the main
     * thread, and a result with null data is ignored.
     */
    private fun requestAiInfo() {
        cancelSubscription(aiInfoSubscription)
        aiInfoSubscription = AiQaApiProvider.getApi()
            .fetchAiInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<AiInfoResult>() {
                override fun onNext(result: AiInfoResult) {
                    val data = result.data ?: return
                    showAiInfo(data)
                }
            })
    }

    /**
     * Fetches with argument 1 and replaces the adapter data only for a non-empty list, so an empty
     * or null list leaves the current rows in place.
     */
    private fun requestSampleList() {
        cancelSubscription(sampleListSubscription)
        sampleListSubscription = AiQaApiProvider.getApi()
            .fetchSampleListData(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<QuestionListResult>() {
                override fun onNext(result: QuestionListResult) {
                    val data = result.data ?: return
                    // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0. A
                    // null list gives 0 > 0, which is false.
                    if (data.list?.size ?: 0 > 0) {
                        sampleAdapter.setNewData(result.data.list)
                    }
                }
            })
    }

    private fun loadData() {
        requestAiInfo()
        requestSampleList()
    }

    private fun initView(){
        findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener {
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("exit_robot_center")
                    .track()
                finish()
            }
        // sampleAdapter is lateinit and is created here, before loadData runs, so the sample
        // callback never sees it uninitialized.
        sampleAdapter = AiSampleAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = sampleAdapter
        // The tracked rank is 1-based: position 0 is sent as rank 1.
        sampleAdapter.setOnItemChildClickListener{adapter, _, position ->
            val item = adapter.data.get(position) as QuestionListData.QuestionList
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_example_problem")
                .withParam("position", item.categoryName)
                .withParam("title", item.name)
                .withParam("rank", position + 1)
                .track()
            // Sends the chosen question name to EventBus subscribers before the screen finishes.
            EventBus.getDefault().post(NameHolder(item.name))
            SensorsEventHelper.dialogueConduct(item.name,"example_problem")
            finish()
        }
    }

    private fun showAiInfo(data: AiInfoResult.AiInfoData) {
        findViewById<TextView>(R.id.tv_welcome_txt).text = data.greetings
        findViewById<TextView>(R.id.tv_ai_intro_desc).text = data.info
    }

    /**
     * Accepts null and unsubscribes only while the subscription is still active.
     */
    private fun cancelSubscription(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and activityCreateEndIns closes it after the
        // layout, views and requests are set up.
        NBSTraceEngine.startTracing(AiIntroActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_intro)
        StatusBarHelper.setTransparentStatusBar(this)
        // initView must run before loadData so that sampleAdapter exists when results arrive.
        initView()
        loadData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling both requests stops their callbacks from touching views after the activity is
        // destroyed.
        cancelSubscription(aiInfoSubscription)
        cancelSubscription(sampleListSubscription)
    }

    /**
     * Reports the key press to instrumentation, then keeps the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AiIntroActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AiIntroActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AiIntroActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AiIntroActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * The monitor is told before super.onStop, and unlike the other callbacks no end call follows.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AiIntroActivity::class.java.name)
        super.onStop()
    }
}
