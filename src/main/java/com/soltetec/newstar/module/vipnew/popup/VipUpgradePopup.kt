/*
 * Presents VIP upgrade choices in a bottom popup and reports the chosen one. Row taps update
 * goodsNo, itemName and the selection. The upgrade button passes those two values to
 * onConfirmListener, and the detail button opens an intro web page for the tapped goods and closes
 * the popup. show dims the host activity's window to half opacity, and the dismiss override
 * restores full opacity. setRenewItems replaces the list and enables or disables the upgrade
 * button depending on whether any items arrived.
 */
package com.soltetec.newstar.module.vipnew.popup

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.nortevio.domain.DomainUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.android.kotlin.ext.clickThrottled
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.CustomToast
import com.soltetec.newstar.databinding.VipUpgradlePopItemBinding
import com.soltetec.newstar.module.vipnew.adapter.UpGradlePopAdapter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.vip.VipRenewalBeanItem
import org.jetbrains.anko.textColor

/**
 * 会员升级弹窗
 */
class VipUpgradePopup(
    private val context: Context?,
    private val activity: Activity?, private val anchorView: View?,
    private val renewItems: List<VipRenewalBeanItem>
) : PopupWindow(-1, ViewGroup.LayoutParams.WRAP_CONTENT), BaseQuickAdapter.OnItemChildClickListener {

    private val adapter by lazy { UpGradlePopAdapter() }
    /**
     * Stays empty until a row is tapped or setRenewItems sets goodsNo, so the confirm callback can
     * receive empty strings.
     */
    private var goodsNo: String = ""
    private var itemName: String = ""
    var onConfirmListener: ((goodsNo: String, type: String) -> Unit)? = null
    /**
     * Initialized before the init block runs, which init needs because it reads binding.
     */
    private val binding = VipUpgradlePopItemBinding.inflate(LayoutInflater.from(context))

    init {
        isTouchable = true
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(context?.let { ContextCompat.getDrawable(it, android.R.color.transparent) })
        contentView = binding.root
        animationStyle = R.style.popupWindow_anim_style
        initRecyclerView()
        bindConfirmButton()

    }

    private fun bindConfirmButton() {
        binding.btnUpgrade.clickThrottled(500L) {
            onConfirmListener?.invoke(goodsNo, itemName)
        }
    }

    private fun initRecyclerView() {
        val rootView = getContentView()
        adapter.setOnItemChildClickListener(this)
        binding.rvPopUpgrade.adapter = adapter
        // The constructor list is shown at once; setRenewItems can replace it later.
        adapter.setNewData(renewItems)
    }

    /**
     * 设置窗口背景透明度
     */
    private fun setWindowAlpha(alpha: Float) {
        // Without an activity there is no window to dim, so the call does nothing.
        activity ?: return
        val window = activity.window
        val layoutParmars = window.attributes
        layoutParmars.alpha = alpha
        window.attributes = layoutParmars
    }

    override fun dismiss() {
        // Closes any toast left by a failed load together with the popup, then returns the
        // activity window to full opacity.
        CustomToast.instance.dismiss()
        super.dismiss()
        setWindowAlpha(1f)
    }

    fun setRenewItems(renewItems: List<VipRenewalBeanItem>?) {
        // Null or empty input disables the button. For example, an empty list leaves it with the
        // unchecked background and color_8A8A8A text and shows the failure toast.
        updateConfirmButton(renewItems.isNullOrEmpty())
        if (renewItems.isNullOrEmpty()) {
            CustomToast.instance.show(context, "加载失败", context?.let { getDrawableCompat(it, R.drawable.custom_toast_bg) })
            return
        }
        // The first item becomes selected and its goodsNo becomes the default, so confirming
        // without a tap sends that goodsNo.
        renewItems.first().isSelected = true
        goodsNo = renewItems.first().goodsNo ?: ""
        adapter.setNewData(renewItems)
    }

    /**
     * [isDisable] 禁用
     */
    private fun updateConfirmButton(isDisable: Boolean) {
        binding.btnUpgrade.apply {
            isEnabled = !isDisable
            isClickable = !isDisable
            background = if (isDisable) {
                context?.let { getDrawableCompat(it, R.drawable.vip_renew_bg_uncheck) }
            } else {
                getDrawableCompat(context, R.drawable.vip_btn_upgrade)
            }
            textColor = getColorCompat(
                if (isDisable) context else context,
                if (isDisable) R.color.color_8A8A8A else R.color.color_7C5E29
            )
        }
    }

    fun show() {
        if (!this.isShowing) {
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
            setWindowAlpha(0.5f)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Both values are taken for either child view, so a detail tap also changes what a later
        // confirm would send. The selection below goes through this.adapter, the popup's own list
        // adapter, not the callback argument.
        val item = adapter?.getItem(position) as VipRenewalBeanItem
        goodsNo = item.goodsNo ?: ""
        itemName = item.name ?: ""
        when (view?.id) {
            R.id.rv_item -> {
                this.adapter.selectItem(position)
            }
            R.id.btn_upgrade_detail -> {
                //跳转续费引导说明页面
                val url = DomainUtil.getPageDomain(PageType.VIP_UPGRADE_POP_INTRO)
                // The page address from DomainUtil is used as a format pattern with goodsNo as its
                // single argument.
                val formatUrl = String.format(url, goodsNo)
                activity?.let {
                    it.startActivity(WebViewIntentHelper.plainWebIntent(it, formatUrl))
                }
                dismiss()
            }
        }
    }
}
