/*
 * Shows a dialog-style activity telling the user that their login has expired. The title and body
 * arrive as intent extras, and each falls back to built-in text when it is missing or empty. From
 * onCreate to onDestroy the activity is registered on the default EventBus, and it closes itself
 * when a Flag event with enabled set arrives. The right button opens the free-login flow through
 * an ARouter service and then finishes; the left button only finishes.
 */
package com.soltetec.newstar.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.routerService.AppFreeLoginModuleARouterService
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 提示登录失效的dialog
 */
class KickDialogActivity : Activity() {

    companion object {
        fun start(context: Context, title: String?, body: String?) {
            val intent = Intent(context, KickDialogActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("body", body)
            // A non-activity context such as an application or service has no task to launch into,
            // so FLAG_ACTIVITY_NEW_TASK is needed there; an Activity caller keeps the dialog in
            // its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog_kick)
        // This pairs with the unregister in onDestroy; without that unregister the bus would keep
        // a reference to the destroyed activity.
        EventBus.getDefault().register(this)

        val title = intent.getStringExtra("title")
        val body = intent.getStringExtra("body")

        findViewById<MediumBoldTextView>(R.id.tv_title).text =
            if (title.isNullOrEmpty()) {
                "温馨提示"
            } else {
                title
            }

        findViewById<TextView>(R.id.content).text =
            if (body.isNullOrEmpty()) {
                "您的登录信息已失效，请重新登录。"
            } else {
                body
            }

        findViewById<TextView>(R.id.left).clickThrottledDefault {
            finish()
        }

        // Looks up the free-login service by its route path, opens login with the source "other",
        // then closes the dialog.
        findViewById<TextView>(R.id.right).clickThrottledDefault {
            (ARouter.getInstance().build("/freeLoginModule/service/freeLoginService")
                .navigation() as AppFreeLoginModuleARouterService).openFreeLogin(this, "other")
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery runs finish() on the UI thread whatever thread posted the event; a Flag with
     * enabled false leaves the dialog open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChangedEvent(event: Flag) {
        if (event.enabled) {
            finish()
        }
    }

}
