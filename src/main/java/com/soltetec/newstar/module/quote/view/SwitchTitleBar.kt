/*
 * A title bar with left and right switch views. Each view is looked up on first access and cached
 * in a nullable field for later calls.
 */
package com.soltetec.newstar.module.quote.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.nortevio.appframework.widget.TitleBar
import com.soltetec.newstar.R

/**
 * 标题栏，添加了左右切换按钮
 */
class SwitchTitleBar(context: Context, attrs: AttributeSet) : TitleBar(context, attrs) {

    private var switchLeftView: View? = null
    val switchLeft: View
        get() {
            if (switchLeftView == null) {
                switchLeftView = findViewById(R.id.switch_left)
            }
            // The !! throws if the layout has no switch_left view, because findViewById then
            // returns null.
            return switchLeftView!!
        }

    private var switchRightView: View? = null
    val switchRight: View
        get() {
            if (switchRightView == null) {
                switchRightView = findViewById(R.id.switch_right)
            }
            // Same lookup-once rule, and the same throw if switch_right is absent.
            return switchRightView!!
        }

    override fun getTitleBarLayout(): Int = R.layout.widget_switch_title_bar
}
