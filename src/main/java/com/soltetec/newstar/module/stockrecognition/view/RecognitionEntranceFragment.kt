/*
 * Entry screen for picture-based stock recognition. It shows a fixed sample stock list and a
 * button that opens the picture selector through the activity-scoped StockRecognitionViewModel. It
 * also widens the button's top margin on tall screens. onViewCreated fetches the view model before
 * wiring views, because the button's click handler reads it. If there is no activity, the view
 * model stays null and the button does nothing.
 */
package com.soltetec.newstar.module.stockrecognition.view

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.utils.NavigationBarUtils
import com.soltetec.newstar.databinding.FragmentRecognitionEntranceBinding
import com.soltetec.newstar.module.stockrecognition.StockRecognitionViewModel
import com.soltetec.newstar.module.stockrecognition.adapter.ExampleStockBean
import com.soltetec.newstar.module.stockrecognition.adapter.ExampleStockListAdapter
import com.soltetec.newstar.support.utils.PermissionUtils
import com.sina.ggt.sensorsdata.track

class RecognitionEntranceFragment : BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentRecognitionEntranceBinding>() {
    /**
     * Set only in initViewModel. Because it is scoped to the host activity, other fragments of
     * that activity share the same instance.
     */
    private var viewModel: StockRecognitionViewModel? = null

    companion object Factory{
        /**
         * 创建RecognitionEntranceFragment
         * */
        fun createFragment(): RecognitionEntranceFragment {
            // No arguments bundle is attached.
            val fragment = RecognitionEntranceFragment()
            return fragment
        }
    }

    override fun createViewBinding(): FragmentRecognitionEntranceBinding {
        return FragmentRecognitionEntranceBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews()
        // Sends this tracking event each time the view is created, not once per fragment instance.
        track("enter_identification_picture_page")
    }

    /**
     * 初始化viewModel
     * */
    private fun initViewModel() {
        activity?.let {
            viewModel = ViewModelProvider(it).get(StockRecognitionViewModel::class.java)
        }
    }

    private fun initViews() {
        mViewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            // Static sample rows: the prices and percentages are fixed strings, not live quotes.
            val dataList = mutableListOf<ExampleStockBean>()
            dataList.add(ExampleStockBean("亿纬锂能", "601696.SZ", "107.75", "+6.67%", "+0.85"))
            dataList.add(ExampleStockBean("太平洋", "601099.SZ", "3.26", "+0.35%", "+1.47"))
            dataList.add(ExampleStockBean("紫光国微", "002049.SH", "103.64", "+9.98%", "+0.28"))
            dataList.add(ExampleStockBean("京粮控股", "000505.SZ", "7.63", "+7.45%", "+6.67"))
            dataList.add(ExampleStockBean("蓝帆医疗", "002382.SH", "19.33", "+1.99%", "+3.28"))
            adapter = ExampleStockListAdapter().apply {
                setNewData(dataList)
            }

        }
        mViewBinding.tvOpenAlbum.setOnClickListener {
            activity?.let {
                // The tracking event and the picture-selector call run only inside the callback
                // given to requestStorageWithRationale.
                PermissionUtils.requestStorageWithRationale(it) {
                    track("click_identification_picture_page_photos")
                    viewModel?.openPictureSelector(this)
                }
            }
        }
        // 屏幕底部剩余高度大于150dp时，将tvOpenAlbum的topMargin加倍
        val tvOpenAlbum = mViewBinding.tvOpenAlbum
        // Posting defers the check until after layout, when `bottom` holds a measured value
        // relative to the parent. Example: screen height 2000px and bottom 1500px leave 500px.
        // That exceeds 150dp at density 3 (450px), so a 40px margin becomes 80px.
        tvOpenAlbum.post {
            val layoutParams = tvOpenAlbum.layoutParams as ConstraintLayout.LayoutParams
            activity?.let {
                if (NavigationBarUtils.getScreenHeight(it) - tvOpenAlbum.bottom > 150f.dp2px()){
                    layoutParams.topMargin = (layoutParams.topMargin * 2)
                }
            }
            // The params are reassigned even when the margin is unchanged, which requests a new
            // layout. Doubling happens once per initViews call.
            tvOpenAlbum.layoutParams = layoutParams
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
