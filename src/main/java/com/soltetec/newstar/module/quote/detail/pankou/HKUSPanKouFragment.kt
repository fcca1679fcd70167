/*
 * Shows the price header and compact pan-kou panel for one market index, either Hong Kong or US,
 * depending on which newInstance overload built the fragment. The index travels in the arguments
 * bundle, is cached in a field in onViewCreated, and is drawn every time the fragment resumes.
 * While resumed, the fragment is registered on the default EventBus, so matching US index events
 * and stock events replace the cached index and redraw the same views. Each draw sets the price,
 * change and change-percent text in one shared colour, then passes a compact pan-kou list to
 * setPankouData.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.USIndex
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil as QuoteChangeFormatter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.module.quote.getCompactPanKou
import com.soltetec.newstar.module.quote.detail.ChangeColorHelper
import com.soltetec.newstar.module.quote.optional.marketindex.SubscribeIndex
import com.soltetec.newstar.provider.event.UsIndexEvent
import com.soltetec.newstar.support.format.NumberFormatter
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.StockUtils
import com.sina.ggt.httpprovider.data.quote.PanKouData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HKUSPanKouFragment : BaseHKUSPankouFragment() {

    companion object {
        /**
         * Writes only the HK key, so after onViewCreated hkIndex is set and usIndex is null; the
         * US overload does the opposite, and that null is how the rest of the class tells the two
         * modes apart.
         */
        fun newInstance(index: HKIndex): HKUSPanKouFragment {
            return HKUSPanKouFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(hkIndexKey, index)
                }
            }
        }

        fun newInstance(index: USIndex): HKUSPanKouFragment {
            return HKUSPanKouFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(usIndexKey, index)
                }
            }
        }

        private val hkIndexKey = "key_hkindex"
        private val usIndexKey = "key_usindex"

        fun getHkIndexKey() = hkIndexKey

        fun getUsIndexKey() = usIndexKey

    }

    private var hkIndex: HKIndex? = null

    private var usIndex: USIndex? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getParcelable returns null for the key that newInstance did not write, so reading
        // both slots is harmless.
        hkIndex = arguments!!.getParcelable(hkIndexKey)
        usIndex = arguments!!.getParcelable(usIndexKey)
    }

    override fun onResume() {
        super.onResume()
        // HK is checked first, but a fragment built by newInstance has only one index set, so at
        // most one branch runs; drawing before registering means cached values are on screen
        // before the first event.
        if (hkIndex != null) {
            updateWithHkIndex(hkIndex!!)
        } else if (usIndex != null) {
            updateWithUsIndex(usIndex!!)
        }
        // Pairing this with unregister in onPause means events arrive only while resumed; on
        // return, the cached index is what gets redrawn.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun initPankouLayout() {
        pankouPanel = PanKouPanel(fragmentManager, requireView().findViewById<LinearLayout>(R.id.common_pankou_layout), 2)
        requireView().findViewById<LinearLayout>(R.id.ll_deliver_news).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_detail).visibility = View.GONE
    }

    private fun updateWithUsIndex(usIndex: USIndex) {
        val color = getThemeColor(ChangeColorHelper.getChangeColor(usIndex))
        requireView().findViewById<DinBoldTextView>(R.id.tv_current_price).text = NumberFormatter.format(usIndex.price, 3)

        // Only a strictly positive change gets an explicit "+", so an upDrop of 0 is shown
        // unsigned; the percent below follows the same rule and always ends in "%".
        if (usIndex.upDrop > 0) {
            requireView().findViewById<DinBoldTextView>(R.id.tv_change).text = String.format("+%s", NumberFormatter.format(usIndex.upDrop, 3))
        } else {
            requireView().findViewById<DinBoldTextView>(R.id.tv_change).text = NumberFormatter.format(usIndex.upDrop, 3)
        }

        if (usIndex.upDropPercent > 0) {
            requireView().findViewById<DinBoldTextView>(R.id.tv_change_percent).text = String.format("+%s", NumberFormatter.format(usIndex.upDropPercent, 2)) + "%"
        } else {
            requireView().findViewById<DinBoldTextView>(R.id.tv_change_percent).text = String.format("%s", NumberFormatter.format(usIndex.upDropPercent, 2)) + "%"
        }

        requireView().findViewById<DinBoldTextView>(R.id.tv_current_price).setTextColor(color)
        requireView().findViewById<DinBoldTextView>(R.id.tv_change_percent).setTextColor(color)
        requireView().findViewById<DinBoldTextView>(R.id.tv_change).setTextColor(color)
        // Converting the index to a stock lets the shared compact pan-kou builder produce the
        // panel rows.
        val stock = StockUtils.toStock(usIndex)
        val panKouData = getCompactPanKou(context!!, stock) as MutableList<PanKouData>
        setPankouData(panKouData)
    }

    private fun updateWithHkIndex(hkIndex: HKIndex) {
        val color = getThemeColor(ChangeColorHelper.getChangeColor(hkIndex))
        requireView().findViewById<DinBoldTextView>(R.id.tv_current_price).text = NumberFormatter.format(hkIndex.price, 3)
        // Unlike the US path, which reads upDrop and upDropPercent, change and percent here are
        // computed from price against preClose, both converted to Float.
        requireView().findViewById<DinBoldTextView>(R.id.tv_change).text = QuoteChangeFormatter.formatChange(hkIndex.price.toFloat(), hkIndex.preClose.toFloat(), 3)
        requireView().findViewById<DinBoldTextView>(R.id.tv_change_percent).text = QuoteChangeFormatter.formatChangePercent(hkIndex.price.toFloat(), hkIndex.preClose.toFloat(), 2)
        requireView().findViewById<DinBoldTextView>(R.id.tv_current_price).setTextColor(color)
        requireView().findViewById<DinBoldTextView>(R.id.tv_change_percent).setTextColor(color)
        requireView().findViewById<DinBoldTextView>(R.id.tv_change).setTextColor(color)
        val stock = StockUtils.toStock(hkIndex)
        val panKouData = getCompactPanKou(context!!, stock) as MutableList<PanKouData>
        setPankouData(panKouData)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUsIndexEvent(usindexEvent: UsIndexEvent) {
        val usIndex = usindexEvent.usIndex
        if (usIndex != null) {
            // A fragment built for HK has usIndex null and ignores every US event; otherwise only
            // an event whose code matches ignoring case is applied.
            if (this@HKUSPanKouFragment.usIndex != null && this.usIndex?.code.equals(usIndex.code, true)) {
                // The cached index is replaced so onResume redraws the latest values; the view is
                // drawn from the incoming one.
                this@HKUSPanKouFragment.usIndex = usIndex
                updateWithUsIndex(usIndex)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem?) {
        // Conversion runs before the guards, so it happens for every stock event, even in a
        // fragment that shows a US index.
        val mi = SubscribeIndex.convertStock(stockEvent?.stock!!)
        val cachedHkIndex = this@HKUSPanKouFragment.hkIndex
        // Gives up for events whose index is 7, for fragments with no cached HK index (the US
        // mode), and when conversion returns null.
        if (stockEvent.index == 7 || cachedHkIndex == null || mi == null) {
            return
        }
        // Matches on name rather than code, case-sensitively; on a match, the converted index
        // replaces the cache so a later onResume redraws it.
        if (TextUtils.equals(mi.name, cachedHkIndex.name)) {
            this@HKUSPanKouFragment.hkIndex = StockConverter.toHKIndex(mi!!)
            updateWithHkIndex(this@HKUSPanKouFragment.hkIndex!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
