/*
 * A dialog showing the sign-up rules layout. Touching outside it closes it. The title bar's rule
 * button opens it.
 */
package com.soltetec.newstar.module.webview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.soltetec.newstar.R

class SignUpRuleDialog constructor(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_signup_rule)
        setCanceledOnTouchOutside(true)
    }
}
