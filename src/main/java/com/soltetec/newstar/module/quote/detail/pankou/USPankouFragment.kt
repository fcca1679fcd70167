/*
 * Shows the quote panel for a US stock: the price line, tagged rows, depth data and a US country
 * badge. The factories store the stock and an optional USIndex in the arguments, and onViewCreated
 * reads them back, possibly replacing the stock with the result of fillStockExchange. onResume
 * paints the view and registers with EventBus, and onPause unregisters, so matching StockItem
 * events trigger repaints only while the fragment is resumed.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.nortevio.ngt.quotation.data.USIndex
import com.lorneza.FdStockUtils
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.getCompatDrawable
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.NBApplication
import com.sina.ggt.httpprovider.data.quote.PanKouData
import com.soltetec.newstar.module.quote.getDetailedPanKou
import com.soltetec.newstar.module.quote.getTaggedPanKou
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class USPankouFragment : BaseHKUSPankouFragment() {
    private var countryImage: ImageView? = null

    private var stock: Stock? = null
    private var usIndex: USIndex? = null

    companion object {

        /**
         * Here the index is stored under the "stock" key as a Stock, which is where refreshData
         * reads its data from.
         */
        fun newInstanceWithIndex(index: Stock, usIndex: USIndex): USPankouFragment {
            val args = Bundle()
            args.putParcelable("stock", index)
            args.putParcelable("us_index", usIndex)
            val fragment = USPankouFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * No "us_index" entry is written, so usIndex stays null.
         */
        fun newInstance(stock: Stock): USPankouFragment {
            val fragment = USPankouFragment()
            val args = Bundle()
            args.putParcelable("stock", stock)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns early while detached. The US badge is shown even when stock is null, but the price
     * and panel updates run only when a stock is present.
     */
    private fun refreshData() {
        context ?: return
        countryImage?.setVisible()
        countryImage?.setImageDrawable(context?.getCompatDrawable(R.mipmap.stock_detail_badge_us))
        stock?.let {
            val color =
                getThemeColor(FdStockUtils.getChangeColorDefault(NBApplication.getInstance(), it))
            val price = FdStockUtils.formatClosePrice(it)
            val change = FdStockUtils.formatUpDrop(it)
            val changeRate = FdStockUtils.formatUpDropPercent(it)
            setPriceInfo(price, change, changeRate, color)
            // The same row data goes to both the panel and the landscape title bar, so the two
            // stay consistent.
            val panKouData = getTaggedPanKou(requireContext(), it)
            pankouPanel?.updateRows(panKouData)
            relationTitleBar?.setLandPanKouData(panKouData)
            //深度
            pankouPanel?.setDepthData(getDetailedPanKou(requireContext(), it) as MutableList<PanKouData>)
            pankouPanel?.setStock(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // This must stay paired with register in onResume. Without it, the next resume would
        // register twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The view is painted before registering, so the first frame does not wait for an event.
        refreshData()
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        // Repaints only when both stocks exist, their market codes match (TextUtils.equals treats
        // two nulls as equal) and the event's index is not 7.
        if (stock != null && event.stock != null && TextUtils.equals(
                event.stock?.marketCode,
                stock?.marketCode
            ) && event.index != 7
        ) {
            refreshData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        countryImage = view.findViewById(R.id.img_country)
        // If the arguments are missing, stock stays null and refreshData shows only the badge.
        stock = arguments?.getParcelable("stock")
        usIndex = arguments?.getParcelable("us_index")

        // The stock is replaced only when fillStockExchange returns a non-null value; otherwise
        // the one from the arguments is kept.
        NBApplication.getInstance().fillStockExchange(stock)?.let { stock = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
