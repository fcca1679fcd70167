package com.soltetec.newstar.module.vipnew.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.android.kotlin.ext.loadColor
import com.soltetec.android.kotlin.ext.loadDrawable
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.CustomToast
import com.soltetec.newstar.databinding.VipRenewDialogBinding
import com.soltetec.newstar.module.vipnew.adapter.VipRenewDialogAdapter
import com.sina.ggt.httpprovider.data.vip.VipRenewalBeanItem

/**
 * vip续费弹框
 *
 */
class VipRenewDialog(context: Context) : Dialog(context, R.style.BaseDialog), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Inflated on first use, so setData can touch the views before onCreate has run.
     */
    private val binding: VipRenewDialogBinding by lazy {
        VipRenewDialogBinding.inflate(layoutInflater)
    }
    private val adapter: VipRenewDialogAdapter by lazy {
        VipRenewDialogAdapter()
    }

    private var confirmListener: ((productId: String, vipTypeName: String) -> Unit)? = null
    private var goodsNo: String = ""
    private var goodsName: String = ""

    private fun initViews() {
        binding.rvRenew.adapter = adapter
        binding.tvThink.setOnClickListener(this)
        binding.tvRenew.setOnClickListener(this)
        adapter.onItemChildClickListener = this
        // This replaces the list with an empty one, so data passed to setData before the dialog is
        // created is cleared here.
        adapter.setNewData(mutableListOf())
    }

    fun setData(renewals: MutableList<VipRenewalBeanItem>?) {
        // Runs before the early return so the renew button is greyed out and unclickable when
        // there is nothing to renew.
        updateRenewButton(renewals.isNullOrEmpty())
        if (renewals.isNullOrEmpty()) {
            CustomToast.showToast(
                context, "加载失败",
                context.loadDrawable(R.drawable.custom_toast_bg)
            )
            return
        }
        // The first item starts selected, and its number and name are what the renew button
        // reports until the user picks another row.
        renewals.first().isSelected = true
        goodsNo = renewals.first().goodsNo
        goodsName = renewals.first().name
        adapter.setNewData(renewals)
    }

    fun setOnRenewListener(listener: ((productId: String, vipTypeName: String) -> Unit)?) {
        confirmListener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // This id comes from a different module's R class than the renew button's id.
            com.soltetec.uranus.R.id.tv_think -> {
                dismiss()
            }
            R.id.tv_renew -> {
                // The dialog stays open here; closing it after a renewal is up to the listener.
                confirmListener?.invoke(goodsNo, goodsName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The back key and outside touches are ignored, so the think button is the only way to
        // close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the shared toast so the load failure message does not stay on screen after the
        // dialog is gone.
        CustomToast.cancel()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as VipRenewalBeanItem
        when (view?.id) {
            R.id.rv_item -> {
                goodsName = item.name
                goodsNo = item.goodsNo
                // The number and name are updated before the row is highlighted, so the next renew
                // click sends this item.
                this.adapter.selectItem(position)
            }
        }
    }

    private fun updateRenewButton(empty: Boolean) {
        binding.tvRenew.isClickable = !empty
        binding.tvRenew.isEnabled = !empty
        binding.tvRenew.background =
            if (empty) binding.tvRenew.context.loadDrawable(R.drawable.vip_renew_bg_uncheck) else binding.tvRenew.context.loadDrawable(
                R.drawable.vip_renew_bg
            )
        binding.tvRenew.setTextColor(
            if (empty) binding.tvRenew.context.loadColor(R.color.color_8A8A8A) else binding.tvRenew.context.loadColor(
                R.color.white
            )
        )
    }
}
