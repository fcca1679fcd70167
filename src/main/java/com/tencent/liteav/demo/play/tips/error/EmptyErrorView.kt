/*
 * An error overlay with no content. updateTips ignores its arguments, so the view only blocks
 * touches and reports visibility changes, as its base does.
 */
package com.tencent.liteav.demo.play.tips.error

import android.content.Context
import android.util.AttributeSet

class EmptyErrorView : BaseErrorView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun updateTips(errorCode: Int, errMsg: String?) {
    }
}
