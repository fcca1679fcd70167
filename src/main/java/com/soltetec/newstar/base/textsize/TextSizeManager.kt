package com.soltetec.newstar.base.textsize

/**
 * Keeps the font size the reader picked for the live text.
 */
interface TextSizeManager
