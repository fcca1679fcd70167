/*
 * Static entry points that return a new ShapeBuilder bound to the given context; create only
 * delegates.
 */
package ui.shape

import android.content.Context

class ShapeBuilderFactory {
  companion object {
    fun createShapeBuilder(context: Context): ShapeBuilder {
      return ShapeBuilder(context)
    }

    fun create(context: Context): ShapeBuilder = createShapeBuilder(context)
  }
}
