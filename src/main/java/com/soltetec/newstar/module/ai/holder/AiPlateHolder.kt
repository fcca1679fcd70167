/*
 * Builds the plate up/down card: a two-tab pager whose pages come from an adapter created lazily
 * with the child fragment manager. bindContent copies each entry's up and down lists into an
 * AiPlateUpDown and posts bindTabs 100 ms later. bindTabs loads that data into the adapter, links
 * the tabs and picks the starting tab from the message type given at construction. The footer
 * click tracks the event and opens the plate ranking screen, with a sort order chosen from the
 * same type.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.flyco.tablayout.SlidingTabLayout
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ai.adapter.AiPlateUpDownAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.quote.quote.quotelist.rank.BKPlateRankActivity
import com.soltetec.newstar.support.widget.WrapContentViewpager
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.httpprovider.data.ai.AiAnswerData
import com.sina.ggt.httpprovider.data.ai.AiMessageType
import com.sina.ggt.httpprovider.data.ai.AiPlateUpDown
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsEventHelper
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Description: 板块消息
 *
 */
class AiPlateHolder(
    itemView: View,
    context: Context,
    private val aiMessageType: AiMessageType,
    childFragmentManager: FragmentManager
) :
    PlaceholderMessageViewHolder(itemView, context) {

    private val plateTabTitles = arrayOf("上涨TOP5", "下跌TOP5")
    private val pagerAdapter: AiPlateUpDownAdapter by lazy {
        AiPlateUpDownAdapter(
            childFragmentManager
        )
    }
    /**
     * Looked up once in init and reused on every bind of this holder.
     */
    private val viewPager: WrapContentViewpager

    init {
        viewPager = itemView.findViewById(R.id.ai_plate_view_pager)
    }

    private fun bindTabs(plateUpDown: AiPlateUpDown, position: Int) {
        pagerAdapter.setUpDownInfo(plateUpDown)
        // The pager gets a newly generated id on every call, so no two bound pagers share an id.
        viewPager.id = View.generateViewId()

        // The adapter is attached only the first time. The offscreen limit equals the page count,
        // so every page stays loaded.
        if (viewPager.adapter == null) {
            viewPager.adapter = pagerAdapter
            viewPager.offscreenPageLimit = pagerAdapter.count
        }

        itemView.findViewById<SlidingTabLayout>(R.id.sl_tab_layout).setViewPager(viewPager, plateTabTitles)
        // TYPE_METAPLATE_LEAD_UP opens on the first tab (上涨TOP5); any other type opens on the
        // second (下跌TOP5).
        if (aiMessageType == AiMessageType.TYPE_METAPLATE_LEAD_UP) {
            itemView.findViewById<SlidingTabLayout>(R.id.sl_tab_layout).setCurrentTab(0)
        } else {
            itemView.findViewById<SlidingTabLayout>(R.id.sl_tab_layout).setCurrentTab(1)
        }

    }

    private fun openPlateRank(message: AIBaseMessage) {
        SensorsEventHelper.clickAnswerMore(message.questionStr, "platetab_list")
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_platetab_list")
            .withParam("source", "AI_wencai")
            .withParam("type", "industry").track()
        val sortConfig = RankSortConfig()
        // A typeInt of 0 sorts descending, and every other value sorts ascending.
        if (aiMessageType.typeInt == 0) {
            sortConfig.sortType = SortType2.DES
        } else {
            sortConfig.sortType = SortType2.ASC
        }
        // Starts the ranking screen with the extras position 0 and the chosen sort config.
        AnkoInternals.internalStartActivity(
            context,
            BKPlateRankActivity::class.java,
            arrayOf(
                "position" to 0,
                "sortConfig" to sortConfig
            )
        )
    }

    override fun bindContent(message: AIBaseMessage, position: Int) {

        val planItems = message.aiCardResult?.result as List<AiAnswerData>
        if (planItems.isNotEmpty()) {
            for (upDown in planItems) {
                val plateUpDown = AiPlateUpDown()
                plateUpDown.upList = upDown.upList
                plateUpDown.downList = upDown.downList
                // Each entry posts its own delayed call. The calls run in posting order on the
                // view's handler, so with several entries the last entry's lists end up in the
                // adapter.
                itemView.postDelayed(
                    {
                        bindTabs(plateUpDown, position)
                    },
                    100
                )
            }
        }
        // An empty list skips tab binding, but the footer click is still set here.
        itemView.findViewById<LinearLayout>(R.id.ai_bottom_common_layout).setOnClickListener {
            openPlateRank(message)
        }
    }
}
