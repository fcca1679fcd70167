/*
 * Shows the stock screening screen: it takes the preselected dimension names, a query-parameter
 * map and a SaveStrategy from its intent, marks the matching default dimensions in a SelectAdapter
 * list, and then loads FilterStockFragment with the results. The adapter's current selection,
 * built query parameters and save strategy are what every later load sends to the fragment. A
 * scroll listener moves a sticky header between the activity's own copy and the fragment's copy.
 * The fragment reports back through refreshCallback, and the public setSearchVisible and updateTip
 * methods let callers update the save button and the result count.
 */
package com.soltetec.newstar.module.multidimensional.select.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.widget.NestedScrollView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.isVisible
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setPaddingTop
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.databinding.ActivityMultiFilterStockBinding
import com.soltetec.newstar.module.multidimensional.bean.SaveStrategy
import com.soltetec.newstar.module.multidimensional.bean.StrategyDimensions
import com.soltetec.newstar.module.multidimensional.my.MyStrategyActivity
import com.soltetec.newstar.module.multidimensional.select.MultiDimenIntentData
import com.soltetec.newstar.module.multidimensional.select.SelectAdapter
import com.soltetec.newstar.module.strategy.util.setCheckedState
import com.soltetec.newstar.support.utils.ParamsHolder
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.widget.PopupHelper
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem
import com.sina.ggt.sensorsdata.track

/**
 * 筛选出来的个股列表

 */
