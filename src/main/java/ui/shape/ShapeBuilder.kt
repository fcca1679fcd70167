package ui.shape

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.StateSet
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Shape builder to build [GradientDrawable] with a ripple effect or a pressed state.
 *
 * Example:
 *
 * ShapeBuilderFactory.createShapeBuilder(context)
 *     .setFillColor(color)
 *     .setCornerRadius(radius)
 *     .build()
 *
 */
class ShapeBuilder(private val context: Context) {

  private var strokeWidth: Float = 0.toFloat()
  private var strokeColor: Int = 0
  private var topLeftRadius: Float = 0.toFloat()
  private var bottomLeftRadius: Float = 0.toFloat()
  private var topRightRadius: Float = 0.toFloat()
  private var bottomRightRadius: Float = 0.toFloat()
  private var fillColor: Int = 0
  private var isRippleEnabled: Boolean = false
  private var isPressedStateEnabled: Boolean = false

  /**
   * Defaults are a white fill with ripple and pressed state both on. Stroke width and all radii
   * start at 0 until a setter changes them.
   */
  init {
    fillColor = Color.WHITE
    isRippleEnabled = true
    isPressedStateEnabled = true
  }

  /**
   * Converts dp to pixels using the display density, e.g. 4dp at density 2.0 gives 8px.
   */
  private fun dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
  }

  private fun createShape(strokeWidth: Float, strokeColor: Int, fillColor: Int,
                          topLeftRadius: Float, topRightRadius: Float,
                          bottomRightRadius: Float, bottomLeftRadius: Float): Drawable {

    val shape = GradientDrawable()
    shape.setColor(fillColor)
    // cornerRadii takes an x/y pair per corner in the order top-left, top-right, bottom-right,
    // bottom-left. Both values of a pair are equal, so each corner is circular.
    shape.cornerRadii = floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius)
    // setStroke takes whole pixels. Adding 0.5 before truncating rounds to the nearest, e.g. 1.6
    // becomes 2 and 1.4 becomes 1.
    shape.setStroke((strokeWidth + 0.5f).toInt(), strokeColor)
    return shape
  }

  /**
   * Set shape fill color.
   *
   * @param fillColor The color to be set.
   * @return shape builder.
   */
  fun setFillColor(fillColor: Int): ShapeBuilder {
    this.fillColor = fillColor
    return this
  }

  /**
   * Set shape fill color.
   *
   * @param color The color resource to be set.
   * @return shape builder.
   */
  fun setFillColorRes(color: Int): ShapeBuilder {
    this.fillColor = ContextCompat.getColor(context, color)
    return this
  }

  /**
   * Build drawable shape
   *
   * @return The Drawable object with all attributes are set.
   */
  fun build(): Drawable {
    val drawable: Drawable
    // A ripple is used only above LOLLIPOP and when enabled. Otherwise a state list gives pressed
    // feedback.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && isRippleEnabled) {
      val rippleColor = ColorStateList.valueOf(Color.parseColor("#999999"))

      // With a null mask the ripple is bounded by the content shape, so it follows the rounded
      // corners.
      drawable = RippleDrawable(rippleColor, createShape(strokeWidth, strokeColor, fillColor,
          topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius), null)

    } else {
      drawable = StateListDrawable()

      if (isPressedStateEnabled) {
        // The pressed fill is the fill blended 10% toward black. The blend returns an opaque
        // color, so any alpha in fillColor is lost here.
        val fillColorPressed = ColorUtils.darkenColor(fillColor)
        val statePressed = createShape(strokeWidth, strokeColor, fillColorPressed,
            topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        drawable.addState(intArrayOf(android.R.attr.state_pressed), statePressed)
      }
      // The wildcard state matches every state, so it has to be added last.
      drawable.addState(StateSet.WILD_CARD, createShape(strokeWidth, strokeColor, fillColor,
          topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
    }

    return drawable
  }

  /**
   * Set same corner radius to all corners.
   *
   * @param radius The default radius to be set.
   * @return The shape builder.
   */
  fun setCornerRadius(radius: Float): ShapeBuilder {
    // The radius is taken in dp and stored in pixels. Per-corner setters called afterwards
    // override single corners.
    val valueInPx = dpToPx(radius)
    this.topLeftRadius = valueInPx
    this.topRightRadius = valueInPx
    this.bottomRightRadius = valueInPx
    this.bottomLeftRadius = valueInPx
    return this
  }

  /**
   * Set bottom left radius of the shape.
   *
   * @param radius The radius to be set.
   * @return The shape builder.
   */
  fun setBottomLeftRadius(radius: Float): ShapeBuilder {
    this.bottomLeftRadius = dpToPx(radius)
    return this
  }

  /**
   * Set top left radius of the shape.
   *
   * @param radius The radius to be set.
   * @return The shape builder.
   */
  fun setTopLeftRadius(radius: Float): ShapeBuilder {
    this.topLeftRadius = dpToPx(radius)
    return this
  }

  /**
   * Set bottom right radius of the shape.
   *
   * @param radius The radius to be set.
   * @return The shape builder.
   */
  fun setBottomRightRadius(radius: Float): ShapeBuilder {
    this.bottomRightRadius = dpToPx(radius)
    return this
  }

  /**
   * Set top right radius of the shape.
   *
   * @param radius The radius to be set.
   * @return The shape builder.
   */
  fun setTopRightRadius(radius: Float): ShapeBuilder {
    this.topRightRadius = dpToPx(radius)
    return this
  }

  /**
   * Enable ripple button or not.
   *
   * @param enabled Set to true will enable ripple, otherwise vice versa.
   * @return The shape builder.
   */
  fun setRippleEnabled(enabled: Boolean): ShapeBuilder {
    this.isRippleEnabled = enabled
    return this
  }

  /** Fill colour from a colour resource; solidColor, solidColorRes and colorRes are its names in the callers. */
  fun solidColor(color: Int): ShapeBuilder = setFillColorRes(color)

  fun solidColorRes(color: Int): ShapeBuilder = setFillColorRes(color)

  fun colorRes(color: Int): ShapeBuilder = setFillColorRes(color)

  fun cornerRadius(radius: Float): ShapeBuilder = setCornerRadius(radius)

  fun topLeftRadius(radius: Float): ShapeBuilder = setTopLeftRadius(radius)

  fun topRightRadius(radius: Float): ShapeBuilder = setTopRightRadius(radius)

  fun bottomLeftRadius(radius: Float): ShapeBuilder = setBottomLeftRadius(radius)

  fun bottomRightRadius(radius: Float): ShapeBuilder = setBottomRightRadius(radius)

  fun ripple(enabled: Boolean): ShapeBuilder = setRippleEnabled(enabled)

  /**
   * false drops the stroke; the builder sets no stroke width of its own.
   */
  fun strokeEnabled(enabled: Boolean): ShapeBuilder {
    if (!enabled) {
      strokeWidth = 0f
    }
    return this
  }

  fun enableStroke(enabled: Boolean): ShapeBuilder = strokeEnabled(enabled)
}
