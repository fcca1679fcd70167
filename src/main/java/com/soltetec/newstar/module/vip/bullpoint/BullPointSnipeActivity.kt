/*
 * Opens the bull point snipe screen and records where the user came from. On creation it sets the
 * status bar icon style and places a new BullPointSnipeFragment in the container.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nortevio.appframework.FragmentUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.StatusBarUtils
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityBullPointSnipeBinding
import com.soltetec.newstar.module.headline.EventTracker

/**
 * 承载 [BullPointSnipeFragment] 的页面
 */
class BullPointSnipeActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityBullPointSnipeBinding>()  {

    companion object {
        /**
         * source is sent only to the "enter_ndjjmain" tracking event and is not put in the intent;
         * the event is tracked right after the start request.
         */
        fun start(context: Context, source: String) {
            context.startActivity(Intent(context, BullPointSnipeActivity::class.java))
            EventTracker.trackEvent(
                "enter_ndjjmain",
                Pair("source",  source)
            )
        }
    }
    
    override fun createViewBinding(): ActivityBullPointSnipeBinding {
        return ActivityBullPointSnipeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setDarkIconsIfSupported(false, true, this)
        // create() takes no arguments, so the fragment receives nothing from the caller.
        FragmentUtils.replaceFragment(supportFragmentManager, R.id.fragment_container, BullPointSnipeFragment.create())
    }
}
