/*
 * Shows US or HK headlines depending on the "type" argument, which selects both the adapter and
 * the model given to the base fragment. It listens on the default EventBus only while visible, and
 * both events it receives scroll to the top and start an automatic refresh.
 */
package com.soltetec.newstar.module.headline.ushk

import android.annotation.SuppressLint
import android.os.Bundle
import com.soltetec.newstar.app.event.NewsRefreshEvent
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.module.news.BaseStockNewsPresenter
import com.soltetec.newstar.module.news.USHKHeadlineModel
import kotlinx.android.synthetic.main.fragment_base_headline.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment")
class HeadlineUSHKFragment : BaseHeadlineFragment(), StockNewsAdapter.NewsActionListener {

    companion object {
        /**
         * type is stored under "type" for the adapter and model, and under "column_code" for the
         * presenter keyword; the name is one label for "usstock" and the other for any other type.
         */
        fun newInstance(hasLimit: Boolean, type: String): HeadlineUSHKFragment {
            val fragment = HeadlineUSHKFragment()
            val args = Bundle()
            args.putBoolean("key_has_limit", hasLimit)
            args.putString("type", type)
            args.putString("column_code", type)
            args.putString("key_name", if ("usstock" == type) "美股" else "港股")
            fragment.arguments = args
            return fragment
        }
    }

    override fun createAdapter(): StockNewsAdapter {
        return HkUsNewsAdapter(requireArguments().getString("type"))
    }

    override fun createModel(): BaseStockNewsPresenter {
        return USHKHeadlineModel(requireArguments().getString("type"))
    }

    @Subscribe
    fun onHeadlineRefreshEvent(event: NewsRefreshEvent) {
        rv.smoothScrollToPosition(0)
        refreshLayout.autoRefresh()
    }

    /**
     * 网络连接成功后刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnectEvent(event: EmptyModelThree) {
        // The views are used null-safely, since this event may arrive after the view is gone.
        rv?.smoothScrollToPosition(0)
        refreshLayout?.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Registering only while visible means refresh events reach just the page on screen, and
        // each register is paired with this unregister.
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
    }
}
