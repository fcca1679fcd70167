/*
 * Builds and returns a GridSpacingItemDecoration for the given activity.
 */
package com.soltetec.newstar.support.widget

import android.app.Activity
import com.soltetec.newstar.base.format.GridSpacingItemDecoration

/**
 * Mapping: widthValue sets the vertical spacing, heightValue the horizontal spacing, contentView
 * the colour resource, and draggable the include-edge flag.
 */
object PopupHelper {

/**
 * Description: 创建悬浮Popup
 */
fun createPopup(activity: Activity,
                widthValue: Float,
                heightValue: Float,
                contentView: Int,
                draggable: Boolean): GridSpacingItemDecoration {

    // Passes all arguments to GridSpacingItemDecoration.Builder unchanged and returns the built decoration.
    return GridSpacingItemDecoration.Builder(activity)
        .setVerticalSpacing(widthValue)
        .setHorizontalSpacing(heightValue)
        .setColorRes(contentView)
        .setIncludeEdge(draggable)
        .build()
}
}
