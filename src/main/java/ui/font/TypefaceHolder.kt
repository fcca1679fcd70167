/*
 * Loads the font from assets on the first call and returns that cached instance afterwards;
 * locking the companion's class keeps concurrent first calls from loading it twice.
 */
package ui.font

import android.content.Context
import android.graphics.Typeface

class TypefaceHolder {
  companion object {
    private var cachedTypeface: Typeface? = null

    fun loadTypeface(context: Context): Typeface {
      synchronized(this@Companion.javaClass) {
        if (cachedTypeface == null) {
          cachedTypeface = Typeface.createFromAsset(context.assets, "DIN Alternate Bold.ttf")
        }
        return cachedTypeface!!
      }
    }
  }
}
