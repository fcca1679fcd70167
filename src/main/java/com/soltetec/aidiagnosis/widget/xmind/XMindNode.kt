package com.soltetec.aidiagnosis.widget.xmind

/**
 * One node of the company map: a menu (category) node heads each list, the related names follow.
 */
data class XMindNode(
    val text: String?,
    val haveDialog: Boolean = false,
    val isMenuItem: Boolean = false
)
