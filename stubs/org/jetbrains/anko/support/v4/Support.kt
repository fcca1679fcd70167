// Stand-in for Anko (anko-support-v4-commons): Fragment.withArguments and the
// ViewPager.onPageChangeListener { onPageSelected { } ... } builder, on androidx classes.
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.jetbrains.anko.bundleOf

fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>): T {
    arguments = bundleOf(*params)
    return this
}

fun ViewPager.onPageChangeListener(init: __ViewPager_OnPageChangeListener.() -> Unit) {
    val listener = __ViewPager_OnPageChangeListener()
    listener.init()
    addOnPageChangeListener(listener)
}

@Suppress("ClassName")
class __ViewPager_OnPageChangeListener : ViewPager.OnPageChangeListener {
    private var scrolled: ((Int, Float, Int) -> Unit)? = null
    private var selected: ((Int) -> Unit)? = null
    private var stateChanged: ((Int) -> Unit)? = null

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        scrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    fun onPageScrolled(listener: (Int, Float, Int) -> Unit) {
        scrolled = listener
    }

    override fun onPageSelected(position: Int) {
        selected?.invoke(position)
    }

    fun onPageSelected(listener: (Int) -> Unit) {
        selected = listener
    }

    override fun onPageScrollStateChanged(state: Int) {
        stateChanged?.invoke(state)
    }

    fun onPageScrollStateChanged(listener: (Int) -> Unit) {
        stateChanged = listener
    }
}
