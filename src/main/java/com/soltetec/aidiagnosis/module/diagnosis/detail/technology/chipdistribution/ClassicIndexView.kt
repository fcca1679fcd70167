/*
 * Renders the classic-indicator card of the trend diagnosis as a delegate bound to a fragment.
 * initView lays out a three-column grid filled with placeholder rows and makes the title open a
 * description dialog. Later, showIndicator either hides the whole container for a null model or
 * binds the description, update time and indicator list. showErrorPage swaps the list and
 * description for an error page whose retry action the caller supplies. A later showIndicator call
 * undoes that by showing the list again and hiding the error page.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology.chipdistribution

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.databinding.TrendClassicIndexLayoutBinding
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.IndicatorAdapter
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.IndicatorListAdapter
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.aidiagnosis.widget.base.ViewDelegate
import com.soltetec.aidiagnosis.widget.dialog.ClassicIndexDescDialog
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.support.widget.PopupHelper
import com.sina.ggt.httpprovider.data.diagnosis.IndicatorsItemsModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendIndicatorModel

class ClassicIndexView(fragment: Fragment) :
    ViewDelegate<TrendIndicatorModel, TrendClassicIndexLayoutBinding>(fragment) {

    /**
     * Returns early when no context is attached. The decoration below casts that context to
     * Activity, so it must be one.
     */
    private fun setupViews() {
        if (context == null) {
            return
        }
        // Three columns, so the six placeholder items below fill exactly two rows.
        viewBinding.rvClassicIndex.layoutManager = GridLayoutManager(context2, 3)
        val classicIndexListAdapter = IndicatorListAdapter()
        viewBinding.rvClassicIndex.adapter = classicIndexListAdapter
        // Adds the decoration only when none is present, so running setup again on the same
        // RecyclerView does not stack a second decoration.
        if (viewBinding.rvClassicIndex.itemDecorationCount == 0) {
            viewBinding.rvClassicIndex.addItemDecoration(
                PopupHelper.createPopup(
                    context as Activity,
                    6.dp.toFloat(),
                    5.dp.toFloat(),
                    R.color.white,
                    false
                )
            )
        }
        // 占位数据
        classicIndexListAdapter.setItems(
            arrayListOf(
                IndicatorsItemsModel(),
                IndicatorsItemsModel(),
                IndicatorsItemsModel(),
                IndicatorsItemsModel(),
                IndicatorsItemsModel(),
                IndicatorsItemsModel()
            )
        )
        // The dialog is shown through the owning fragment's child fragment manager, so it is tied
        // to that fragment rather than to the activity.
        viewBinding.tvClassicIndex.setOnClickListener {
            ClassicIndexDescDialog.newInstance().showDialog(fragment.childFragmentManager)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): TrendClassicIndexLayoutBinding {
        return TrendClassicIndexLayoutBinding.inflate(inflater)
    }

    private fun initState() {

    }

    private fun initFooter() {

    }

    private fun initHeader() {

    }

    override fun initView() {
        setupViews()
        initHeader()
        initFooter()
        initState()
    }

    override fun initData() {

    }

    override fun onVisible() {

    }

    override fun onInvisible() {

    }

    /**
     * Only called from showIndicator, with a non-null model. It hides any earlier error page and
     * shows the description row only for non-empty content. It formats the trading day into the
     * update-time label. It then replaces the placeholder IndicatorListAdapter with a new
     * IndicatorAdapter holding the real items.
     */
    private fun bindIndicatorData(data: TrendIndicatorModel) {
        viewBinding.classicIndexErrorPage.setGone()
        viewBinding.rlClassicIndexDesc.setVisibleOrGone(!TextUtils.isEmpty(data.content))
        viewBinding.tvClassicIndexDesc.text = data.content
        viewBinding.tvClassicIndex.updateTime =
            getStringWithArgs(R.string.reminder_update_time, DateUtils2.formatMinuteString(data.tradingDay))
        // 更新经典指标列表
        val adapter = IndicatorAdapter()
        viewBinding.rvClassicIndex.adapter = adapter
        adapter.setItems(data.indicatorsItems)
        // A null or empty item list hides both the list block and the title. For example, a
        // response with content but zero items leaves only the description row visible.
        viewBinding.rlTrendClassicList.setVisibleOrGone(!data.indicatorsItems.isNullOrEmpty())
        viewBinding.tvClassicIndex.setVisibleOrGone(!data.indicatorsItems.isNullOrEmpty())
    }


    /**
     * Resets the update time to a dash and hides the description and the list. Container
     * visibility is not changed here.
     */
    fun showErrorPage(retryEvent: () -> Unit) {
        viewBinding.tvClassicIndex.updateTime = "--"
        viewBinding.rlClassicIndexDesc.setGone()
        viewBinding.rvClassicIndex.setGone()
        viewBinding.classicIndexErrorPage.setVisible()
        viewBinding.classicIndexErrorPage.setRetryAction(retryEvent)
    }

    /**
     * The list is made visible again here because showErrorPage hides it and bindIndicatorData
     * does not restore it.
     */
    fun showIndicator(model: TrendIndicatorModel?) {
        if (model == null) {
            viewBinding.container.setGone()
        } else {
            viewBinding.container.setVisible()
            viewBinding.rvClassicIndex.setVisible()
            bindIndicatorData(model)
        }
    }


}
