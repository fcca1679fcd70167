/*
 * Shows a question card: a title, a three-column grid of answer options and a confirm button.
 * setQuestion copies the bean, builds one OptionItem per option and loads them into the adapter.
 * Each tap then updates the checked flags in place by single- or multi-choice rules, redraws the
 * grid and enables the button only while something is checked. The confirm click reports the
 * current mode to the registered listener. setQuestion must run before getQuestion, which
 * otherwise fails on the lateinit field.
 */
package com.soltetec.newstar.module.dragon.compose.question.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.decoration.GridItemDecoration
import com.soltetec.newstar.module.dragon.compose.question.adapter.DragonQuestionOptionAdapter
import com.soltetec.newstar.module.dragon.compose.question.adapter.item.OptionItem
import com.sina.ggt.httpprovider.data.dragon.DragonQuestionBean

class OptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var optionAdapter: DragonQuestionOptionAdapter? = null
    private lateinit var question: DragonQuestionBean
    private lateinit var vTextTitle: TextView
    private lateinit var vRecyclerView: RecyclerView
    private lateinit var vConfirmButton: AppCompatButton
    private var confirmListener: OnConfirmListener? = null
    /**
     * Starts at 0, which is the multiple mode. It is only read when passed to OnConfirmListener.
     */
    private var modeType = 0

    companion object {
        /**
         * Callers obtain these through getSingleMode and getMultipleMode and pass them to
         * setModeType.
         */
        private val MODE_MULTIPLE = 0
        private val MODE_SINGLE = 1

        fun getSingleMode() = MODE_SINGLE

        fun getMultipleMode() = MODE_MULTIPLE
    }

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_options_view, this)
        vTextTitle = rootView.findViewById(R.id.text_title)
        vRecyclerView = rootView.findViewById(com.soltetec.uranus.R.id.recycler_view)
        vConfirmButton = rootView.findViewById(R.id.confirm_btn)
        initRecyclerView(context)
        bindListeners()
    }

    private fun initRecyclerView(context: Context) {
        optionAdapter = DragonQuestionOptionAdapter()
        // SINGLE_LINE items span all three columns, so each sits alone on its row; other items
        // take one column, so three fit per row.
        optionAdapter?.setSpanSizeLookup { _, position ->
            if (optionAdapter!!.data[position].itemType == DragonQuestionOptionAdapter.SINGLE_LINE) 3 else 1
        }

        val layoutManager = GridLayoutManager(context, 3)
        vRecyclerView.layoutManager = layoutManager
        val dp10 = resources.getDimensionPixelOffset(R.dimen.dp_10)
        val itemDecoration = GridItemDecoration(dp10)
        itemDecoration.setIncludeEdge(true)
        vRecyclerView.addItemDecoration(itemDecoration)
        vRecyclerView.adapter = optionAdapter
    }

    /**
     * Enables the button as soon as any option is checked; an empty list leaves it disabled.
     */
    private fun updateConfirmButton() {
        val optionItems = optionAdapter!!.data as MutableList<OptionItem>
        var hasChecked = false
        if (optionItems.size > 0) {
            for (optionItem in optionItems) {
                if (optionItem.option.checked) {
                    hasChecked = true
                    break
                }
            }
        }
        setButtonEnable(hasChecked)
    }

    fun buildOptionItems(question: DragonQuestionBean): MutableList<OptionItem> {
        val optionBeans = question.options
        val result = mutableListOf<OptionItem>()
        // A question with no options yields an empty grid, and updateConfirmButton then disables
        // the button.
        if (optionBeans.isNullOrEmpty()) {
            return result
        }
        optionBeans.forEach {
            result.add(OptionItem(question.isOnlyOne, it))

        }
        return result
    }

    fun bindListeners() {
        optionAdapter?.setOnItemClickListener { adapter, _, position ->
            val optionList = adapter.data as MutableList<OptionItem>
            val optionItem = optionList[position]
            if (optionItem.isSelected) { //单选
                //单选情况下，再点击Item无效
                if (!optionItem.option.checked) {
                    optionItem.option.checked = true
                    //单选情况下，选中后其它选项要取消选中。
                    for (item in optionList) {
                        // Other options are told apart by number, so any option sharing the tapped
                        // one's number keeps its flag.
                        if (item.option.number != optionItem.option.number) {
                            item.option.checked = false
                        }
                    }
                }
            } else {
                // In multi-choice mode the tapped option is toggled first, then the exclusive rule
                // below is applied.
                optionItem.option.checked = !optionItem.option.checked
                //多选逻辑
                if ("无明显偏好" == optionItem.option.content) {
                    optionList.forEach { it ->
                        if ("无明显偏好" != it.option.content) {
                            it.option.checked = false
                        }
                    }
                } else {
                    // Any other click unchecks the "无明显偏好" option, wherever it sits.
                    optionList.forEach { it ->
                        if ("无明显偏好" == it.option.content) {
                            it.option.checked = false
                        }
                    }
                }
            }
            // Redraws the whole grid, because one tap can change several rows, then re-evaluates
            // the confirm button.
            optionAdapter?.notifyDataSetChanged()
            updateConfirmButton()
        }
        vConfirmButton.run {
            this.setOnClickListener {
                // Passes modeType as the first argument, with the clicked button as the view.
                confirmListener?.onConfirm(modeType, it)
            }
        }
    }

    /**
     * Replaces the items and recomputes the button state, so a new question starts disabled unless
     * its options already have one checked.
     */
    fun setAdapterData(data: List<OptionItem>) {
        optionAdapter?.setNewData(data)
        updateConfirmButton()
    }

    fun setButtonEnable(enable: Boolean) {
        vConfirmButton.isEnabled = enable
    }

    fun setConfirmListener(listener: OnConfirmListener) {
        confirmListener = listener
    }

    fun setModeType(mode: Int) {
        modeType = mode
    }

    //在这里执行深复制，避免对源数据操作时产生的干扰
    fun setQuestion(questionBean: DragonQuestionBean) {
        // Option items are built from this copy, so taps never reach the caller's bean. title must
        // be non-null, or the assertion below throws.
        val json = Gson().toJson(questionBean)
        this.question = Gson().fromJson(json, DragonQuestionBean::class.java)
        setTitle(question.title!!)
        val optionItems = buildOptionItems(question)
        setAdapterData(optionItems)
    }

    fun setTitle(title: String) {
        vTextTitle.text = title
    }

    fun getQuestion() = question

    /**
     * Implemented by the host to receive confirm clicks together with the current mode value.
     */
    interface OnConfirmListener {
        fun onConfirm(position: Int, view: View?);
    }
}
