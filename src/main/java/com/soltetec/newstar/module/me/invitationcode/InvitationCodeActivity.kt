/*
 * Opens a screen that hosts the invitation code fragment in a single container and reports entry
 * to analytics. Callers use start or createIntent, which store the caller's source label as an
 * intent extra; trackEnterPage later reads that extra to tag the analytics event. Listener and
 * data loading are left to the fragment.
 */
package com.soltetec.newstar.module.me.invitationcode

import android.content.Context
import android.content.Intent
import com.soltetec.newstar.R
import com.soltetec.newstar.databinding.ActivityOnlyContainerVbBinding
import com.soltetec.newstar.provider.framework.mvvm.BaseMVVMActivity
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * Description: 我的邀请码
 */
class InvitationCodeActivity : BaseMVVMActivity<LifecycleViewModel, ActivityOnlyContainerVbBinding>() {

    companion object {

        /**
         * @param source 来源
         */
        @JvmStatic
        fun start(context: Context?, source: String) {
            // A null context makes this a no-op, so nothing is launched.
            context?.startActivity(createIntent(context, source))
        }

        fun createIntent(context: Context, source: String): Intent {
            val intent = Intent(context, InvitationCodeActivity::class.java)
            // The key "source" must match the one read in trackEnterPage, or the entry event is
            // skipped.
            intent.putExtra("source", source)
            return intent
        }
    }

    override fun trackEnterPage() {
        super.trackEnterPage()
        // The event is sent only when the extra is present.
        intent?.getStringExtra("source")?.also {
            SensorsDataHelper.SensorsDataBuilder("enter_my_invite_code_page")
                .withParam("source", it)
                .track()
        }
    }

    override fun initView() {
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setStatusBarDarkMode(false, this)
        // commitAllowingStateLoss does not throw if the activity's state was already saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, InvitationCodeFragment.newInstance())
            .commitAllowingStateLoss()
    }

    override fun initListener() {
        // Nothing to do
    }

    override fun loadData() {
        // Nothing to do
    }
}
