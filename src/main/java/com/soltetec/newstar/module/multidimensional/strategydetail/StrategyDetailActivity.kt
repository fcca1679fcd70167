/*
 * Hosts the strategy detail screen. createIntent and start pack sid, type, name and source into
 * extras. onCreate sets a transparent status bar, reads the extras back, and finishes at once when
 * sid is empty or type is 0. Otherwise it shows StrategyDetailFragment for those values and
 * records an entry event whose name depends on type.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityStrategyDetailBinding
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.sensorsdata.track

/***
 * 策略详情界面
 */
class StrategyDetailActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityStrategyDetailBinding>() {

    companion object {
        private const val INTENT_SID = "sid"
        private const val INTENT_TYPE = "type"
        private const val INTENT_NAME = "name"
        /**
         * Both createIntent and onCreate use this constant, so only consistency of the key
         * matters.
         */
        private const val INTENT_SOURCE = "souce"

        fun createIntent(context: Context, sid: String, type: Int, name: String, source: String): Intent {
            val intent = Intent(context, StrategyDetailActivity::class.java)
            intent.apply {
                putExtra(INTENT_SID, sid)
                putExtra(INTENT_TYPE, type)
                putExtra(INTENT_NAME, name)
                putExtra(INTENT_SOURCE, source)
            }
            return intent
        }

        fun start(context: Context?, sid: String, type: Int, name: String, source: String) {
            // With a null context, start does nothing.
            context?.startActivity(createIntent(context, sid, type, name, source))
        }
    }

    override fun createViewBinding(): ActivityStrategyDetailBinding =
        ActivityStrategyDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setStatusBarDarkMode(false, this)
        // These defaults stand when an extra is absent and feed the checks that follow.
        var sid = ""
        var type = 0
        var name = ""
        var source = ""
        intent?.apply {
            if (hasExtra(INTENT_SID)) {
                sid = getStringExtra(INTENT_SID)
            }
            if (hasExtra(INTENT_TYPE)) {
                type = getIntExtra(INTENT_TYPE, 0)
            }
            if (hasExtra(INTENT_NAME)) {
                name = getStringExtra(INTENT_NAME)
            }
            if (hasExtra(INTENT_SOURCE)) {
                source = getStringExtra(INTENT_SOURCE)
            }
        }
        // A missing sid or a zero type closes the screen before any fragment is shown, and return
        // skips the tracking as well.
        if (sid.isEmpty()) {
            finish()
            return
        }
        if (type == 0) {
            finish()
            return
        }
        showFragment(StrategyDetailFragment.newInstance(sid, type, name), false)
        // Type 1 records the mine-detail entry event, and every other nonzero type records the
        // good-detail event. The launch source is attached as the property.
        if (type == 1) {
            track("enter_dwxg_mine_detail", "source" to source)
        } else {
            track("enter_dwxg_good_detail", "source" to source)
        }
    }
}
