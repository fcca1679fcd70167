/*
 * Screen that hosts the vertical group list fragment and owns the DragonExclusiveViewModel that
 * loads its pages. onCreate creates the view model before the fragment is shown and before the
 * first request, registers for DragonListRefreshEvent, and loads page one. Each refresh event,
 * received on the main thread, loads page one again, and onDestroy unregisters before the base
 * teardown.
 */
package com.soltetec.newstar.module.dragon.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.nortevio.appframework.FragmentUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityDragonExclusiveBinding
import com.soltetec.newstar.module.dragon.list.vertical.DragonVerticalListFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 龙虎榜--我的组合列表. Hosts the group list fragments, which share this activity's
 * DragonExclusiveViewModel and ask it here for the first page (requestData) or the next one
 * (loadData(false, true)). "source" tells where the page was opened from.
 */
class DragonListActivity :
        BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityDragonExclusiveBinding>() {

    companion object {
        const val KEY_SOURCE = "source"

        @JvmStatic
        fun start(context: Context?, source: String) {
            // A null context starts nothing.
            context ?: return
            val intent = Intent(context, DragonListActivity::class.java).apply {
                putExtra(KEY_SOURCE, source)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an activity.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Null until onCreate, so loadData does nothing before then.
     */
    private var viewModel: DragonExclusiveViewModel? = null

    override fun createViewBinding(): ActivityDragonExclusiveBinding {
        return ActivityDragonExclusiveBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity: fragments asking the activity for the same class get this
        // instance, and it survives configuration changes.
        viewModel = ViewModelProvider(this).get(DragonExclusiveViewModel::class.java)
        FragmentUtils.showFragment(supportFragmentManager, R.id.fragment_container, DragonVerticalListFragment.newInstance())
        mViewBinding.titleBar.setLeftIconAction(View.OnClickListener { finish() })
        // Registered here and unregistered in onDestroy, so refresh events reach the screen only
        // while it exists.
        EventBus.getDefault().register(this)
        requestData()
    }

    /** refresh reloads from page 1; loadMore appends the next page. */
    fun loadData(refresh: Boolean = true, loadMore: Boolean = false) {
        // requestData passes (true, false) for page one; the next page is asked for with (false,
        // true).
        viewModel?.loadPage(refresh, loadMore)
    }

    fun requestData() {
        loadData(true, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListRefresh(event: DragonListRefreshEvent) {
        requestData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
