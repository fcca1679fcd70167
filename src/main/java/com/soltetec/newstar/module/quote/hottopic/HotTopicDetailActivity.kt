/*
 * Shows the detail screen for one hot topic. The topic id arrives as an intent extra and is read
 * before the base class's onCreate. It is used by createPresenter and by the pager adapter. The
 * presenter's loadAll then fills the screen through the view callbacks: showTopicList sets the
 * header texts and the collapsible event description, showUpDown builds a donut chart and a
 * four-row list from the same counts, and onDetailLoadFailed hides the chart area. A tab pager
 * below the header is sized to the scroll view's height after the first real layout.
 */
package com.soltetec.newstar.module.quote.hottopic

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.tabs.TabLayout
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.hottopic.adapter.HotTopicChartListAdapter
import com.soltetec.newstar.module.quote.hottopic.adapter.HotTopicDetailPagerAdapter
import com.soltetec.newstar.module.quote.hottopic.presenter.TopicInfoPresenter
import com.soltetec.newstar.module.quote.hottopic.view.HotTopicDetailView
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.support.utils.ChartStyler
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicChartListInfo
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicUpDownInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.activity_hot_topic_detail.*

class HotTopicDetailActivity : NBBaseActivity<TopicInfoPresenter>(), HotTopicDetailView {

    // Its page count is also used as the offscreen page limit.
    private lateinit var pageAdapter: HotTopicDetailPagerAdapter

    // Set in onCreate from the intent extra; reading it before that throws, because it is
    // lateinit.
    private lateinit var topicId: String

