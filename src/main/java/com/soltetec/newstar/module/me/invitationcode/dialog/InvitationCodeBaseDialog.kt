/*
 * Open base for the invitation-code dialogs: a WeakAppCompatDialog whose theme defaults to
 * R.style.BaseDialog.
 */
package com.soltetec.newstar.module.me.invitationcode.dialog

import android.content.Context
import com.soltetec.newstar.R
import com.soltetec.newstar.base.dialog.listener.WeakAppCompatDialog

open class InvitationCodeBaseDialog constructor(
        context: Context,
        themeResId: Int = R.style.BaseDialog
) : WeakAppCompatDialog(context, themeResId)
