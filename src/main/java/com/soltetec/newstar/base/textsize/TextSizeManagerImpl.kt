package com.soltetec.newstar.base.textsize

/**
 * The app's TextSizeManager.
 */
class TextSizeManagerImpl : TextSizeManager