    // Only a reselect is tracked: position 0 sends the news event and every other position sends
    // the stock event.
    class TabSelectedListener : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab) {
            val event = if (tab.position == 0) "click_zhuti_xiangguan_news" else "click_zhuti_xiangguan_stock"
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent(event).track()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
        }
    }

    companion object {
        /**
         * The id may be null; it is stored under TOPIC_ID_KEY, which onCreate reads back.
         */
        fun createIntent(context: Context,id:String?): Intent{
            val intent = Intent(context, HotTopicDetailActivity::class.java)
            intent.putExtra(TOPIC_ID_KEY, id)
            return intent
        }
        val TOPIC_ID_KEY = "topic_id_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        intent?.apply {
           // Runs before super.onCreate, so topicId is set before the base class or anything later
           // in this method reads it.
           topicId = getStringExtra(TOPIC_ID_KEY)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_topic_detail)
        initView()
        // Called after initView, because the presenter's callbacks write into the views set up
        // there.
        presenter.loadAll()
    }

    private fun initView(){
        ChartStyler.setupDonutChart(this,pie_chart)
        pageAdapter = HotTopicDetailPagerAdapter(topicId, this, supportFragmentManager)
        view_pager.adapter = pageAdapter
        // A limit equal to the page count keeps every page alive while the user swipes between
        // tabs.
        view_pager.offscreenPageLimit = pageAdapter.count
        tab_layout.setupWithViewPager(view_pager)
        tab_layout.setTabSelectedListener(TabSelectedListener())
        // The pager container gets exactly the scroll view's height, so the tabbed pages fill one
        // visible screen inside the scroll view. Layout passes that report height 0 are ignored
        // and the listener stays registered. The first nonzero height is applied once and the
        // listener then removes itself.
        scroll_view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val height = scroll_view.height
                if (height == 0){
                    return
                }
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                ll_view_page_container.layoutParams = layoutParams
                // The removal method was renamed in API 16; older devices need the old name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    scroll_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }else{
                    scroll_view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            }
        })
    }

    // Always four rows in the fixed order up, down, flat, stop, including zero counts, unlike the
    // pie chart.
    private fun initChartList(upDownInfo: HotTopicUpDownInfo){
        val adapter = HotTopicChartListAdapter()
        val chartList = ArrayList<HotTopicChartListInfo>()
        chartList.add(HotTopicChartListInfo("up",upDownInfo.up))
        chartList.add(HotTopicChartListInfo("down",upDownInfo.down))
        chartList.add(HotTopicChartListInfo("flat",upDownInfo.flat))
        chartList.add(HotTopicChartListInfo("stop",upDownInfo.stop))
        adapter.setNewData(chartList)
        rv_chart_list.layoutManager = LinearLayoutManager(this)
        rv_chart_list.adapter = adapter
    }

    // Only positive counts get a slice, and each color is appended alongside its entry so that
    // index i of the colors matches slice i. Example: up=5, down=0, flat=3, stop=0 gives two
    // slices, red and the divider color. With all counts zero the data set is empty, but the
    // center text still shows the total.
    private fun initPieChart(upDownInfo: HotTopicUpDownInfo) {
        val yVals1: ArrayList<PieEntry> = ArrayList()
        val colors: MutableList<Int> = ArrayList()
        if (upDownInfo.up > 0) {
            yVals1.add(PieEntry(upDownInfo.up.toFloat(), "up"))
            colors.add(resources.getColor(R.color.common_quote_red))
        }
        if (upDownInfo.down > 0) {
            yVals1.add(PieEntry(upDownInfo.down.toFloat(), "down"))
            colors.add(resources.getColor(R.color.common_quote_green))
        }
        if (upDownInfo.flat > 0) {
            yVals1.add(PieEntry(upDownInfo.flat.toFloat(), "flat"))
            colors.add(resources.getColor(R.color.common_pager_divide_light))
        }
        if (upDownInfo.stop > 0) {
            yVals1.add(PieEntry(upDownInfo.stop.toFloat(), "stop"))
            colors.add(resources.getColor(R.color.common_quote_title_grey))
        }
        val pieDataSet = PieDataSet(yVals1, null)
        pieDataSet.sliceSpace = 2.0f
        pieDataSet.colors = colors
        pieDataSet.setDrawValues(false)
        val pieData = PieData(pieDataSet)
        // Shows the total as supplied by the info object, not the sum of the four counts.
        pie_chart.centerText = "总家数:" + upDownInfo.total
        pie_chart.data = pieData
        pie_chart.postInvalidate()
    }

    override fun showUpDown(info: HotTopicUpDownInfo) {
        initPieChart(info)
        initChartList(info)
    }

    override fun showTopicList(info: HotTopicListInfo) {
        tv_topic_name.text = if (TextUtils.isEmpty(info.name)) "- -" else info.name
        // A score of 0 is treated as missing and shown as the placeholder.
        tv_topic_hit.text = if (info.score != 0) info.score.toString() else "- -"
        // Two decimals with a plus sign only for gains. For example, 1.234 becomes "+1.23%", -0.5
        // becomes "-0.50%" and 0 becomes "0.00%", which is shown gray below.
        tv_topic_range.text = if(info.updown > 0) "+"+String.format("%.2f",info.updown)+"%"  else String.format("%.2f",info.updown)+"%"
        if (info.updown > 0){
            tv_topic_range.setTextColor(resources.getColor(R.color.common_quote_red))
        }else if (info.updown < 0){
            tv_topic_range.setTextColor(resources.getColor(R.color.common_quote_green))
        }else{
            tv_topic_range.setTextColor(resources.getColor(R.color.common_quote_gray))
        }
        if (TextUtils.isEmpty(info.event)){
            tv_topic_desc.visibility = View.GONE
        }else{
            tv_topic_desc.visibility = View.VISIBLE
            tv_topic_desc.text = "驱动事件："+info.event

            // Line count is only known once the text has been laid out
            tv_topic_desc.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // Returns true so the pending frame still draws, and removes itself so the check
                // runs once per call of showTopicList.
                override fun onPreDraw(): Boolean {
                    updateDescExpandState()
                    tv_topic_desc.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
        }
    }

    // For text longer than 3 lines, the full line count is captured before collapsing to 3 lines
    // with an ellipsis, and the expand icon is shown. The click handler picks the direction from
    // the current lineCount: more than 3 means expanded, so it collapses. Otherwise it logs the
    // open event and restores the captured count.
    private fun updateDescExpandState(){
        if (tv_topic_desc.lineCount > 3){
            val lineCount = tv_topic_desc.lineCount
            tv_desc_expand.visibility = View.VISIBLE
            tv_desc_expand.setImageDrawable(resources.getDrawable(R.mipmap.ic_hot_topic_txt_expand))
            tv_desc_expand.setOnClickListener{
                if (tv_topic_desc.lineCount > 3){
                    tv_topic_desc.setLines(3)
                    tv_topic_desc.ellipsize = TextUtils.TruncateAt.END
                    tv_desc_expand.setImageDrawable(resources.getDrawable(R.mipmap.ic_hot_topic_txt_expand))
                }else{
                    SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_open_qudongshijian").track()
                    tv_topic_desc.setLines(lineCount)
                    tv_desc_expand.setImageDrawable(resources.getDrawable(R.mipmap.ic_hot_topic_txt_back))
                }
            }
            tv_topic_desc.setLines(3)
            tv_topic_desc.ellipsize = TextUtils.TruncateAt.END
        }else{
            tv_desc_expand.visibility = View.GONE
        }
    }

    // Needs topicId, so onCreate must have assigned it before the presenter is created.
    override fun createPresenter(): TopicInfoPresenter = TopicInfoPresenter(topicId, this)

    // Hides only the chart block and its divider; the header and the tab pager stay visible.
    override fun onDetailLoadFailed() {
        ll_chart.visibility = View.GONE
        chart_divider.visibility = View.GONE
    }

}
