/*
 * A TextView whose constructors load the icon font asset through TypefaceCache and set it as the
 * text typeface.
 */
package com.brisazo.vision.iconfont

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class IconFontView: TextView {
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        typeface = TypefaceCache.loadTypeface("iconfont/iconfont.ttf", this.context)
    }
}
