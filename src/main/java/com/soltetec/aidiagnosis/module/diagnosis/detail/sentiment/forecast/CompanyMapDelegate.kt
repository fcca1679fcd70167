package com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.forecast

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.databinding.VdCompanyMapViewBinding
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.widget.base.ViewDelegate
import com.soltetec.aidiagnosis.widget.xmind.XMindDialog
import com.soltetec.aidiagnosis.widget.xmind.XMindNode
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.base.event2.TypeEvent
import com.sina.ggt.httpprovider.data.diagnosis.EventCompanyModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompanyMapDelegate(fragment: Fragment) :
    ViewDelegate<EventCompanyModel, VdCompanyMapViewBinding>(fragment) {

    private var xMindClickCallback: (styleName: String?) -> Unit = { _ -> }
    /**
     * Keyed by menu label in insertion order: supplier, management, customer, competitive, equity.
     * A non-empty list always has its header node at index 0. Null or empty means that category
     * has no data.
     */
    private val xMindNodeMap = linkedMapOf<String, MutableList<XMindNode>?>() //存储菜单名称对应的节点数据映射
    /**
     * Maps each menu label to the response field name. The labels come from the same string
     * resources as the keys of xMindNodeMap, so lookups by label match in both maps.
     */
    private var xMindTypeMap = linkedMapOf<String, String>()

    /**
     * 指标菜单
     */
    private fun showIndicatorMenu() {
        val xMindDialog = XMindDialog(context, xMindNodeMap)
        xMindDialog.setAnchorView(viewBinding.ivIndicatorView)
        xMindDialog.setItemListener(object : XMindDialog.XMindItemListener {
            override fun onItemClick(text: String?, position: Int) {
                viewBinding.tvIndicatorName.text = text
                updateGraph(text!!)
            }
        })
        // The arrow flips while the menu is open and resets on every dismiss, including after an
        // item is picked.
        xMindDialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                viewBinding.ivIndicatorView.rotation = 180f
            }
        })
        xMindDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                viewBinding.ivIndicatorView.rotation = 0f
            }
        })
        xMindDialog.show()
    }

    // 最多展示前 11 个节点
    private fun updateGraph(name: String) {
        // The header node counts toward the 11, so at most 10 related names are shown. A label not
        // in the map passes a null list.
        val list = xMindNodeMap[name]?.take(11)?.toMutableList()

        viewBinding.xMindView.updateData(name, list)
    }

    /**
     * 填充 XMindNode 列表项
     */
    private fun fillXMindData(data: EventCompanyModel) {
        //供应商
        var name = getString(R.string.cm_supplier)
        var list: MutableList<XMindNode>? = data.supplierResult?.map {
            XMindNode(
                it.relatedPartyName,
                haveDialog = true
            )
        }?.toMutableList()
        // The header is added only when there are entries, so categories with no data stay empty
        // and the filter in bindData skips them.
        if (!list.isNullOrEmpty()) {
            list.add(0, XMindNode(getString(R.string.cm_supplier), haveDialog = true, isMenuItem = true))
        }
        xMindNodeMap[name] = list

        //管理层
        name = getString(R.string.cm_management)
        list = data.managementResult?.director?.map {
            XMindNode(it.leaderName, haveDialog = true)
        }?.toMutableList()
        if (!list.isNullOrEmpty()) {
            list.add(0, XMindNode(getString(R.string.cm_management), haveDialog = true, isMenuItem = true))
        }
        xMindNodeMap[name] = list

        //客户
        name = getString(R.string.cm_customer)
        list = data.customerResult?.map {
            XMindNode(it.relatedPartyName, haveDialog = true)
        }?.toMutableList()
        if (!list.isNullOrEmpty()) {
            list.add(0, XMindNode(getString(R.string.cm_customer), haveDialog = true, isMenuItem = true))
        }
        xMindNodeMap[name] = list

        //竞争对手
        name = getString(R.string.cm_competitive)
        list = data.competitiveResult?.map {
            XMindNode(it.companyName, haveDialog = true)
        }?.toMutableList()
        if (!list.isNullOrEmpty()) {
            list.add(0, XMindNode(getString(R.string.cm_competitive), haveDialog = true, isMenuItem = true))
        }
        xMindNodeMap[name] = list

        //股权结构
        name = getString(R.string.cm_equity)
        list = data.equityResult?.map {
            XMindNode(
                it.sHList,
                haveDialog = true
            )
        }?.toMutableList()
        if (!list.isNullOrEmpty()) {
            list.add(0, XMindNode(getString(R.string.cm_equity), haveDialog = true, isMenuItem = true))
        }
        xMindNodeMap[name] = list

    }

    override fun createViewBinding(inflater: LayoutInflater): VdCompanyMapViewBinding {
        return VdCompanyMapViewBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the bus stops calling this delegate once it is
        // destroyed.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        viewBinding.tvIndicatorName.text = getString(R.string.cm_supplier)
        xMindTypeMap[getString(R.string.cm_supplier)] = "supplierResult"
        xMindTypeMap[getString(R.string.cm_competitive)] = "competitiveResult"
        xMindTypeMap[getString(R.string.cm_equity)] = "equityResult"
        xMindTypeMap[getString(R.string.cm_customer)] = "customerResult"
        xMindTypeMap[getString(R.string.cm_management)] = "managementResult"
    }

    fun setXMindClickCallback(xMindClick: (styleName: String?) -> Unit) {
        xMindClickCallback = xMindClick
    }

    override fun showErrorPage(retryEvent: () -> Unit) {
        viewBinding.xMindErrorPage.visible()
        viewBinding.xMindErrorPage.setRetryAction(retryEvent)
        viewBinding.titleCompanyMap.setUpdateTime("--")
    }

    override fun bindData(data: EventCompanyModel?) {
        if (data != null) {
            viewBinding.xMindErrorPage.gone()
            viewBinding.titleCompanyMap.setUpdateTime(
                getStringWithArgs(
                    R.string.reminder_update_time,
                    DateUtils2.formatTimestampFull(data.updateTime)
                )
            )
            fillXMindData(data)

            // The first category with nodes, in insertion order, becomes the default. If every
            // category is empty, the label keeps the supplier text set in initView and the graph
            // is not updated.
            xMindNodeMap.filter {
                it.value?.isNotEmpty() ?: false
            }.apply {
                if (isNotEmpty()) {
                    viewBinding.tvIndicatorName.text = entries.toList()[0].key
                    updateGraph(entries.toList()[0].key)
                }
            }

            viewBinding.llIndicatorName.setOnClickListener {
                showIndicatorMenu()
            }
            // The callback receives the field name, not the label. A label missing from
            // xMindTypeMap is passed as null.
            viewBinding.xMindView.setXMindClickEvent { text ->
                xMindClickCallback.invoke(xMindTypeMap[text])
            }

        } else {
            // Null data hides the whole card. The error page is shown only through showErrorPage.
            viewBinding.root.gone()
        }
    }

    override fun initData() {
    }

    /**
     * 收到类型事件后切换到对应的图谱
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCompanyGraph(event: TypeEvent?) {
        event?.let {
            // Reverse lookup from a field name to its label. An event type that matches no field
            // is ignored.
            val type = xMindTypeMap.entries.findLast { item ->
                item.value == event.type
            }

            type?.let {
                if (xMindTypeMap.keys.contains(type.key)) {
                    updateGraph(type.key)
                    viewBinding.tvIndicatorName.text = type.key
                }
            }
        }
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
