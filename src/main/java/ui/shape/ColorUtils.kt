/*
 * Interpolates each RGB channel from fromColor toward toColor in resolution steps and takes ratio
 * steps, capped at resolution; Color.rgb drops alpha, giving an opaque result. darkenColor takes
 * 10 of 100 steps toward black, so a red channel of 200 becomes 180.
 */
package ui.shape

import android.graphics.Color

object ColorUtils {
  /**
   * Blends two colors together given a ratio.
   */
  fun blendColor(fromColor: Int, toColor: Int, resolution: Int, ratio: Int): Int {
    val deltaRed = (Color.red(toColor) - Color.red(fromColor)).toFloat() / resolution
    val deltaGreen = (Color.green(toColor) - Color.green(fromColor)).toFloat() / resolution
    val deltaBlue = (Color.blue(toColor) - Color.blue(fromColor)).toFloat() / resolution

    val fixedRatio = if (ratio <= resolution) ratio else resolution
    val red = (deltaRed * fixedRatio + Color.red(fromColor)).toInt()
    val green = (deltaGreen * fixedRatio + Color.green(fromColor)).toInt()
    val blue = (deltaBlue * fixedRatio + Color.blue(fromColor)).toInt()

    return Color.rgb(red, green, blue)
  }

  /**
   * Darkens a color by a tenth
   */
  fun darkenColor(color: Int): Int = ColorUtils.blendColor(color, Color.BLACK, 100, 10)
}