class FilterStockActivity : BaseMVPViewBindingActivity<SimplePresenter<*, *>, ActivityMultiFilterStockBinding>()
    , View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set together with historyPloyItem in onItemChildClick when a tv_add_my_strategy child is
     * tapped.
     */
    private var addStrategyView: AppCompatCheckedTextView? = null
    private var historyPloyItem: HistoryNicePloyItem? = null
    private var fragment: FilterStockFragment? = null
    private var paramMap: Map<String, Any>? = null
    private lateinit var nameList: ArrayList<String>
    private var saveStrategy: SaveStrategy? = null
    private var source: String?= null
    private var intentData: MultiDimenIntentData? = null
    /**
     * Lazy, so intentData is read when the adapter is first used. initView first touches it after
     * onCreate has assigned intentData; any earlier access would build the adapter with null data.
     */
    private val adapterLazy: Lazy<SelectAdapter> = lazy {
        val supportFragmentManager = supportFragmentManager
        val data = intentData
        SelectAdapter(supportFragmentManager, data)
    }

    companion object{
        /**
         * Does nothing when activity is null. The names are copied into an ArrayList because
         * putStringArrayListExtra needs one. The map is wrapped in ParamsHolder so it can travel
         * as a Serializable extra, which onCreate reads back with getSerializableExtra.
         */
        fun start(activity: Activity?, nameList: List<String>, map: Map<String, Any>, saveBean: SaveStrategy, source: String?, data: MultiDimenIntentData?) {
            activity?.startActivity(Intent(activity, FilterStockActivity::class.java)
                    .apply {
                        val list = ArrayList<String>()
                        for (i in nameList.indices) {
                            list.add(nameList[i])
                        }
                        putStringArrayListExtra("nameList", list)
                        putExtra("map", ParamsHolder().apply { this.data = map })
                        putExtra("saveBean", saveBean)
                        putExtra("intent_data", data)
                        putExtra("source", source)
                    })
        }
    }

    override fun createViewBinding(): ActivityMultiFilterStockBinding {
        return ActivityMultiFilterStockBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // nameList, map and saveBean are required: if any of them is missing, the activity
        // finishes and returns before any view setup runs. source and intent_data may be null.
        nameList = intent?.getStringArrayListExtra("nameList") ?: run {
            finish()
            return
        }
        paramMap = (intent?.getSerializableExtra("map") as? ParamsHolder)?.data ?: run {
            finish()
            return
        }
        saveStrategy = intent?.getParcelableExtra("saveBean") ?: run {
            finish()
            return
        }
        source = intent?.getStringExtra("source")
        intentData = intent?.getParcelableExtra("intent_data")

        // initView must run before loadData, because loadData relies on the click listeners and
        // adapter wiring that initView sets up.
        StatusBarHelper.setTransparentStatusBar(this)
        initView()
        loadData()

        //处理沉浸式
        if (StatusBarHelper.isLollipopOrAbove()) {
            // Pads the title bar by the status bar height so that, with the transparent status
            // bar, the title is not drawn underneath it.
            mViewBinding.includeTitle.root?.setPaddingTop(StatusBarHelper.getStatusBarHeight(this))
        }
    }

    private fun initView() {
        mViewBinding.apply {
            tvSaveStrategy.setOnClickListener {
                v ->
                /**
                 * 防抖点击
                 */
                if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener
                // Before the first fragment load, fragment is null and the tap has no effect.
                fragment?.onFilterButtonClick()
            }
            includeTitle?.apply {
                imgBack.setOnClickListener(this@FilterStockActivity)
                tvMyStrategy.setOnClickListener(this@FilterStockActivity)
            }
            tvReset.setOnClickListener(this@FilterStockActivity)
            tvExecute.setOnClickListener(this@FilterStockActivity)
        }
        getAdapter().onItemChildClickListener = this
    }

    private fun loadData() {
        //筛选条件
        StrategyDimensions.defaultDimensions().onEach {
            // For example, with nameList ["A"] and default dimensions named A and B, only A is
            // marked selected.
            it.isSelected = nameList.contains(it.name)
        }.run {
            getAdapter().setNewData(this)
            //收到列表，加载列表
            if (isNotEmpty()) {
                mViewBinding.tvReset.setCheckedState(true)
                mViewBinding.tvExecute.setCheckedState(false)
                mViewBinding.tvExecute.post {
                    loadFragment()
                }
            }
        }

        with(mViewBinding.rvSelect) {
            adapter = this@FilterStockActivity.getAdapter()
            // This guard prevents stacking a second decoration if the list is set up again.
            if (itemDecorationCount == 0) {
                addItemDecoration(PopupHelper.createPopup(context as Activity, 8.dpToPx().toFloat(), 12.dpToPx().toFloat(), R.color.white, false))
            }
        }
        // Any selection change sets both the reset and execute buttons to the reported state.
        getAdapter().selectListener = {
            mViewBinding.tvReset.setCheckedState(it)
            mViewBinding.tvExecute.setCheckedState(it)
        }
        // An offset of zero or less means the fragment's header has reached or passed the bottom
        // of the title bar, so the activity's copy is shown; otherwise the fragment's copy is
        // shown. The early returns skip toggling when the target header is already visible.
        mViewBinding?.fixedScroll?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (getScrollOffset() <= 0) {
                if (mViewBinding.stickHead?.root?.isVisible == true) return@OnScrollChangeListener
                else {
                    setHeaderVisible(true)
                }
            } else {
                if (fragment?.stickHeadView?.isVisible == true) return@OnScrollChangeListener
                setHeaderVisible(false)
            }
        })
    }

    /**
     * 设置筛选结果的头部信息
     */
    private fun setHeaderVisible(isVisible: Boolean) {
        if (isVisible) {
            mViewBinding.stickHead?.root?.setVisible()
            fragment?.stickHeadView?.setInvisible()
        } else {
            mViewBinding.stickHead?.root?.setInvisible()
            fragment?.stickHeadView?.setVisible()
        }
    }

    /**
     * 获取标题与搜索结果title栏的距离
     */
    private fun getScrollOffset(): Int {
        // The offset is the fragment header's screen top minus the title bar height. For example,
        // a top of 300 and a title height of 200 give 100, which means the header is still below
        // the title.
        fragment?.stickHeadView?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            val top = location[1]
            return top - mViewBinding.includeTitle?.root?.height!!
        }
        // With no fragment header, the method returns a positive value, so the scroll listener
        // takes the branch that hides the activity's header.
        return 1
    }

    private fun getAdapter(): SelectAdapter {
        return adapterLazy.value
    }

    private fun loadFragment() {
        if (mViewBinding != null && mViewBinding.tvExecute != null) {
            // Always a refresh, using whatever the adapter currently holds as its selection,
            // parameters and save strategy.
            showFragment(true, getAdapter().getSelectedNames(), getAdapter().buildQueryParams(), getAdapter().buildSaveStrategy())
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.soltetec.uranus.R.id.img_back -> {
                finish()
            }
            R.id.tv_my_strategy -> {
                MyStrategyActivity.start(this, "dwxg_pickstock")

            }
            R.id.tv_execute -> {
                // Reloads the results with the current selection and records a click event.
                loadFragment()
                track("click_dwxg_pickstock",
                        "source" to "dwxg_pickstock"
                )
            }
            R.id.tv_reset -> {
                // Clears the adapter's selection; the results already shown are not reloaded here.
                getAdapter().clearSelection()
            }
        }
    }

    /**
     * 显示筛选结果页面
     */
    private fun showFragment(isRefresh: Boolean, nameList: List<String>, map: Map<String, Any>, saveBean: SaveStrategy) {
        setContentVisible(true)
        supportFragmentManager.beginTransaction().apply {
            setContentVisible(true)
            // The fragment is first looked up by its tag, so one the FragmentManager already holds
            // is reused instead of a second one being added.
            if (fragment == null) {
                fragment = supportFragmentManager.findFragmentByTag(FilterStockFragment::class.java.simpleName) as? FilterStockFragment
            }
            //第一次创建fragment
            if (fragment == null) {
                // The first instance is configured through its properties before it is added, and
                // always gets isRefresh = true, whatever value was passed in.
                fragment = FilterStockFragment().apply {
                    this.isRefresh = true
                    this.filterMap = map
                    this.nameList = nameList
                    this.saveStrategy = saveBean
                }
                add(R.id.fragment_container, fragment!!, FilterStockFragment::class.java.simpleName)
            }
            //多次复用，直接显示
            else {
                // A reused fragment is shown again and receives the new selection through
                // loadFilterData.
                show(fragment!!)
                fragment?.loadFilterData(isRefresh, nameList, map, saveBean)
            }
            // Reassigned on every call; when the fragment finishes a refresh, execute is set
            // unchecked because the results now match the selection.
            fragment?.refreshCallback = {
                mViewBinding.tvExecute.setCheckedState(false)
            }
        }.commit()
    }

    /**
     * 设置个股结果部分可见不可见
     */
    private fun setContentVisible(isVisible: Boolean) {
        // The result container and the save layout are always shown or hidden together.
        mViewBinding.fragmentContainer?.setVisibleIf(isVisible)
        mViewBinding.saveLayout?.setVisibleIf(isVisible)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter ?: return
        // Only taps on the add-to-my-strategy child are handled: the tapped view and the item at
        // that position are stored, and a follow event is tracked.
        if (view?.id == com.soltetec.uranus.R.id.tv_add_my_strategy) {
            addStrategyView = view as AppCompatCheckedTextView
            historyPloyItem = adapter.data[position] as HistoryNicePloyItem
            track("concern_dwxg", "source" to "dwxg_pickstock")
        }
    }

    /**
     * 设置个股结果部分保存策略按钮可见不可见
     */
    fun setSearchVisible(isVisible: Boolean) {
        // Public so code outside this activity can toggle the save-strategy button.
        mViewBinding?.tvSaveStrategy?.setVisibleIf(isVisible)
    }

    /**
     * 更新头部的筛选结果
     */
    fun updateTip(isTipVisible: Boolean, sum: Int?) {
        // A null sum sets the count text to null, which a TextView displays as empty.
        mViewBinding.stickHead?.apply {
            tvTip?.setVisibleIf(isTipVisible)
            tvFilterNum?.text = sum?.toString()
        }
    }
}
