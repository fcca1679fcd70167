/*
 * Builds a GridSpacingItemDecoration from the context, applying the given vertical and horizontal
 * spacing, color resource and edge flag in one builder chain.
 */
package com.soltetec.newstar.base.format

import android.content.Context

internal fun createPopup(
    activity: Context,
    verticalSpacing: Float,
    horizontalSpacing: Float,
    colorRes: Int,
    includeEdge: Boolean
) = GridSpacingItemDecoration.Builder(activity)
    .setVerticalSpacing(verticalSpacing)
    .setHorizontalSpacing(horizontalSpacing)
    .setColorRes(colorRes)
    .setIncludeEdge(includeEdge)
    .build();
