/*
 * Turns a RadioGroup of RadioButton children into a column sort header: the checked button marks
 * the sorted column, and its selected flag marks descending (selected) or ascending (not
 * selected). initialize() must run once the children exist, and it applies any state stored
 * earlier by setSort. User clicks go through onCheckedChanged and onClick into updateSort, which
 * reports (index, type) to the listener. Changes made in code go through applySelection with the
 * check listener detached, so they report only when asked.
 */
package com.soltetec.newstar.module.multidimensional.view.sort

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * 表头排序
 */
class HeaderSortLayout : RadioGroup, View.OnClickListener {

    /**
     * 排序类型
     */
    companion object {
        //未排序
        const val TYPE_NONE = 0
        //升序
        const val TYPE_ASC = 1
        //降序
        const val TYPE_DESC = -1
    }


    /**
     * Holds buttons in child order; sort indexes are positions in this list, not child positions,
     * because other child views are skipped.
     */
    private val mRadioList: ArrayList<RadioButton> = arrayListOf()

    //回调监听器
    private var onSortChangedListener: ((Int, Int) -> Unit)? = null

    //当前 index
    private var mCurSortIndex: Int = 0

    //默认未排序
    private var sortType: Int = TYPE_NONE

    //是否在初始化时回调，默认为否
    private var callbackOnInit: Boolean = false

    //是否抑制点击事件
    private var suppressClick: Boolean = false

    //标记是否已经初始化
    private var initialized = false

    //排序类型个数，默认2个
    private var sortTypeCount: Int = 2


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Call after the children are added; the index and type stored before this are applied here,
     * with a callback only if callbackOnInit was set.
     */
    fun initialize() {
        for (index in 0 until childCount) {
            val child: View = getChildAt(index)
            if (child !is RadioButton) continue

            mRadioList.add(child)
            child.setOnClickListener(this)
        }

        applySelection(callbackOnInit)
        initialized = true
    }

    /**
     * 设置排序
     *
     * @param sortIndex 排序 index
     * @param sortType 排序类型 ascending:升序 descending:降序 normal:默认排序
     * @param needCallbackForThisTime 是否需要回调用
     */
    fun setSort(sortIndex: Int, sortType: Int = TYPE_NONE, needCallbackForThisTime: Boolean = false): HeaderSortLayout {
        // Repeating the current state does nothing. Since the defaults are index 0 and TYPE_NONE,
        // setSort(0) before initialize neither stores anything nor changes callbackOnInit.
        if (sortIndex == this.mCurSortIndex && sortType == this.sortType) return this

        this.mCurSortIndex = sortIndex
        this.sortType = sortType

        if (initialized) {
            applySelection(needCallbackForThisTime)
        } else {
            setCallbackOnInit(needCallbackForThisTime)
        }

        return this
    }

    fun setCallbackOnInit(enable: Boolean): HeaderSortLayout {
        callbackOnInit = enable
        return this
    }

    fun setSortChangeListener(sortChangeListener: (sortIndex: Int, sortType: Int) -> Unit): HeaderSortLayout {
        onSortChangedListener = sortChangeListener
        return this
    }

    /**
     * 设置排序类型
     *
     * @param  sortTypeNum 有升序\降序两种类型，默认两种，传非2和3时不做设置
     */
    fun setSortTypeCount(sortTypeNum: Int): HeaderSortLayout {
        // Any other count is ignored; the count is read in applySelection and on each click, so
        // set it before initialize.
        if (sortTypeNum == 2 || sortTypeNum == 3) {
            sortTypeCount = sortTypeNum
        }
        return this
    }

    /**
     * 计算排序结果
     */
    private fun computeSortState(rb: RadioButton): Int {
        // Checked and not selected gives TYPE_ASC, checked and selected gives TYPE_DESC, and
        // unchecked gives TYPE_NONE.
        return if (rb.isChecked) {
            if (!rb.isSelected) {
                TYPE_ASC
            } else {
                TYPE_DESC
            }
        } else TYPE_NONE
    }

    private fun applySelection(needCallbackForThisTime: Boolean) {
        if (mRadioList.isEmpty()) return

        // Detached so that setting isChecked below does not run onCheckedChanged and report the
        // change as a user one.
        clearListener()

        // 默认只支持降序或升序
        if (sortTypeCount == 2 && sortType == TYPE_NONE) {
            sortType = TYPE_DESC
        }

        // Out-of-range indexes are clamped: with three buttons, 5 becomes 2 and -1 becomes 0; the
        // listener gets the clamped index.
        if (mCurSortIndex < 0) {
            mCurSortIndex = 0
        }
        if (mCurSortIndex >= mRadioList.size) {
            mCurSortIndex = mRadioList.lastIndex
        }

        val rb = mRadioList[mCurSortIndex]
        when (sortType) {
            TYPE_DESC -> {
                rb.isChecked = true
                rb.isSelected = true
            }

            TYPE_NONE -> {
                clearCheck()
                rb.isSelected = false
            }

            else -> {
                // Any other sortType value, not only TYPE_ASC, is shown as ascending.
                rb.isChecked = true
                rb.isSelected = false
            }
        }

        if (needCallbackForThisTime) {
            onSortChangedListener?.invoke(mCurSortIndex, sortType)
        }

        attachListener()
    }

    private fun clearListener() {
        setOnCheckedChangeListener(null)
    }

    private fun attachListener() {
        setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // The click that checked a new button reaches onClick after this, so the flag
                // makes onClick skip it; the newly checked column is selected here and therefore
                // starts as descending.
                suppressClick = true
                mRadioList.forEachIndexed { index, rb ->
                    val isCurrent = rb.id == checkedId
                    rb.isSelected = isCurrent
                    if (isCurrent) {
                        updateSort(index, rb)
                    }
                }
            }
        })
    }

    private fun updateSort(index: Int, rb: RadioButton) {
        val newType: Int = computeSortState(rb)
        if (mCurSortIndex != index || sortType != newType) {
            sortType = newType
            mCurSortIndex = index
            onSortChangedListener?.invoke(index, sortType)
        }
    }

    override fun onClick(v: View?) {
        if (suppressClick) {
            suppressClick = false
            return
        }

        v ?: return
        mRadioList.forEachIndexed { index, rb ->
            if (v.id == rb.id) {
                // 两个的情况：点击后反向
                if (sortTypeCount == 2) {
                    // With two types, each click on the checked column flips between descending
                    // and ascending.
                    rb.isSelected = !rb.isSelected
                } else { // 三个的情况：降序时切到升序，升序时清空选中
                    // Three types cycle descending, ascending, none: clearCheck unchecks the
                    // column so updateSort computes TYPE_NONE, and the next click checks it again
                    // as descending.
                    if (rb.isSelected) {
                        rb.isSelected = false
                    } else {
                        clearCheck()
                    }
                }
                updateSort(index, rb)

                return
            }
        }

    }

}
