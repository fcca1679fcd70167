/*
 * Builds a bottom dialog where the user picks filters for level-2 per-order entrust details: price
 * chips or a typed price range, order-size chips or a typed size range, and direction and status
 * chips. show() packs the starting filter into the arguments. onViewCreated reads it back, paints
 * the views from it, wires the listeners and starts moving the content above the keyboard. Until
 * confirm, the selections live only in the views' isSelected flags and texts; confirm rebuilds
 * filterData from them, hands it to ConfirmListener and dismisses. Within the price and size
 * groups, chips and typed ranges exclude each other: turning a chip on empties the fields, and
 * typing unselects the chips.
 */
package com.nortevio.stock.chart.fragment.lv2.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.util.ChartFormatter
import com.nortevio.stock.chart.util.KeyboardVisibilityHelper
import com.nortevio.stock.chart.util.MediumBoldTextView
import com.lorneza.data.level2.entrustfilter.EntrustDetailBillType
import com.lorneza.data.level2.entrustfilter.EntrustDetailDirectionType
import com.lorneza.data.level2.entrustfilter.EntrustDetailFilterData
import com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType
import com.lorneza.data.level2.entrustfilter.EntrustDetailStatusType
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 逐笔委托过滤
 */
@NBSInstrumented
class Lv2EntrustDetailDialog : DialogFragment() {

    /**
     * Holds the filter from the arguments after onViewCreated. Confirm rebuilds it from the views,
     * and reset sets it to null. The price and size validators clear its chip lists while the user
     * types.
     */
    private var filterData: EntrustDetailFilterData? = null
    /**
     * Kept only in this field and not in the arguments bundle, so an instance that the framework
     * rebuilds from its arguments has no listener to notify.
     */
    private var confirmListener: ConfirmListener? = null

    /**
     * Kept so that onDestroyView can remove this exact instance from the activity decor view's
     * observer it was added to.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Visible display height last accepted by globalLayoutListener. 0 means no layout pass has
     * been seen yet, so the first pass only records a baseline.
     */
    private var lastScreenHeight = 0

    companion object {
        /**
         * Does nothing when manager is null. A null init is replaced by an empty
         * EntrustDetailFilterData, so the non-null cast in onViewCreated holds for dialogs opened
         * this way.
         */
        fun show(
            manager: FragmentManager?,
            onConfirmListener: ConfirmListener,
            init: EntrustDetailFilterData?
        ) {
            if (manager != null) {
                val dialog = Lv2EntrustDetailDialog()
                dialog.setConfirmListener(onConfirmListener)
                val bundle = Bundle()
                // This key must match the one read in onViewCreated.
                bundle.putSerializable(
                    "init_entrustDetailFilterData",
                    init ?: EntrustDetailFilterData()
                )
                dialog.arguments = bundle
                dialog.show(manager, Lv2EntrustDetailDialog::class.java.simpleName)
            }
        }
    }


    /**
     * The listener is called back by the reset and confirm buttons wired in setupListeners.
     */
    fun setConfirmListener(onConfirmListener: ConfirmListener?) {
        confirmListener = onConfirmListener
    }

