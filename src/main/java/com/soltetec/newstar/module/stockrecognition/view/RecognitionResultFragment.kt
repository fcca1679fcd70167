/*
 * Shows the stocks recognised from a picture and lets the user choose which ones to import into
 * the optional-stock list. The activity-scoped StockRecognitionViewModel drives the screen:
 * pageState picks one of four layouts, and recognizedStocks fills the adapter with every row
 * selected. Row taps, the header checkbox and the import button label are kept in step through
 * syncSelectAllState and updateImportButton. Import caps the selection at the free slots under
 * 300, stores the stocks locally, asks the view model to sync, shows a toast, then finishes the
 * activity and navigates to the optional list.
 */
package com.soltetec.newstar.module.stockrecognition.view

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentRecognitionResultBinding
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.stockrecognition.StockRecognitionViewModel
import com.soltetec.newstar.module.stockrecognition.adapter.StockListAdapter
import com.soltetec.newstar.module.webview.NavigationInfo
import com.soltetec.newstar.module.webview.WebNavigator
import com.soltetec.newstar.support.utils.PermissionUtils
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.sensorsdata.track

class RecognitionResultFragment : BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentRecognitionResultBinding>() {

    companion object {
        fun newInstance(): RecognitionResultFragment {
            return RecognitionResultFragment()
        }
    }

    /**
     * Set in observeViewModel from the activity's ViewModelProvider, so other fragments of the
     * same activity share this instance; it stays null if the fragment has no activity at that
     * point, and every use goes through a safe call.
     */
    private var viewModel: StockRecognitionViewModel? = null
    /**
     * Created in setupListeners; observers that run before it exists would silently drop their
     * data.
     */
    private var adapter: StockListAdapter? = null

    override fun createViewBinding(): FragmentRecognitionResultBinding {
        return FragmentRecognitionResultBinding.inflate(layoutInflater)
    }

    /**
     * setupListeners must run first so the adapter exists before recognizedStocks can deliver data
     * to it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
    }

    /**
     * Each show*State method makes exactly one of the four layouts visible and hides the other
     * three.
     */
    private fun showErrorState() {
        mViewBinding.apply {
            progressLayout.visibility = View.GONE
            emptyLayout.visibility = View.GONE
            contentLayout.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
        }
    }

    private fun showEmptyState() {
        mViewBinding.apply {
            progressLayout.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
        }
    }

    private fun showContentState() {
        mViewBinding.apply {
            progressLayout.visibility = View.GONE
            emptyLayout.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
        }
    }

    private fun showLoadingState() {
        mViewBinding.apply {
            progressLayout.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            contentLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
        }
    }

    /**
     * With 10 free slots and 15 selected, the message reports 10 added and 5 failed; otherwise a
     * plain success toast is shown.
     */
    private fun showToast(selectedItemsSize: Int, canStoreSize: Int) {
        if (selectedItemsSize > canStoreSize) {
            val msg = "自选股数量已达上限，已添加${canStoreSize}只股票，${selectedItemsSize - canStoreSize}只添加失败"
            ToastUtils2.showToast(msg)
        } else {
            ToastUtils2.showToast("股票导入成功")
        }
    }

    private fun navigateToOptionalList() {
        // The activity reference is kept after finish() because it is still passed to WebNavigator
        // as the navigation context.
        val actAvailable = activity ?: return
        actAvailable.finish()
        WebNavigator.navigate(NavigationInfo.parse("{\"schema\":\"ytx://com.nortevio.silver/optional_list?source=\"}"), actAvailable)
    }

