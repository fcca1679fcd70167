package com.soltetec.newstar.support.widget

import android.app.Activity
import com.soltetec.newstar.base.support.widget.FloatingPopup

object PopupHelper {

/**
 * Description: 创建悬浮Popup
 */
fun createPopup(activity: Activity,
                widthValue: Float,
                heightValue: Float,
                contentView: Int,
                draggable: Boolean): FloatingPopup {

    // Passes all arguments to FloatingPopup.Builder unchanged and returns the built popup.
    return FloatingPopup.Builder(activity)
        .setWidth(widthValue)
        .setHeight(heightValue)
        .setContentView(contentView)
        .setDraggable(draggable)
        .build()
}
}
