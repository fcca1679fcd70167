/*
 * Compound card that inflates a layout of sell titles, buy-in and sell-out counts and a percentage
 * label, applying optional XML attributes for background, sell title and indicator icon at
 * construction. Callers fill the texts later through the setters, each of which looks up its child
 * view by id, so all of them rely on the layout inflated in the constructor.
 */
package com.soltetec.aidiagnosis.widget.capitalview.announcement

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.dp2px

class DragonItemModelView : LinearLayout {
    /**
     * Runs before the constructor body, so this default background and padding are in place before
     * inflation and can be replaced by the model_background attribute.
     */
    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.dragon_buy_in_bg)
        setPadding(12f.dp2px(), 12f.dp2px(), 12f.dp2px(), 16f.dp2px())
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.layout_dragon_item_model_view, this)
        val array = context.obtainStyledAttributes(attr, R.styleable.DragonItemModelView)
        if (array.hasValue(R.styleable.DragonItemModelView_model_background)) {
            val value = array.getResourceId(R.styleable.DragonItemModelView_model_background, -1)
            setBackgroundResourceId(value)
        }
        if (array.hasValue(R.styleable.DragonItemModelView_model_item_sell_title)) {
            val title = array.getString(R.styleable.DragonItemModelView_model_item_sell_title)
            title?.let { setSellTitle(it) }
        }
        if (array.hasValue(R.styleable.DragonItemModelView_model_item_indicator)) {
            // Falls back to dragon_buy_in_shape if the value cannot be resolved to a resource id.
            val value = array.getResourceId(R.styleable.DragonItemModelView_model_item_indicator, R.drawable.dragon_buy_in_shape)
            setIndicator(value)

        }
        // The TypedArray must be recycled after all reads are done.
        array.recycle()
    }

    fun setBackgroundResourceId(resourceId: Int) {
        background = ContextCompat.getDrawable(context, resourceId)
    }

    fun setIndicator(resId: Int) {
        ContextCompat.getDrawable(context, resId)!!.apply {
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set here
            // from its minimum size; with empty bounds the icon would not show.
            setBounds(0, 0, this.minimumWidth, this.minimumHeight)
            findViewById<TextView>(R.id.item_buy_in_percent).setCompoundDrawables(this, null, null, null)
        }
    }

    fun setSellTitle(title: String) {
        val view = findViewById<TextView>(R.id.item_sell_top_1_title)
        view.text = title
    }

    fun setBuyInCount(count: String) {
        findViewById<SellItemView>(R.id.item_buy_in).setCount(count)
    }

    fun setPercentText(percent: String) {
        // The string resource is a format pattern with the percent text substituted in;
        // DragonTigerListView.resetViews passes "- -".
        findViewById<TextView>(R.id.item_buy_in_percent).text = String.format(context.getString(R.string.dragon_buy_in_text), percent)
    }

    fun setSellOutCount(count: String) {
        findViewById<SellItemView>(R.id.item_sell_out).setCount(count)
    }

    fun setSellTop1(name: String?) {
        val view = findViewById<TextView>(R.id.item_sell_top_1)
        view.text = name
    }
}