    private fun setupListeners() {
        val actAvailable = activity ?: return
        // Tapping either the checkbox or its container toggles the same row.
        adapter = StockListAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.check_box -> {
                        toggleItemSelection(position)
                    }
                    R.id.fl_checkbox_container -> {
                        toggleItemSelection(position)
                    }
                }
            }
        }
        mViewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(actAvailable)
            adapter = this@RecognitionResultFragment.adapter
        }

        mViewBinding.openAlbumText.setOnClickListener {
            activity?.let {
                PermissionUtils.requestStorageWithRationale(it) {
                    track("click_identification_picture_page_result_page_upload")
                    // This handler passes the fragment itself, while the two re-crop handlers
                    // below pass the activity.
                    viewModel?.openPictureSelector(this)
                }
            }
        }

        mViewBinding.retryText.setOnClickListener {
            activity?.let {
                PermissionUtils.requestStorageWithRationale(it) {
                    track("click_identification_picture_page_result_page_reidentification")
                    viewModel?.reCrop(it)
                }
            }
        }

        // Behaves the same as retryText, including the tracking event name.
        mViewBinding.openCropText.setOnClickListener {
            activity?.let {
                PermissionUtils.requestStorageWithRationale(it) {
                    track("click_identification_picture_page_result_page_reidentification")
                    viewModel?.reCrop(it)
                }
            }
        }

        mViewBinding.importText.setOnClickListener {
            val selectedItems = adapter?.getCheckedStocks()
            if (selectedItems.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // At most 300 optional stocks can be stored
            val canStoreSize = 300 - OptionalStockManager.getAllStockCount()
            val filterItems = if (selectedItems.size > canStoreSize) {
                selectedItems.subList(0, canStoreSize)
            } else {
                selectedItems
            }
            OptionalStockManager.addStocksLocally(filterItems)
            viewModel?.syncOptionalStocks()
            showToast(selectedItems.size, canStoreSize)
            navigateToOptionalList()
        }

        // The header checkbox flips first; selectAll then selects everything unless every row is
        // already checked, in which case it clears all rows. For example, 3 of 5 checked gives
        // selectAll(true).
        mViewBinding.checkboxContainer.setOnClickListener {
            mViewBinding.checkBox.isChecked = !mViewBinding.checkBox.isChecked
            adapter?.apply {
                this.selectAll(getCheckedStocks().size != this.itemCount)
                updateImportButton(getCheckedStocks().size)
            }
        }

        // Tapping the error layout re-runs recognition, which updates pageState again.
        mViewBinding.errorLayout.setOnClickListener {
            viewModel?.recognizeStocks()
        }
    }

    private fun observeViewModel() {
        activity?.let {
            viewModel = ViewModelProvider(it).get(StockRecognitionViewModel::class.java)
        }
        // 0 shows content, 1 shows loading, 2 shows the empty layout and 3 shows the error layout;
        // any other value leaves the layouts unchanged.
        viewModel?.pageState?.observe(viewLifecycleOwner, {
            when (it) {
                0 -> {
                    showContentState()
                }
                1 -> {
                    showLoadingState()
                }
                2 -> {
                    showEmptyState()
                }
                3 -> {
                    showErrorState()
                }
            }
        })

        viewModel?.recognizedStocks?.observe(viewLifecycleOwner, {
            // A null or empty list is ignored, so the adapter keeps whatever rows it already had.
            if (!it.isNullOrEmpty()) {
                adapter?.setNewData(it)
                mViewBinding.hintText.text = "共识别出${it.size}只股票，若识别有误，请点击"
                updateImportButton(it.size)
                //默认全选
                mViewBinding.checkBox.isChecked = true
                adapter?.selectAll(true)
            }
        })
    }

    private fun toggleItemSelection(position: Int) {
        // A missing item is skipped, but the header state is still recomputed.
        val stock = adapter?.getItem(position)
        stock?.apply {
            this.checked = !this.checked
            adapter?.notifyItemChanged(position)
        }
        syncSelectAllState()
    }

    /**
     * The label shows the selected count, grey when it is zero and red otherwise; the colour is
     * set only while the fragment is attached to a context.
     */
    private fun updateImportButton(size: Int) {
        mViewBinding.importText.text = "导入($size)"
        context?.let {
            mViewBinding.importText.setTextColor(
                if (size == 0) {
                    ContextCompat.getColor(it, R.color.color_999999)
                } else {
                    ContextCompat.getColor(it, R.color.color_FE2F32)
                }
            )
        }
    }

    /**
     * Recomputes the header checkbox and import label from the adapter's checked rows, so they
     * stay correct after any single-row toggle.
     */
    private fun syncSelectAllState() {
        adapter?.apply {
            val size = this.getCheckedStocks().size
            //1.要列表数据不为空。2.选中的股票数等于列表中的股票数
            this@RecognitionResultFragment.mViewBinding.checkBox.isChecked = size == this.itemCount && size != 0
            updateImportButton(size)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
