/*
 * Shows a two-button SimpleDialog that asks the user to contact a customer service assistant in
 * WeChat, with a grey "think again" button on the left and a "go to WeChat" button on the right.
 * Only the right button gets a listener here, and it calls the caller's rightListener.
 */
package com.soltetec.newstar.support.helper

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.dialog.SimpleDialog

class CustomerServiceDialogs {
    companion object {
        fun showCustomerServiceDialog(context: Context, rightListener: () -> Unit) {
            val dialog = SimpleDialog(context)
            dialog.setTitleText("请移步微信联系您的专属 客服助理")
            dialog.setRightText("去微信")
            dialog.setLeftText("再想想")
            dialog.setLeftTextColor(ContextCompat.getColor(context, R.color.color_666666))
            dialog.setRightClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    rightListener()
                }
            })
            dialog.show()
        }
    }
}
