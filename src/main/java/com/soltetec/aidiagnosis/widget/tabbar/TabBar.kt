/*
 * A row of tab text views in which one is marked selected at a time: each throttled click sets the
 * clicked view's selected flag and white text, clears the other tabs to gray, then reports an
 * index to the optional listener. The left tab starts selected when the view is built. The extra
 * tab keeps the layout's visibility until showThirdTab is called.
 */
package com.soltetec.aidiagnosis.widget.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import kotlinx.android.synthetic.main.layout_tab_bar_view.view.*
import org.jetbrains.anko.textColor

/**
 * 自定义 3 个点击按钮的view
 */
class TabBar(context: Context, attr: AttributeSet?) : LinearLayout(context, attr){
    /**
     * Nullable; while it is unset, clicks still restyle the tabs but report nothing.
     */
    private var clickListener : OnItemClickListener2? = null
    private val whiteColor = ContextCompat.getColor(context, R.color.white)
    private var grayColor = ContextCompat.getColor(context, R.color.color_999999)

    init {
        // Runs from the constructor, so the layout views exist before any setter is called.
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_tab_bar_view, this)
        // Only the left tab is styled here; the other tabs keep the look the layout gives them
        // until a click restyles them.
        tab_bar_left.isSelected = true
        tab_bar_left.textColor = whiteColor

        tab_bar_left.clickThrottledDefault {
            //点击的文字具有选中样式，同时通知外部自身被点击
            tab_bar_left.isSelected = true
            tab_bar_medium.isSelected = false
            tab_bar_right.isSelected = false
            tab_bar_three.isSelected = false
            tab_bar_left.textColor = whiteColor
            tab_bar_right.textColor = grayColor
            tab_bar_three.textColor = grayColor
            tab_bar_medium.textColor = grayColor
            clickListener?.onTabSelected(0)
        }

        tab_bar_medium.clickThrottledDefault {
            tab_bar_left.isSelected = false
            tab_bar_medium.isSelected = true
            tab_bar_right.isSelected = false
            tab_bar_three.isSelected = false
            tab_bar_medium.textColor = whiteColor
            tab_bar_right.textColor = grayColor
            tab_bar_three.textColor = grayColor
            tab_bar_left.textColor = grayColor
            clickListener?.onTabSelected(1)
        }

        // Reports position 3, while tab_bar_three reports 2, so the indexes follow this order:
        // left 0, medium 1, three 2, right 3.
        tab_bar_right.clickThrottledDefault {
            tab_bar_left.isSelected = false
            tab_bar_medium.isSelected = false
            tab_bar_right.isSelected = true
            tab_bar_three.isSelected = false
            tab_bar_right.textColor = whiteColor
            tab_bar_left.textColor = grayColor
            tab_bar_three.textColor = grayColor
            tab_bar_medium.textColor = grayColor
            clickListener?.onTabSelected(3)
        }


        tab_bar_three.clickThrottledDefault {
            tab_bar_left.isSelected = false
            tab_bar_medium.isSelected = false
            tab_bar_right.isSelected = false
            tab_bar_three.isSelected = true
            tab_bar_right.textColor = grayColor
            tab_bar_three.textColor = whiteColor
            tab_bar_left.textColor = grayColor
            tab_bar_medium.textColor = grayColor
            clickListener?.onTabSelected(2)
        }
    }


    /**
     * Labels only the left, medium and right tabs; tab_bar_three keeps its layout text.
     */
    fun setTabTexts(leftText: String, mediumText: String, rightText: String) {
        tab_bar_left.text = leftText
        tab_bar_medium.text = mediumText
        tab_bar_right.text = rightText
    }


    /**
     * 显示第三个选项卡按钮
     */
    fun showThirdTab() {
        // The spacer vSpace is shown together with the tab.
        tab_bar_three.visibility = VISIBLE
        vSpace.visibility = VISIBLE
    }


    /**
     * 点击回调接口
     */
    interface OnItemClickListener2 {
        /**
         * position is one of 0 to 3, in the order given above the right tab's handler.
         */
        fun onTabSelected(position: Int)
    }

    /**
     * 设置点击事件回调
     */
    fun setOnItemClickListener(clickListener: OnItemClickListener2?) {
        // Replaces any earlier listener; passing null stops callbacks.
        this.clickListener = clickListener
    }
}
