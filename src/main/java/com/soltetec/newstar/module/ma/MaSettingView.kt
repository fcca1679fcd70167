/*
 * A settings row for one moving-average line, made up of a colour swatch, a name label, an on/off
 * switch and a day-count input. The constructor reads the colour and name from styleable
 * attributes, inflates the layout and wires the switch. bindData then fills the switch and input
 * from a MaSettingItemBean and attaches the input watcher once, after which typing keeps the
 * switch in step with the input. getData writes the current id, day and switch state back into the
 * bound bean. While attached, the view listens to its Activity window's keyboard and clears input
 * focus when the keyboard height drops to zero or below.
 */
package com.soltetec.newstar.module.ma

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.util.DisplayUtil
import com.nortevio.stock.chart.util.KeyboardVisibilityHelper
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.android.kotlin.ext.orDefault
import com.soltetec.newstar.R

/**
 * 均线设置部分
 */
@SuppressLint("CustomViewStyleable")
class MaSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    //是否开启常规mA线
    private var isOn: Boolean = false
    /**
     * Bean passed to bindData; getData writes into this same instance, and it stays null until
     * bindData is called.
     */
    private var itemData: MaSettingItemBean? = null
    //是否是重置数据
    private var isReset: Boolean = false
    //输入框监听是否已添加
    private var watcherAdded: Boolean = false
    //均线名字
    private var maName: String = "均线"
    //线的颜色
    private var lineColor: Int
    //UI
    private var rootView: View? = null
    private var backgroundView: View? = null
    private var switchView: TextView? = null
    private var nameView: TextView? = null
    private var inputView: EditText? = null

    private fun initViews() {
        // Inflating with this view as root attaches the layout directly to this ConstraintLayout,
        // so the lookups below search its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.ma_setting_view, this)
        backgroundView = rootView?.findViewById(com.soltetec.uranus.R.id.view_bg)
        switchView = rootView?.findViewById(R.id.ma_setting_switch)
        inputView = rootView?.findViewById(com.soltetec.uranus.R.id.ed_input)
        nameView = rootView?.findViewById(com.soltetec.uranus.R.id.tv_name)
        // No data is bound yet, so the switch starts from the default isOn of false; maName was
        // already read from the attributes in init.
        switchView?.isSelected = isOn
        nameView?.text = maName
        applyBackground()
        bindSwitchClick()
    }

    /**
     * 给左侧色块填充颜色.
     */
    private fun applyBackground() {
        // The swatch is filled with lineColor as resolved in init, with corners of 2dp converted
        // to pixels.
        val leftColorShape = GradientDrawable()
        leftColorShape.cornerRadius = DisplayUtil.dpToPx(resources, 2F)
        leftColorShape.setColor(lineColor)
        backgroundView?.setBackgroundDrawable(leftColorShape)
    }

    /**
     * 根据label名称设置itemId
     * @return Int 对应的标签Id.
     */
    private fun getInt(): Int {
        // Maps the label to an id, for example 均线3 gives 3; any other name, including the default
        // 均线, yields 1.
        return when (maName) {
            "均线1" -> 1
            "均线2" -> 2
            "均线3" -> 3
            "均线4" -> 4
            "均线5" -> 5
            else -> 1
        }
    }

    /**
     * 点击开关
     */
    private fun bindSwitchClick() {
        switchView?.setOnClickListener {
            // Clicks closer than 100 ms apart, as judged by DoubleUtils, are ignored so a double
            // tap does not flip the switch twice.
            if (DoubleUtils.isFastDoubleClick(100)) {
                return@setOnClickListener
            }
            // Only the flag and selection change here; the bean is updated later, when getData
            // reads switchView.isSelected.
            isOn = !isOn
            it.isSelected = isOn
        }
    }

    /**
     * 添加输入框监听
     */
    private fun addInputWatcher() {
        inputView?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The watcher stays attached across bindData calls. This flag keeps it
                // from changing the switch while fillViews writes the stored day.
                if (isReset) {
                    return
                } else if (editable.toString().isEmpty()) {
                    // Clearing the input turns an enabled line off, and an already-off line stays
                    // off.
                    if (isOn) {
                        toggleOn()
                    }
                } else if (editable?.first()?.toString() == "0") {
                    //删掉非法的0
                    inputView?.setText("")
                    // The setText above re-enters this watcher with empty text, which may toggle
                    // the switch first; this call then forces it off either way, so input such as
                    // 05 ends empty and off.
                    setTvStatus(false)
                } else {
                    // Any other non-empty text, such as 20, turns the line on if it was off.
                    if (!isOn) {
                        toggleOn()
                    }
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * 复用填充
     */
    private fun fillViews() {
        // Only status "1" means on, so null data or any other value leaves the line off; the
        // setText below would fire the watcher if it is already attached.
        isOn = itemData?.status == "1"
        switchView?.isSelected = isOn
        inputView?.setText(itemData?.day ?: "")
    }

    /**
     * 触发切换开关事件
     */
    private fun toggleOn() {
        isOn = !isOn
        switchView?.isSelected = isOn
    }

    /**
     * 设置开关状态
     */
    private fun setTvStatus(status: Boolean) {
        isOn = status
        switchView?.isSelected = isOn
    }

    /**
     * 获取view数据
     */
    fun getData(): MaSettingItemBean {
        // The bound bean is changed in place, so the caller's object sees the new values; without
        // bound data a new bean with an empty day and status "0" is returned instead.
        itemData?.id = getInt()
        itemData?.day = inputView?.text.toString()
        // Status follows the switch's selected state, which every method here sets together with
        // isOn.
        itemData?.status = (if (switchView?.isSelected == true) "1" else "0")
        return itemData ?: MaSettingItemBean(getInt(), "", "0")
    }

    /**
     * 获取输入框数字
     */
    fun getEdTextDay(): String {
        return inputView?.text.toString()
    }

    /**
     * 输入框为空时关闭Ma线
     */
    fun turnOffIfEmpty() {
        // Turns the line off only when the input is empty; non-empty input or an already-off line
        // leaves the state unchanged.
        if (inputView?.text.isNullOrEmpty() && isOn) {
            toggleOn()
        }
    }

    /**
     * 外部绑定数据
     */
    fun bindData(data: MaSettingItemBean, isReset: Boolean) {
        // The flag is raised for the whole fill so the setText in fillViews cannot toggle the
        // switch; on the first call the watcher is added only after filling.
        this.isReset = true
        itemData = data
        fillViews()
        // watcherAdded ensures that repeated calls attach only one watcher.
        if (!watcherAdded) {
            addInputWatcher()
            watcherAdded = true
        }
        this.isReset = false
    }

    init {
        // lineColor has no initializer, so it must be assigned here before the attributes are
        // read.
        lineColor = ContextCompat.getColor(context, R.color.color_9F46F5)
        context.obtainStyledAttributes(attrs, R.styleable.ma_setting).run {
            // Index 0 of the ma_setting styleable holds the colour and index 1 the name; missing
            // values fall back to the default colour and 均线.
            lineColor = getColor(0, ContextCompat.getColor(context, R.color.color_9F46F5))
            maName = getString(1).orDefault { "均线" }
            recycle()
        }
        // initViews runs last because it reads lineColor and maName set above.
        initViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context == null) {
            return
        }
        // The window found here keys the listener, and onDetachedFromWindow removes it through the
        // same window.
        val window = (context as Activity).window ?: return
        KeyboardVisibilityHelper.register(window, object : KeyboardVisibilityHelper.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                // A height of zero or less is taken as the keyboard closing, so the input loses
                // focus with it.
                if (height <= 0 && inputView?.isFocusable == true) {
                    inputView?.clearFocus()
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (context == null) {
            return
        }
        val window = (context as Activity).window ?: return
        KeyboardVisibilityHelper.unregister(window)
    }

}
