package com.soltetec.newstar.base.support.widget.clearscreen

/**
 * Told by ClearScreenHelper when a clear-screen drag starts and ends, when the screen is cleared
 * and when the clearing has finished moving the views out.
 */
interface ClearScreenListener {
    fun onDragStart()
    fun onDragEnd()
    fun onClearScreen()
    fun onClearScreenEnd()
}
