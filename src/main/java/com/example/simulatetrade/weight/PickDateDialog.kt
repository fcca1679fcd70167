/*
 * A full-screen, top-anchored dialog that lets the user pick a date range on a year-month-day
 * wheel picker placed inside timepicker_container. The tv_begin_time and tv_end_time tabs choose
 * which bound the picker edits. Each picker selection is written into beginTime at the start of
 * its day or into endTime at the end of its day. Confirm rejects an end before the begin, passes
 * both bounds in that order to the DateRangeListener, and closes the picker and the dialog.
 * onViewCreated must set up the window and build the picker before any tab is shown or
 * highlighted.
 */
package com.example.simulatetrade.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.example.simulatetrade.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.base.utils.ToastUtils2
import kotlinx.android.synthetic.main.dialog_pick_date.*

import java.util.Calendar
import java.util.Date

/**
 * Implements the picker's select, change and custom-layout callbacks itself, so the built picker
 * reports back to this dialog.
 */
@NBSInstrumented
class PickDateDialog : DialogFragment(), View.OnClickListener,
    OnTimeSelectListener, OnTimeSelectChangeListener, CustomListener {
    /**
     * Built in initTimePicker, and used by every tab, button and callback after that.
     */
    private lateinit var mTimePickView: TimePickerView
    /**
     * The view the picker is editing for. It starts as the container until a tab is clicked, and
     * onTimeSelectChanged checks it to limit end dates.
     */
    private lateinit var mClickView: View
    private var listener: DateRangeListener? = null

    /**
     * Range bounds in epoch millis, defaulting to today: beginTime at the start of the day and
     * endTime at the end of it.
     */
    private var beginTime: Long
    private var endTime: Long

    init {
        val date = Date()
        beginTime = DateUtils2.startOfDay(date)
        endTime = DateUtils2.endOfDay(date)
    }

    private fun initTimePicker() {
        mClickView = timepicker_container
        val selectedDate: Calendar = Calendar.getInstance()

        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so this makes 1 February 2000 the earliest selectable
        // day, and the latest is the current moment.
        startDate.set(2000, 1, 1)
        val endDate: Calendar = Calendar.getInstance()

        // 时间选择器
        mTimePickView = TimePickerBuilder(context, this)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setTimeSelectChangeListener(this@PickDateDialog)
            .setLayoutRes(R.layout.layout_pickview, this@PickDateDialog)//自定义布局
            .setDecorView(timepicker_container)
            .setLineSpacingMultiplier(1.8f)
            .setTextXOffset(45, 0, -45, 0, 0, 0)
            .isAlphaGradient(true)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(Color.parseColor("#EFEFEF"))
            .build()
    }

    private fun setupWindow() {
        // Returns early when the fragment has no dialog window.
        val window = this.dialog?.window ?: return
        //设置样式
        setStyle(STYLE_NO_FRAME, 0)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // There is no dim behind, and with MATCH_PARENT size and top gravity the dialog fills the
        // screen from the top and slides in with the input-method animation.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val windowParams = window.attributes
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.TOP
        windowParams.windowAnimations = android.R.style.Animation_InputMethod
        window.attributes = windowParams
    }

    /**
     * Compares raw millis. Because beginTime is a start of day and endTime an end of day, picking
     * the same day on both tabs passes.
     */
    private fun isEndBeforeBegin(): Boolean {
        val result = endTime < beginTime
        return result
    }

    private fun highlightTab(v: View) {
        if (v == tv_begin_time) {
            tv_begin_time.setBackgroundResource(R.drawable.shape_bottom_line_red)
            tv_begin_time.setTextColor(Color.parseColor("#FA2C2C"))
            tv_end_time.setBackgroundResource(R.drawable.shape_bottom_line_grey)
            tv_end_time.setTextColor(Color.parseColor("#333333"))

            // Moves the wheels to the stored bound, so switching tabs shows that tab's own date.
            val calendar = Calendar.getInstance()
            calendar.time = Date(beginTime)
            mTimePickView.setDate(calendar)
        } else if (v == tv_end_time) {
            tv_begin_time.setBackgroundResource(R.drawable.shape_bottom_line_grey)
            tv_begin_time.setTextColor(Color.parseColor("#333333"))
            tv_end_time.setBackgroundResource(R.drawable.shape_bottom_line_red)
            tv_end_time.setTextColor(Color.parseColor("#FA2C2C"))

            val calendar = Calendar.getInstance()
            calendar.time = Date(endTime)
            mTimePickView.setDate(calendar)
            mTimePickView.isLunarCalendar
        }
    }

    /**
     * v is the view the picker was shown with, and any view other than the two tabs changes
     * nothing.
     */
    private fun applySelectedTime(v: View?, date: Date) {
        if (v == tv_begin_time) {
            beginTime = DateUtils2.startOfDay(date)
            tv_begin_time.text = DateUtils2.formatDateOrDash(date.time)
        } else if (v == tv_end_time) {
            endTime = DateUtils2.endOfDay(date)
            tv_end_time.text = DateUtils2.formatDateOrDash(date.time)
        }
    }

    /**
     * Returns this so it can be chained before showing the dialog.
     */
    fun setOnDateRangeListener(listener: DateRangeListener): PickDateDialog {
        this.listener = listener
        return this
    }

    override fun onClick(v: View) {
        if (v == tv_begin_time) {
            mClickView = v
            // Showing with the tab as the view makes onTimeSelect receive that tab, which sends
            // the picked day to its bound.
            mTimePickView.show(v, false)
            highlightTab(v)

        } else if (v == tv_end_time) {
            mClickView = v
            mTimePickView.show(v, false)
            highlightTab(v)

        } else if (v == btn_cancel) {
            mTimePickView.dismiss()
            dismiss()

        } else if (v == btn_confirm) {
            // On a reversed range a toast is shown and the dialog stays open.
            if (isEndBeforeBegin()) {
                ToastUtils2.showTextToast(context, "结束时间不能早于起始时间")
                return
            }
            if (listener != null) {
                // Both bounds are normalised to day edges again, so the listener gets [start of
                // the first day, end of the last day].
                val startOfDay1 = DateUtils2.startOfDay(Date(beginTime))
                val endOfDay = DateUtils2.endOfDay(Date(endTime))
                val timeList = listOf(startOfDay1, endOfDay)
                listener!!.onDateRangeSelected(timeList)
            }
            // The picker and the dialog close whether or not a listener is set.
            mTimePickView.dismiss()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(R.layout.dialog_pick_date, container, false)
        return contentView
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onTimeSelect(date: Date, v: View?) {
        applySelectedTime(v, date)
    }

    /**
     * Runs on every wheel movement. While the end tab is active, a day earlier than beginTime
     * snaps the wheels back to the begin day. returnData then fires onTimeSelect, so the bound and
     * the tab text update as the wheels move.
     */
    override fun onTimeSelectChanged(date: Date) {
        if (mClickView == tv_end_time) {
            if (date.time < beginTime) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = beginTime
                mTimePickView.setDate(calendar)
            }
        }
        mTimePickView.returnData()
    }

    /**
     * No views of layout_pickview are bound here, because the dialog's own buttons handle cancel
     * and confirm.
     */
    override fun customLayout(v: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindow()
        initTimePicker()
        // The begin tab starts active, so the first selections go to beginTime.
        mTimePickView.show(tv_begin_time, false)
        highlightTab(tv_begin_time)
        tv_begin_time.setOnClickListener(this)
        tv_end_time.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
        // The tab texts start from the default bounds, today's start and end.
        tv_begin_time.text = DateUtils2.formatDateOrDash(beginTime)
        tv_end_time.text = DateUtils2.formatDateOrDash(endTime)
    }

    /**
     * Receives a two-element list holding the begin millis followed by the end millis.
     */
    interface DateRangeListener {
        fun onDateRangeSelected(timeList: List<Long>)
    }
}