    override fun getTheme(): Int {
        return R.style.NewLv2EntrustDetailDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_lv2_entrust_detail, container, false)
    }

    /**
     * Both the layout listener and the keyboard helper are registered on the activity's window,
     * not the dialog's, so they would outlive this view unless removed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        globalLayoutListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                it
            )
        }
        activity?.window?.let { KeyboardVisibilityHelper.unregister(it) }
    }

    /**
     * The dialog window exists only once the dialog is started, so the bottom gravity and the
     * full-width, wrap-height layout are applied here rather than in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null cast requires the arguments to carry this key, which show() always puts.
        filterData = arguments?.getSerializable(
            "init_entrustDetailFilterData"
        ) as EntrustDetailFilterData
        // Runs before setupListeners, so the texts set here reach the fields before any watcher
        // exists. The starting values are therefore not re-validated, and the chips they would
        // clear stay as painted.
        refreshFilterViews()
        setupListeners()
        adjustContentForKeyboard()
    }

    /**
     * When the keyboard opens while a size or price field has focus, the space below that row is
     * measured as container height minus the field's top y minus its height. If the keyboard is
     * taller, the content slides up by the difference. For example, container 1800, field top 1400
     * and height 100 give a space of 300; an 800 keyboard then gives translationY -500. A height
     * of 0 or less slides the content back to 0.
     */
    private fun adjustContentForKeyboard() {
        activity?.window?.let {
            KeyboardVisibilityHelper.register(
                it,
                object : KeyboardVisibilityHelper.KeyboardHeightListener {
                    override fun onKeyboardHeightChanged(keyboardHeight: Int) {
                        if (keyboardHeight > 0) {
                            // Only one view in the window can hold focus, so at most one of the
                            // two blocks below runs for a given callback.
                            if (requireView().findViewById<EditText>(R.id.et_bill_low).isFocused
                                || requireView().findViewById<EditText>(R.id.et_bill_high).isFocused
                            ) {
                                // The low field's position stands for the whole pair, so focus in
                                // the high field gives the same shift.
                                val editText = requireView().findViewById<EditText>(R.id.et_bill_low)
                                val intArray = IntArray(2)
                                editText.getLocationInWindow(intArray)
                                val spaceToBottom = requireView().findViewById<FrameLayout>(R.id.ll_container)
                                    .height - intArray[1] - editText.height
                                if (spaceToBottom < keyboardHeight) {
                                    requireView().findViewById<LinearLayout>(R.id.ll_content_container)
                                        ?.animate()?.translationY((spaceToBottom - keyboardHeight).toFloat())?.setDuration(100)?.start()
                                }
                            }
                            if (requireView().findViewById<EditText>(R.id.et_low_price).isFocused
                                || requireView().findViewById<EditText>(R.id.et_high_price).isFocused
                            ) {
                                // Same measurement as above, taken from the low price field for
                                // either price field.
                                val editText = requireView().findViewById<EditText>(R.id.et_low_price)
                                val intArray = IntArray(2)
                                editText.getLocationInWindow(intArray)
                                val spaceToBottom = requireView().findViewById<FrameLayout>(R.id.ll_container)
                                    .height - intArray[1] - editText.height
                                if (spaceToBottom < keyboardHeight) {
                                    requireView().findViewById<LinearLayout>(R.id.ll_content_container)
                                        ?.animate()?.translationY((spaceToBottom - keyboardHeight).toFloat())?.setDuration(100)?.start()
                                }
                            }
                        } else {
                            // Keyboard gone: undo any earlier shift.
                            requireView().findViewById<LinearLayout>(R.id.ll_content_container)
                                ?.animate()?.translationY(0f)?.setDuration(100)?.start()
                        }
                    }
                })
        }
    }

    /**
     * For each of the price and size groups, a non-empty chip list selects the matching chips.
     * Otherwise the typed range is filled from the stored numbers, so a group shows either chips
     * or a range, not both. Direction and status have no typed form; when their lists are empty,
     * those chips keep the state they have in the layout.
     */
    private fun refreshFilterViews() {
        if (!filterData?.priceTypeList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_price_buy1)?.isSelected =
                filterData?.priceTypeList?.contains(EntrustDetailPriceType.BUY1) == true
            requireView().findViewById<TextView>(R.id.tv_price_buy2)?.isSelected =
                filterData?.priceTypeList?.contains(EntrustDetailPriceType.BUY2) == true
            requireView().findViewById<TextView>(R.id.tv_price_top)?.isSelected =
                filterData?.priceTypeList?.contains(EntrustDetailPriceType.UP) == true
            requireView().findViewById<TextView>(R.id.tv_price_sell1)?.isSelected =
                filterData?.priceTypeList?.contains(EntrustDetailPriceType.SELL1) == true
            requireView().findViewById<TextView>(R.id.tv_price_sell2)?.isSelected =
                filterData?.priceTypeList?.contains(EntrustDetailPriceType.SELL2) == true
            requireView().findViewById<TextView>(R.id.tv_price_down)?.isSelected =
                filterData?.priceTypeList?.contains(EntrustDetailPriceType.DOWN) == true
        } else {
            requireView().findViewById<EditText>(R.id.et_low_price)?.apply {
                // Prices are stored in thousandths: 12500 becomes 12.5, which is then formatted
                // with the two-decimal pattern. A null bound leaves the field empty.
                setText(filterData?.lowPriceNum?.let {
                    ChartFormatter.formatWithPattern(
                        it.toFloat() / 1000,
                        "0.00",
                    )
                } ?: "")
            }
            requireView().findViewById<EditText>(R.id.et_high_price)?.apply {
                setText(filterData?.highPriceNum?.let {
                    ChartFormatter.formatWithPattern(
                        it.toFloat() / 1000,
                        "0.00",
                    )
                } ?: "")
            }
            // Puts the cursor at the end of the restored text.
            requireView().findViewById<EditText>(R.id.et_low_price)
                ?.setSelection(requireView().findViewById<EditText>(R.id.et_low_price)?.text?.length
                    ?: 0)
            requireView().findViewById<EditText>(R.id.et_high_price)
                ?.setSelection(requireView().findViewById<EditText>(R.id.et_high_price)?.text?.length
                    ?: 0)
        }
        if (!filterData?.billTypeList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_bill_super)?.isSelected =
                filterData?.billTypeList?.contains(EntrustDetailBillType.SUPER) == true
            requireView().findViewById<TextView>(R.id.tv_bill_big)?.isSelected =
                filterData?.billTypeList?.contains(EntrustDetailBillType.BIG) == true
            requireView().findViewById<TextView>(R.id.tv_bill_middle)?.isSelected =
                filterData?.billTypeList?.contains(EntrustDetailBillType.MIDDLE) == true
            requireView().findViewById<TextView>(R.id.tv_bill_small)?.isSelected =
                filterData?.billTypeList?.contains(EntrustDetailBillType.SMALL) == true
        } else {
            requireView().findViewById<EditText>(R.id.et_bill_low)?.apply {
                // Sizes are stored as 100 times the typed value. The division is on whole numbers,
                // so 50000 shows as 500 and a remainder such as 12345 → 123 is dropped.
                setText(filterData?.lowBillNum?.let { (it / 100).toString() } ?: "")
            }
            requireView().findViewById<EditText>(R.id.et_bill_high)?.apply {
                setText(filterData?.highBillNum?.let { (it / 100).toString() } ?: "")
            }
            requireView().findViewById<EditText>(R.id.et_bill_low)
                ?.setSelection(requireView().findViewById<EditText>(R.id.et_bill_low)?.text?.length
                    ?: 0)
            requireView().findViewById<EditText>(R.id.et_bill_high)
                ?.setSelection(requireView().findViewById<EditText>(R.id.et_bill_high)?.text?.length
                    ?: 0)
        }
        if (!filterData?.directionTypeList.isNullOrEmpty()) {
            requireView().findViewById<MediumBoldTextView>(R.id.tv_direction_buy)?.isSelected =
                filterData?.directionTypeList?.contains(EntrustDetailDirectionType.BUY) == true
            requireView().findViewById<TextView>(R.id.tv_direction_sell)?.isSelected =
                filterData?.directionTypeList?.contains(EntrustDetailDirectionType.SELL) == true
        }
        if (!filterData?.statusTypeList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_status_all_deal)?.isSelected =
                filterData?.statusTypeList?.contains(EntrustDetailStatusType.ALL_DEAL) == true
            requireView().findViewById<TextView>(R.id.tv_status_part_deal)?.isSelected =
                filterData?.statusTypeList?.contains(EntrustDetailStatusType.PART_DEAL) == true
            requireView().findViewById<TextView>(R.id.tv_status_all_cancel)?.isSelected =
                filterData?.statusTypeList?.contains(EntrustDetailStatusType.ALL_CANCEL) == true
            requireView().findViewById<TextView>(R.id.tv_status_part_cancel)?.isSelected =
                filterData?.statusTypeList?.contains(EntrustDetailStatusType.PART_CANCEL) == true
            requireView().findViewById<TextView>(R.id.tv_status_quene_deal)?.isSelected =
                filterData?.statusTypeList?.contains(EntrustDetailStatusType.QUEUE_BILL) == true
        }
    }

    private fun setupListeners() {
        // Detects the keyboard from changes in the visible frame height. A shrink of more than 200
        // px only moves the baseline. A growth of more than 200 px means the keyboard closed, so
        // focus is cleared, which makes the price fields format themselves. Smaller changes leave
        // the baseline alone, so they are measured against the old value. For example, 2000 → 1200
        // stores 1200; a later 1200 → 2000 clears focus.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            activity?.window?.decorView!!.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rect.height()
            if (lastScreenHeight == 0) { // 首次初始化
                lastScreenHeight = screenHeight
                return@OnGlobalLayoutListener
            }
            if (lastScreenHeight == screenHeight) { // 高度未变化，无需处理
                return@OnGlobalLayoutListener
            }
            val heightDiff = lastScreenHeight - screenHeight // 高度差大于阈值（约200px）认为键盘弹出
            if (heightDiff > 200) {
                lastScreenHeight = screenHeight
            } else if (screenHeight - lastScreenHeight > 200) {
                // The keyboard is already hidden here, so only focus is dropped. Losing focus
                // fires the price focus listeners, which pad and clamp the typed prices.
                clearEditFocus(hideSoft = false)
                lastScreenHeight = screenHeight
            }
        }
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalLayoutListener
        )

        // Losing focus in either price field formats both price fields, not just this one.
        requireView().findViewById<EditText>(R.id.et_low_price)?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    formatPriceFields()
                }
            }
        requireView().findViewById<EditText>(R.id.et_high_price)?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    formatPriceFields()
                }
            }

        requireView().findViewById<EditText>(R.id.et_low_price)?.addTextChangedListener(object :
            TextWatcher {
            // Validation runs only when the text grew. Deletions just record the new length, so
            // the user can erase back through partial values without them being reformatted. A
            // setText inside validatePriceInput re-enters this watcher. For example, typing
            // "12.345" (6 > 5) truncates the text to "12.34"; the re-entry sees 5, which is not
            // above 6, so it only stores 5.
            var lastLength = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > lastLength) {
                    lastLength = s.length
                    // While typing, completionDot is false: values below 0.01 are not raised and
                    // no ".00" is appended, so inputs like "0" or "0.0" on the way to "0.05"
                    // survive. The upper clamp and the two-decimal cut still apply.
                    validatePriceInput(
                        s.toString(),
                        requireView().findViewById<EditText>(R.id.et_low_price),
                        completionDot = false,
                        moveCursor = true,
                    )
                } else {
                    lastLength = s?.length ?: 0
                }
            }
        })
        requireView().findViewById<EditText>(R.id.et_high_price)
            ?.addTextChangedListener(object : TextWatcher {

                // Same grow-only rule as for the low price field.
                var lastLength = 0

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.length > lastLength) {
                        lastLength = s.length
                        validatePriceInput(
                            s.toString(),
                            requireView().findViewById<EditText>(R.id.et_high_price),
                            completionDot = false,
                            moveCursor = true,
                        )
                    } else {
                        lastLength = s?.length ?: 0
                    }
                }
            })

        // The size watchers have no length guard, so every change is validated, deletions too.
        // Their own setText calls re-enter the watcher with the new text.
        requireView().findViewById<EditText>(R.id.et_bill_low)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    validateBillInput(s, requireView().findViewById<EditText>(R.id.et_bill_low))
                }
            })
        requireView().findViewById<EditText>(R.id.et_bill_high)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    validateBillInput(s, requireView().findViewById<EditText>(R.id.et_bill_high))
                }
            })
        // Unselects every chip in all four groups, empties all four fields and notifies onReset
        // with no data. The dialog stays open.
        requireView().findViewById<MediumBoldTextView>(R.id.tv_reset)?.setOnClickListener {
            clearEditFocus()
            requireView().findViewById<LinearLayout>(R.id.ll_price).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.isSelected = false
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_bill).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.isSelected = false
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_direction).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.isSelected = false
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_status).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.isSelected = false
                }
            }

            // The fields are emptied before focus is cleared, so the focus listener finds nothing
            // to format. An empty text also skips the size validator.
            resetPriceInputs(true)
            resetBillInputs(true)
            // Set to null so that a later confirm starts from nothing; confirm also nulls it
            // itself.
            filterData = null
            confirmListener?.onReset()
        }
        // The order matters. Clearing focus and formatting first pads and clamps typed prices ("5"
        // → "5.00", "0" → "0.01", unparsable text → empty) before they are read. filterData is
        // then nulled, so only the chips selected now make it into the lists. readInputsIntoFilter
        // creates filterData if no chip added one, so onConfirm receives a non-null filter from
        // this path.
        requireView().findViewById<MediumBoldTextView>(R.id.tv_confirm)?.setOnClickListener {
            clearEditFocus()
            formatPriceFields()
            // Drops the starting filter so that its lists don't carry over into the result.
            filterData = null
            requireView().findViewById<LinearLayout>(R.id.ll_price).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.takeIf { it.isSelected }?.let {
                        when (it.id) {
                            R.id.tv_price_buy1 -> addPriceType(EntrustDetailPriceType.BUY1)
                            R.id.tv_price_buy2 -> addPriceType(EntrustDetailPriceType.BUY2)
                            R.id.tv_price_top -> addPriceType(EntrustDetailPriceType.UP)
                            R.id.tv_price_sell1 -> addPriceType(EntrustDetailPriceType.SELL1)
                            R.id.tv_price_sell2 -> addPriceType(EntrustDetailPriceType.SELL2)
                            R.id.tv_price_down -> addPriceType(EntrustDetailPriceType.DOWN)
                        }
                    }
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_bill).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.takeIf { it.isSelected }?.let {
                        when (it.id) {
                            R.id.tv_bill_super -> addBillType(EntrustDetailBillType.SUPER)
                            R.id.tv_bill_big -> addBillType(EntrustDetailBillType.BIG)
                            R.id.tv_bill_middle -> addBillType(EntrustDetailBillType.MIDDLE)
                            R.id.tv_bill_small -> addBillType(EntrustDetailBillType.SMALL)
                        }
                    }
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_direction).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.takeIf { it.isSelected }?.let {
                        when (it.id) {
                            R.id.tv_direction_buy -> addDirectionType(EntrustDetailDirectionType.BUY)
                            R.id.tv_direction_sell -> addDirectionType(EntrustDetailDirectionType.SELL)
                        }
                    }
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_status).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.takeIf { it.isSelected }?.let {
                        when (it.id) {
                            R.id.tv_status_all_deal -> addStatusType(EntrustDetailStatusType.ALL_DEAL)
                            R.id.tv_status_part_deal -> addStatusType(EntrustDetailStatusType.PART_DEAL)
                            R.id.tv_status_all_cancel -> addStatusType(EntrustDetailStatusType.ALL_CANCEL)
                            R.id.tv_status_part_cancel -> addStatusType(EntrustDetailStatusType.PART_CANCEL)
                            R.id.tv_status_quene_deal -> addStatusType(EntrustDetailStatusType.QUEUE_BILL)
                        }
                    }
                }
            }
            // Runs after the chip loops. Those loops call ensureFilterData only when a chip is
            // selected; this call covers the case where none is.
            readInputsIntoFilter()
            confirmListener?.onConfirm(filterData)
            dismiss()
        }
        bindPriceClicks()
        bindBillClicks()
        bindDirectionClicks()
        bindStatusClicks()
    }

    /**
     * Chips toggle on their own, so several can be on at once. Turning one on empties the typed
     * price range; turning it off only clears focus. Both cases go through resetPriceInputs.
     */
    private fun bindPriceClicks() {
        requireView().findViewById<TextView>(R.id.tv_price_buy1)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetPriceInputs(it.isSelected)
        }
        requireView().findViewById<TextView>(R.id.tv_price_buy2)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetPriceInputs(it.isSelected)
        }
        requireView().findViewById<TextView>(R.id.tv_price_top)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetPriceInputs(it.isSelected)
        }
        requireView().findViewById<TextView>(R.id.tv_price_sell1)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetPriceInputs(it.isSelected)
        }
        requireView().findViewById<TextView>(R.id.tv_price_sell2)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetPriceInputs(it.isSelected)
        }
        requireView().findViewById<TextView>(R.id.tv_price_down)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetPriceInputs(it.isSelected)
        }
    }

    /**
     * Same toggle rule for the size chips: switching one on empties the typed size range.
     */
    private fun bindBillClicks() {
        requireView().findViewById<TextView>(R.id.tv_bill_super)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetBillInputs(it.isSelected)
        }
        requireView().findViewById<TextView>(R.id.tv_bill_big)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetBillInputs(it.isSelected)
        }
        requireView().findViewById<TextView>(R.id.tv_bill_middle)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetBillInputs(it.isSelected)
        }
        requireView().findViewById<TextView>(R.id.tv_bill_small)?.setOnClickListener {
            it.isSelected = !it.isSelected
            resetBillInputs(it.isSelected)
        }
    }

    /**
     * Direction has no typed range, so a toggle only drops focus and hides the keyboard.
     */
    private fun bindDirectionClicks() {
        requireView().findViewById<MediumBoldTextView>(R.id.tv_direction_buy)?.setOnClickListener {
            it.isSelected = !it.isSelected
            clearEditFocus()
        }
        requireView().findViewById<TextView>(R.id.tv_direction_sell)?.setOnClickListener {
            it.isSelected = !it.isSelected
            clearEditFocus()
        }
    }

    /**
     * Status chips toggle freely and only drop focus, like the direction chips.
     */
    private fun bindStatusClicks() {
        requireView().findViewById<TextView>(R.id.tv_status_all_deal)?.setOnClickListener {
            it.isSelected = !it.isSelected
            clearEditFocus()
        }
        requireView().findViewById<TextView>(R.id.tv_status_part_deal)?.setOnClickListener {
            it.isSelected = !it.isSelected
            clearEditFocus()
        }
        requireView().findViewById<TextView>(R.id.tv_status_all_cancel)?.setOnClickListener {
            it.isSelected = !it.isSelected
            clearEditFocus()
        }
        requireView().findViewById<TextView>(R.id.tv_status_part_cancel)?.setOnClickListener {
            it.isSelected = !it.isSelected
            clearEditFocus()
        }
        requireView().findViewById<TextView>(R.id.tv_status_quene_deal)?.setOnClickListener {
            it.isSelected = !it.isSelected
            clearEditFocus()
        }
    }

    /**
     * Empty fields are skipped. Formatting a non-empty field unselects every price chip, since
     * validatePriceInput does that for any non-empty value.
     */
    private fun formatPriceFields() {
        requireView().findViewById<EditText>(R.id.et_low_price)?.let { editText ->
            if (!editText.text.isNullOrEmpty()) {
                validatePriceInput(editText.text.toString(), editText, true, moveCursor = false)
            }
        }
        requireView().findViewById<EditText>(R.id.et_high_price)?.let { editText ->
            if (!editText.text.isNullOrEmpty()) {
                validatePriceInput(editText.text.toString(), editText, true, moveCursor = false)
            }
        }
    }

    /**
     * Only true empties the fields; false or null just clears focus. The fields are emptied first
     * so that the focus loss finds nothing to format and the chip just turned on stays selected.
     */
    private fun resetPriceInputs(reset: Boolean?) {
        if (reset == true) {
            requireView().findViewById<EditText>(R.id.et_low_price)?.setText("")
            requireView().findViewById<EditText>(R.id.et_high_price)?.setText("")
        }
        clearEditFocus()
    }

    /**
     * Same as resetPriceInputs, for the size fields. Emptying them runs the size validator on an
     * empty text, which leaves the chips alone.
     */
    private fun resetBillInputs(reset: Boolean?) {
        if (reset == true) {
            requireView().findViewById<EditText>(R.id.et_bill_low)?.setText("")
            requireView().findViewById<EditText>(R.id.et_bill_high)?.setText("")
        }
        clearEditFocus()
    }

    /**
     * Looks for focus among the four fields, in the order low size, high size, low price, high
     * price, and clears it. It hides the keyboard through that field's window token unless
     * hideSoft is false. When none of the fields has focus, it does nothing.
     */
    private fun clearEditFocus(hideSoft: Boolean = true) {
        var focusView: View? = null
        if (requireView().findViewById<EditText>(R.id.et_bill_low)?.isFocused == true) {
            focusView = requireView().findViewById<EditText>(R.id.et_bill_low)
        } else if (requireView().findViewById<EditText>(R.id.et_bill_high)?.isFocused == true) {
            focusView = requireView().findViewById<EditText>(R.id.et_bill_high)
        } else if (requireView().findViewById<EditText>(R.id.et_low_price)?.isFocused == true) {
            focusView = requireView().findViewById<EditText>(R.id.et_low_price)
        } else if (requireView().findViewById<EditText>(R.id.et_high_price)?.isFocused == true) {
            focusView = requireView().findViewById<EditText>(R.id.et_high_price)
        }
        focusView?.clearFocus()
        if (hideSoft && focusView != null) {
            val inputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                focusView.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS,
            )
        }
    }

    /**
     * Creates filterData on demand, because confirm sets it to null before the add* calls and
     * readInputsIntoFilter write into it.
     */
    private fun ensureFilterData() {
        if (filterData == null) {
            filterData = EntrustDetailFilterData()
        }
    }

    /**
     * An existing list is changed in place. A new ArrayList is made only when the field is null,
     * and a type already present is not added twice.
     */
    private fun addPriceType(priceType: EntrustDetailPriceType) {
        ensureFilterData()
        val copyList = filterData?.priceTypeList ?: ArrayList<EntrustDetailPriceType>()
        if (!copyList.contains(priceType)) {
            copyList.add(priceType)
        }
        filterData?.priceTypeList = copyList
    }

    /**
     * Same in-place add for size types.
     */
    private fun addBillType(billType: EntrustDetailBillType) {
        ensureFilterData()
        val copyList = filterData?.billTypeList ?: ArrayList<EntrustDetailBillType>()
        if (!copyList.contains(billType)) {
            copyList.add(billType)
        }
        filterData?.billTypeList = copyList
    }

    /**
     * Same in-place add for direction types.
     */
    private fun addDirectionType(directionType: EntrustDetailDirectionType) {
        ensureFilterData()
        val copyList = filterData?.directionTypeList ?: ArrayList<EntrustDetailDirectionType>()
        if (!copyList.contains(directionType)) {
            copyList.add(directionType)
        }
        filterData?.directionTypeList = copyList
    }

    /**
     * Same in-place add for status types.
     */
    private fun addStatusType(statusType: EntrustDetailStatusType) {
        ensureFilterData()
        val copyList = filterData?.statusTypeList ?: ArrayList<EntrustDetailStatusType>()
        if (!copyList.contains(statusType)) {
            copyList.add(statusType)
        }
        filterData?.statusTypeList = copyList
    }

    private fun validatePriceInput(
        value: String,
        editText: EditText?,
        completionDot: Boolean,
        moveCursor: Boolean,
    ) {
        // Text that does not parse, such as a lone ".", throws in toFloat. While typing it is kept;
        // when formatting with completionDot the field is emptied. The chips have already been
        // cleared by then.
        try {
            if (value.isNullOrEmpty()) {
                return
            }
            // Any non-empty price text, valid or not, unselects every price chip and drops the
            // stored price list. This keeps chips and typed range exclusive.
            requireView().findViewById<LinearLayout>(R.id.ll_price).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.isSelected = false
                }
            }
            filterData?.priceTypeList = null
            // The first matching case wins. The lower clamp applies only when formatting, for
            // example "0" → "0.01".
            if (completionDot && value.toFloat() < 0.01f) {
                editText?.setText("0.01")
                if (moveCursor) {
                    editText?.setSelection(editText.text?.length ?: 0)
                }
            } else if (value.toFloat() > 9999.99f) {
                editText?.setText("9999.99")
                if (moveCursor) {
                    editText?.setSelection(editText.text?.length ?: 0)
                }
            } else if (value.contains(".")) {
                // More than two digits after the dot are cut, not rounded. For "3.14159", the dot
                // is at 1 and 7 - 1 = 6 > 3, so the text becomes "3.14".
                if (value.length - value.indexOf(".") > 3) {
                    editText?.setText(value.substring(0, value.indexOf(".") + 3))
                    if (moveCursor) {
                        editText?.setSelection(editText.text?.length ?: 0)
                    }
                } else {
                    if (completionDot) {
                        // For example "3.5" is formatted with the two-decimal pattern when focus
                        // leaves or on confirm.
                        editText?.setText(ChartFormatter.formatWithPattern(value.toFloat(), "0.00"))
                    }
                }
            } else if (!value.contains(".")) {
                if (completionDot) {
                    // A whole number gets two zero decimals when formatting, for example "7" →
                    // "7.00".
                    editText?.setText("${value}.00")
                }
            }
        } catch (t: Exception) {
            // malformed number input is kept while typing and emptied when formatting
            if (completionDot) {
                editText?.setText("")
            }
        }
    }

    private fun validateBillInput(s: Editable?, editText: EditText?) {
        // Any non-empty size text unselects every size chip and drops the stored size list, the
        // same exclusion as for prices.
        if ((s?.length ?: 0) > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_bill).apply {
                for (i in 0..childCount) {
                    getChildAt(i)?.isSelected = false
                }
            }
            filterData?.billTypeList = null
            // Each setText here re-enters this method through the watcher with the new text. For
            // example, "12345" becomes "10000", and the re-entry finds nothing more to change.
            if (s.toString().toInt() < 0) {
                editText?.setText("0")
                editText?.setSelection(editText.text?.length ?: 0)
            }
            if (s.toString().toInt() > 10000) {
                editText?.setText("10000")
                editText?.setSelection(editText.text?.length ?: 0)
            }
            // A leading zero is removed one at a time, each removal re-entering through the
            // watcher: "007" → "07" → "7", while a lone "0" is kept.
            if ((editText?.text?.length ?: 0) > 1 && editText?.text?.startsWith("0") == true) {
                editText.setText(editText.text?.replace(0, 1, ""))
                editText.setSelection(editText.text?.length ?: 0)
            }
        }
    }

    /**
     * For each range, if either field is empty, the two bounds are set on their own: empty gives
     * null, otherwise the value is scaled and truncated to Long. If both are filled, they are
     * ordered, so entering 20.00 and 10.00 stores low 10000 and high 20000. Prices are multiplied
     * by 1000, for example 12.5 → 12500. Sizes are multiplied by 100, for example 500 → 50000,
     * which refreshFilterViews divides back on the next open.
     */
    private fun readInputsIntoFilter() {
        ensureFilterData()
        val lowPriceText = requireView().findViewById<EditText>(R.id.et_low_price)?.text
        val highPriceText = requireView().findViewById<EditText>(R.id.et_high_price)?.text
        if (lowPriceText.isNullOrEmpty() || highPriceText.isNullOrEmpty()) {
            filterData?.lowPriceNum = if (lowPriceText?.isEmpty() == true) {
                null
            } else {
                (lowPriceText?.toString()?.toFloat() ?: 0f).times(1000).toLong()
            }
            filterData?.highPriceNum = if (highPriceText?.isEmpty() == true) {
                null
            } else {
                (highPriceText?.toString()?.toFloat() ?: 0f).times(1000).toLong()
            }
        } else {
            val low = lowPriceText.toString().toFloat().times(1000).toLong()
            val high = highPriceText.toString().toFloat().times(1000).toLong()
            filterData?.lowPriceNum = minOf(low, high)
            filterData?.highPriceNum = maxOf(low, high)
        }

        val lowBillText = requireView().findViewById<EditText>(R.id.et_bill_low)?.text
        val highBillText = requireView().findViewById<EditText>(R.id.et_bill_high)?.text
        if (lowBillText.isNullOrEmpty() || highBillText.isNullOrEmpty()) {
            filterData?.lowBillNum = if (lowBillText?.isEmpty() == true) {
                null
            } else {
                (lowBillText?.toString()?.toLong() ?: 0L).times(100)
            }
            filterData?.highBillNum = if (highBillText?.isEmpty() == true) {
                null
            } else {
                (highBillText?.toString()?.toLong() ?: 0L).times(100)
            }
        } else {
            val low = lowBillText.toString().toLong().times(100)
            val high = highBillText.toString().toLong().times(100)
            filterData?.lowBillNum = minOf(low, high)
            filterData?.highBillNum = maxOf(low, high)
        }
    }

    /**
     * onConfirm receives the filter rebuilt on confirm, just before the dialog dismisses itself.
     * onReset is called with no data, and the dialog stays open.
     */
    interface ConfirmListener {
        fun onConfirm(data: EntrustDetailFilterData?)
        fun onReset()
    }
}
