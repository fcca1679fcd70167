/*
 * Builds and queues a fixed-width dialog with a cancel button and a contact button; a null context
 * makes the call do nothing. The dialog's width is taken from the screen width, and the contact
 * button gets a rounded green background drawn in code. Both buttons dismiss the dialog, and the
 * contact button then calls ShareUtils2.openWechat.
 */
package com.soltetec.newstar.support.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NavigationBarUtils
import com.soltetec.newstar.support.QueuedDialog
import com.soltetec.newstar.support.utils.ShareUtils2
import ui.shape.ShapeBuilderFactory

/**
 *
 * Description: 联系专属投顾dialog
 */
object ContactAdvisorDialog {
    @JvmStatic
    fun show(context: Context?) {
        if (context == null) {
            return
        }
        // The window attributes are set only after setContentView, and enqueue runs only after
        // both click listeners are attached.
        val container = QueuedDialog(context, R.style.BaseDialog)
        val screenWidth = NavigationBarUtils.screenWidth(context)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_contact_advisor, null)
        container.setContentView(view)
        // Safe calls make this a no-op when the dialog has no window. Assigning the attributes
        // back is what applies the new width. Multiplying before dividing keeps precision: with a
        // width of 1080, 1080 * 270 / 375 gives 777, while 1080 / 375 * 270 gives 540.
        container.window?.attributes = container.window?.attributes?.apply {
            // 弹窗宽度按屏幕宽度的 270/375 计算
            width = screenWidth * 270 / 375
        }

        // This id comes from the support module's R class, not from com.soltetec.newstar.R like
        // the other resources here.
        val cancelView = view.findViewById<View>(com.soltetec.newstar.support.R.id.tv_cancel)
        cancelView.setOnClickListener {
            container.dismiss()
        }

        val contactView = view.findViewById<View>(R.id.view_contact)
        contactView.background = ShapeBuilderFactory.createShapeBuilder(context)
                .setFillColor(ContextCompat.getColor(context, R.color.color_FF26DA6F))
                .setCornerRadius(7f)
                .build()
        contactView.setOnClickListener {
            container.dismiss()
            // This runs after dismiss and is given the application context, not the dialog's
            // context.
            ShareUtils2.openWechat(context.applicationContext)
        }
        container.enqueue()
    }
}
