package com.soltetec.newstar.support.widget.media

import android.view.View

/**
 * Target of the ObjectAnimators in ChangeWHAnim: the animated "width" and "height" properties
 * set the wrapped view's layout size.
 * */
class ViewChangeAnimFactory(val view: View?) {

    var width: Int
        get() = view?.layoutParams?.width ?: 0
        set(value) {
            view?.let {
                it.layoutParams?.width = value
                it.requestLayout()
            }
        }

    var height: Int
        get() = view?.layoutParams?.height ?: 0
        set(value) {
            view?.let {
                it.layoutParams?.height = value
                it.requestLayout()
            }
        }
}
