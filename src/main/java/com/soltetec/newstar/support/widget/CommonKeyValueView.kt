/*
 * Builds a key, a mark and a value TextView from XML attributes and adds them to this
 * LinearLayout, either in key-mark-value order or reversed. The init block calls applyAttributes
 * once. That method reads every attribute, sets the container's orientation and gravity, styles
 * each child and adds all three. After that, the public setters only adjust the children it kept
 * references to. The mark copies the key's size and color. The companion object loads one Barlow
 * typeface and shares it across every instance.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.soltetec.android.kotlin.ext.dimenToPx
import com.soltetec.newstar.R

/**
 * 公共的键值对View
 *
 *
 */
class CommonKeyValueView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Filled by applyAttributes during init and not cleared afterwards in the code shown, so the
     * setters' safe calls reach the children.
     */
    private var keyView: TextView? = null
    private var valueView: TextView? = null
    private var markView: TextView? = null

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // All values are read into locals before recycle runs, since the TypedArray must not be
        // read after it is recycled.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonKeyValueView)
        // Raw orientation and gravity integers, defaulting to 0, which is horizontal with no
        // gravity.
        val orientation = a.getInteger(R.styleable.CommonKeyValueView_android_orientation, 0)
        val gravity = a.getInteger(R.styleable.CommonKeyValueView_android_gravity, 0)

        val keyText = a.getText(R.styleable.CommonKeyValueView_kvKeyText)
        val keyColor = a.getColor(R.styleable.CommonKeyValueView_kvKeyColor, Color.BLACK)
        // Defaults to the dimenToPx(14) pixel value; it is applied with COMPLEX_UNIT_PX below so
        // it is not scaled a second time.
        val keyTextSize = a.getDimension(
            R.styleable.CommonKeyValueView_kvKeyTextSize,
            dimenToPx(14).toFloat()
        )
        // getLayoutDimension also accepts match_parent and wrap_content, and falls back to
        // WRAP_CONTENT when the attribute is unset.
        val keyWidth = a.getLayoutDimension(R.styleable.CommonKeyValueView_kvKeyWidth, LayoutParams.WRAP_CONTENT)
        val keyHeight = a.getLayoutDimension(R.styleable.CommonKeyValueView_kvKeyHeight, LayoutParams.WRAP_CONTENT)
        val keyGravity = a.getInteger(R.styleable.CommonKeyValueView_kvKeyGravity, 0)
        // Margins are read as float pixels and truncated by toInt when applied; e.g. 7.8 px
        // becomes 7.
        val keyMarginLeft = a.getDimension(R.styleable.CommonKeyValueView_kvKeyMarginLeft, 0f)
        val keyMarginTop = a.getDimension(R.styleable.CommonKeyValueView_kvKeyMarginTop, 0f)
        val keyMarginRight = a.getDimension(R.styleable.CommonKeyValueView_kvKeyMarginRight, 0f)
        val keyMarginBottom = a.getDimension(R.styleable.CommonKeyValueView_kvKeyMarginBottom, 0f)

        val valueText = a.getText(R.styleable.CommonKeyValueView_kvValueText)
        val valueColor = a.getColor(R.styleable.CommonKeyValueView_kvValueColor, Color.BLACK)
        val valueTextSize = a.getDimension(
            R.styleable.CommonKeyValueView_kvValueTextSize,
            dimenToPx(14).toFloat()
        )
        val valueWidth =
            a.getLayoutDimension(R.styleable.CommonKeyValueView_kvValueWidth, LayoutParams.WRAP_CONTENT)
        val valueHeight =
            a.getLayoutDimension(R.styleable.CommonKeyValueView_kvValueHeight, LayoutParams.WRAP_CONTENT)
        val valueGravity = a.getInteger(R.styleable.CommonKeyValueView_kvValueGravity, 0)
        val valueMarginLeft = a.getDimension(R.styleable.CommonKeyValueView_kvValueMarginLeft, 0f)
        val valueMarginTop = a.getDimension(R.styleable.CommonKeyValueView_kvValueMarginTop, 0f)
        val valueMarginRight = a.getDimension(R.styleable.CommonKeyValueView_kvValueMarginRight, 0f)
        val valueMarginBottom = a.getDimension(R.styleable.CommonKeyValueView_kvValueMarginBottom, 0f)
        // The mark is visible by default. kvMarkText replaces the default colon only when the mark
        // is visible and the text is non-empty.
        val keyMarkVisible = a.getBoolean(R.styleable.CommonKeyValueView_kvMarkVisible, true)
        val keyMarkText = a.getString(R.styleable.CommonKeyValueView_kvMarkText)
        val showReverse = a.getBoolean(R.styleable.CommonKeyValueView_kvReverse, false)
        val useBarlowTypeface = a.getBoolean(R.styleable.CommonKeyValueView_kvUseBarlowTypeface, false)
        a.recycle()
        setOrientation(orientation)
        setGravity(gravity)

        val key = TextView(context)
        key.setText(keyText)
        key.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize)
        key.setTextColor(keyColor)
        // Key and value share the single cached typeface from loadTypeface.
        if (useBarlowTypeface) {
            key.setTypeface(loadTypeface(context))
        }
        key.setGravity(keyGravity)
        val keyParams = LayoutParams(
            keyWidth,
            keyHeight
        )
        keyParams.setMargins(
            keyMarginLeft.toInt(),
            keyMarginTop.toInt(),
            keyMarginRight.toInt(),
            keyMarginBottom.toInt()
        )
        key.setLayoutParams(keyParams)
        keyView = key

        val value = TextView(context)
        value.setText(valueText)
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize)
        value.setTextColor(valueColor)
        if (useBarlowTypeface) {
            value.setTypeface(loadTypeface(context))
        }
        value.setGravity(valueGravity)
        val valueParams = LayoutParams(
            valueWidth,
            valueHeight
        )
        valueParams.setMargins(
            valueMarginLeft.toInt(),
            valueMarginTop.toInt(),
            valueMarginRight.toInt(),
            valueMarginBottom.toInt()
        )
        value.setLayoutParams(valueParams)
        valueView = value

        //增加一个mark的标记
        val mark = TextView(context)
        // Falls back to the full-width colon when the mark text is null or empty. For example, a
        // visible mark with no kvMarkText shows the colon.
        mark.setText(if (keyMarkVisible && !keyMarkText.isNullOrEmpty()) keyMarkText else "：")
        mark.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize)
        mark.setTextColor(keyColor)
        // GONE removes the mark's space, so key and value sit next to each other.
        mark.setVisibility(if (keyMarkVisible) View.VISIBLE else View.GONE)
        markView = mark

        // Reverse puts the value first; the mark stays in the middle either way.
        if (showReverse) {
            addView(value)
            addView(mark)
            addView(key)
        } else {
            addView(key)
            addView(mark)
            addView(value)
        }
    }

    /**
     * 修改键名颜色
     * @param color
     */
    fun setKeyColor(color: Int) {
        keyView?.setTextColor(color)
    }

    /**
     * 修改键名省略模式
     * @param ellipsize
     */
    fun setKeyEllipsize(ellipsize: TextUtils.TruncateAt) {
        // Only END limits the key to one line; any other mode lifts a limit left by an earlier END
        // call.
        if (ellipsize == TextUtils.TruncateAt.END) {
            keyView?.setMaxLines(1)
        } else {
            keyView?.setMaxLines(Int.MAX_VALUE)
        }
        keyView?.setEllipsize(ellipsize)
    }

    /**
     * 修改键名
     * @param text
     */
    fun setKeyText(text: String) {
        keyView?.setText(text)
    }

    /**
     * 修改键名字体
     * @param tf
     */
    fun setKeyTypeface(tf: Typeface) {
        keyView?.setTypeface(tf)
    }

    /**
     * 修改键名及标记是否可见
     * @param visible
     */
    fun setKeyVisible(visible: Boolean) {
        // Key and mark are hidden together so no lone mark is left; setMarkVisible toggles only
        // the mark.
        if (visible) {
            keyView?.setVisibility(VISIBLE)
            markView?.setVisibility(VISIBLE)
        } else {
            keyView?.setVisibility(GONE)
            markView?.setVisibility(GONE)
        }
    }

    /**
     * 修改键名标记：可见
     * @param visible
     */
    fun setMarkVisible(visible: Boolean) {
        if (visible) {
            markView?.setVisibility(VISIBLE)
        } else {
            markView?.setVisibility(GONE)
        }
    }

    /**
     * 修改值字体的颜色
     * @param color
     */
    fun setValueColor(color: Int) {
        valueView?.setTextColor(color)
    }

    /**
     * 修改值省略模式
     * @param ellipsize
     */
    fun setValueEllipsize(ellipsize: TextUtils.TruncateAt) {
        // Same one-line rule as setKeyEllipsize, applied to the value.
        if (ellipsize == TextUtils.TruncateAt.END) {
            valueView?.setMaxLines(1)
        } else {
            valueView?.setMaxLines(Int.MAX_VALUE)
        }
        valueView?.setEllipsize(ellipsize)
    }

    /**
     * 修改值文本
     * @param text
     */
    fun setValueText(text: String) {
        valueView?.setText(text)
    }

    /**
     * 修改值字体
     * @param tf
     */
    fun setValueTypeface(tf: Typeface) {
        valueView?.setTypeface(tf)
    }

    companion object {
        /**
         * Null until the first loadTypeface call, then kept in the companion and reused by every
         * instance.
         */
        var typeface: Typeface? = null

        /**
         * Loads Barlow-Medium.ttf from the app's assets on the first call and returns the cached
         * object afterwards; createFromAsset throws if the asset is missing.
         */
        fun loadTypeface(context: Context): Typeface {
            if (null == typeface) {
                typeface = Typeface.createFromAsset(context.assets, "Barlow-Medium.ttf")
            }
            return typeface!!
        }
    }

    /**
     * Must stay below the field declarations, because Kotlin runs initializers in source order.
     * Placed above them, the null initializers would overwrite the views that applyAttributes
     * sets.
     */
    init {
        applyAttributes(context, attrs)
    }
}
