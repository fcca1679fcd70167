/*
 * Supplies a b_2 implementation that inflates one of two load-more layouts and then switches its
 * arrow icon and prompt text between two states. e must run before b or c, because those two write
 * to the lateinit views that only e assigns.
 */
package com.soltetec.newstar.module.headline.mainnews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.soltetec.newstar.R
import xiao.free.horizontalrefreshlayout.b_2

class LoadMoreFooter2(private val context: Context, private val useAltLayout: Boolean) : b_2 {

    private lateinit var icon: ImageView
    private lateinit var text: TextView

    /**
     * Shows the right arrow with the prompt "release to see more"; c restores the left arrow and
     * the "swipe left to see more" prompt.
     */
    override fun b(view: View?) {
        icon.setImageResource(R.mipmap.ic_pull_right_arrow)
        text.setText("释放查看更多")
    }

    override fun a(view: View?) {

    }

    override fun d(offset: Float, mArrowHeight: Float, view: View?) {

    }

    override fun c(screenArea: Int, mArrowHeight: View?) {
        icon.setImageResource(R.mipmap.ic_pull_left_arrow)
        text.setText("左滑查看更多")
    }

    override fun e(parent: ViewGroup?): View {
        val layoutId = if (useAltLayout) R.layout.layout_news_column_load_more else R.layout.layout_news_column_load_more2
        val inflate = LayoutInflater.from(context).inflate(layoutId, parent, false)
        icon = inflate.findViewById(R.id.iv_icon)
        text = inflate.findViewById(com.soltetec.uranus.R.id.tv_text)
        return inflate
    }

}
