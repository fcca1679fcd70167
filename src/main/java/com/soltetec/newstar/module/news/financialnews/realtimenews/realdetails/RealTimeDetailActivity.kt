/*
 * Hosts the detail page for one real-time news item. onCreate reads the intent extras first, then
 * wires the back button, then adds RealTimeDetailFragment, because the fragment needs the newsId
 * already read. A SongInfo passed in the intent can replace the newsId. If no id is left, no
 * fragment is added. start() builds the launching intent with the same keys that readIntentExtras
 * reads.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lzx.starrysky.model.SongInfo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.SensorsTrackUtils
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.StatusBarHelper
import kotlinx.android.synthetic.main.activity_real_time_detail.*
import java.util.HashMap

/**
 * 实时新闻详情页
 */
@NBSInstrumented
class RealTimeDetailActivity : NBBaseActivity<NBPresenter<*, *>>(), View.OnClickListener {

    /**
     * Filled from the "news_id" extra or from songInfo.realtimeNewsId.
     */
    private var newsId: String? = ""
    private var isRealTime: Boolean? = false
    private var sourceMap: HashMap<String, String>? = null
    private var songInfo: SongInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_time_detail)
        readIntentExtras()
        initView()
        loadDetailFragment()
    }

    private fun readIntentExtras() {
        intent?.let { intent ->
            newsId = intent.getStringExtra("news_id")
            // getBooleanExtra never returns null, so isRealTime is non-null after this.
            isRealTime = intent.getBooleanExtra("is_real", false)
            sourceMap = intent.getSerializableExtra("source_map") as HashMap<String, String>?
            songInfo = intent.getParcelableExtra("songInfo")
        }
        // Runs on every onCreate when the intent carries "source_map", so a recreated activity
        // logs "view_article" again.
        sourceMap?.let {
            SensorsTrackUtils.trackEvent("view_article", it)
        }
    }

    private fun initView() {
        StatusBarHelper.setStatusBarColor2(this, R.color.white)
        StatusBarHelper.setStatusBarDarkMode(true, false, this)
        // img_back comes from the layout set just before in onCreate, so initView must run after
        // setContentView.
        img_back.setOnClickListener(this)
    }

    /**
     * 加载详情Fragment
     */
    private fun loadDetailFragment() {
        // A non-empty realtimeNewsId on songInfo takes priority over the "news_id" extra. start()
        // never adds "songInfo", so this applies only to intents built elsewhere.
        songInfo?.let {
            val realtimeNewsId = it.realtimeNewsId
            if (!realtimeNewsId.isNullOrEmpty()) {
                newsId = realtimeNewsId
            }
        }
        // With an empty or missing id the page stays without a detail fragment.
        if (newsId.isNullOrEmpty()) {
            return
        }
        addFragment(
            RealTimeDetailFragment.newInstance(
                newsId!!,
                isRealTime ?: false
            )
        )
    }

    override fun onClick(v: View) {
        when (v) {
            img_back -> {
                finish()
            }
            else -> {
            }
        }
    }

    companion object {

        /**
         * @param newsId 文章id
         * @param isRealTime 是否是实时新闻
         */
        @JvmStatic
        fun start(
            context: Activity,
            newsId: String,
            isRealTime: Boolean,
            map: HashMap<String, String>
        ) {
            val intent = Intent()
            // The keys below must match those read in readIntentExtras.
            intent.setClass(context, RealTimeDetailActivity::class.java)
            intent.putExtra("news_id", newsId)
            intent.putExtra("is_real", isRealTime)
            intent.putExtra("source_map", map)
            context.startActivity(intent)
        }
    }
}
