/*
 * Shows a dialog that offers to open WeChat or to close. The layout is inflated in onCreateView,
 * and the click handlers are wired in onViewCreated once the synthetic view ids can resolve. Both
 * buttons set the application's isPushEnabled flag to false before dismissing, so the flag ends
 * the same whichever way the user leaves through a button.
 */
package com.soltetec.newstar.module.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.support.utils.ShareUtils2
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.dialog_fragment_wechat_once_message.*

@NBSInstrumented
class WechatOnceMessageDialogFragment : AppCompatDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = WechatOnceMessageDialogFragment()

    }

    // Styles the dialog with the LoginDialog theme.
    override fun getTheme() = R.style.LoginDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_wechat_once_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after inflation, because iv_go_wechat and iv_close are looked up in the
        // fragment's view.
        bindClickListeners()
    }

    /**
     * 跳转微信
     */
    private fun openWechat() {
        // After the WeChat open attempt, a NativeAppClick event is tracked with element content
        // click_goto_wechat.
        ShareUtils2.openWechat(context)
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_goto_wechat")
            .track()
    }


    private fun bindClickListeners() {
        iv_go_wechat.setOnClickListener {
            openWechat()
            // Same flag change as the close button, made after opening WeChat and before
            // dismissing.
            NBApplication.getInstance().isPushEnabled = false
            dismiss()
        }

        iv_close.setOnClickListener {
            NBApplication.getInstance().isPushEnabled = false
            dismiss()
        }
    }
}
