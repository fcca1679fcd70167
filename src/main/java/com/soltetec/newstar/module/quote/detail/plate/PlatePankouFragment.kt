/*
 * Shows a quote summary panel for one stock passed in the fragment arguments. Once the view
 * exists, the stock is read, its exchange is filled in, and the currency label is chosen from that
 * exchange. The price fields are redrawn on every resume and whenever a stock event arrives for
 * the same market code. EventBus registration is tied to onResume and onPause, so events only
 * arrive while the fragment is resumed. The NBSFragmentSession and NBSTraceEngine calls wrap each
 * lifecycle callback for the instrumentation agent.
 */
package com.soltetec.newstar.module.quote.detail.plate

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class PlatePankouFragment : NBBaseFragment<DisposablePresenter<*, *>>() {
    /**
     * Null until onViewCreated. It also stays null when the arguments hold no stock, and then
     * updateQuotePrices leaves every price view untouched.
     */
    private var stock: Stock? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,PlatePankouFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(PlatePankouFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(PlatePankouFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(PlatePankouFragment::class.java.name, "com.soltetec.newstar.module.quote.detail.plate.PlatePankouFragment", container)
        val inflate = inflater.inflate(R.layout.pankou_plate, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(PlatePankouFragment::class.java.name,"com.soltetec.newstar.module.quote.detail.plate.PlatePankouFragment")
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments, so the fragment must be
        // created through newInstance or given an equivalent Bundle.
        stock = requireArguments().getParcelable(ARG_STOCK)
        // Replaced with the result of fillStockExchange so that isUsExchange in updateCurrencyType
        // can read the exchange. A null stock stays null.
        stock = stock?.let { NBApplication.getInstance().fillStockExchange(it) }
        updateCurrencyType()
    }

    /**
     * A US exchange gets the US dollar label. Any other exchange, or a null stock, falls back to
     * the Hong Kong dollar label.
     */
    private fun updateCurrencyType() {
        if (stock?.isUsExchange() == true) {
            requireView().findViewById<TextView>(R.id.tv_money_type).text = "美元"
        } else {
            requireView().findViewById<TextView>(R.id.tv_money_type).text = "港元"
        }
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PlatePankouFragment::class.java.name, "com.soltetec.newstar.module.quote.detail.plate.PlatePankouFragment")
        super.onResume()
        // Redrawn before registering so the panel is current on return even if no event arrives.
        updateQuotePrices()
        // Paired with the unregister in onPause. EventBus throws if the same subscriber registers
        // twice, so moving one side without the other would break on the next resume.
        EventBus.getDefault().register(this)
        NBSFragmentSession.fragmentSessionResumeEnd(PlatePankouFragment::class.java.name,"com.soltetec.newstar.module.quote.detail.plate.PlatePankouFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PlatePankouFragment::class.java.name, isVisible)
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because updateQuotePrices touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockItem: StockItem) {
        // Only events whose stock has this panel's market code pass. TextUtils.equals also treats
        // two null codes as equal, so a stock without a code matches any event whose stock also
        // lacks one.
        if (stock != null && stockItem.stock != null && TextUtils.equals(stockItem.stock.marketCode, stock?.marketCode)) {
            // Events with index 7 are ignored, and every other index redraws the whole panel.
            if (stockItem.index != 7) {
                updateQuotePrices()
            }
        }
    }

    /**
     * Redraws every field from the current stock through StockFormatter. Last price, change amount
     * and change percent share one color from getChangeColorDefault. Open, high and low each get
     * their own color. The remaining fields keep the color from the layout.
     */
    private fun updateQuotePrices() {
        stock?.let {


            // 数值范围颜色
            val changeColor = getThemeColor(StockFormatter.getChangeColorDefault(NBApplication.getInstance(), it))
            // 最新价
            requireView().findViewById<TextView>(R.id.tv_current_price).text = StockFormatter.formatLastPriceDefault(it)
            requireView().findViewById<TextView>(R.id.tv_current_price).setTextColor(changeColor)
            // 涨跌额
            requireView().findViewById<TextView>(R.id.tv_change).text = StockFormatter.formatChangeAmountDefault(it)
            requireView().findViewById<TextView>(R.id.tv_change).setTextColor(changeColor)
            // 涨跌幅
            requireView().findViewById<TextView>(R.id.tv_change_percent).text = StockFormatter.formatChangePercentDefault(it)
            requireView().findViewById<TextView>(R.id.tv_change_percent).setTextColor(changeColor)

            requireView().findViewById<TextView>(R.id.tv_jk).text = StockFormatter.formatOpenPriceDefault(it)
            requireView().findViewById<TextView>(R.id.tv_jk).setTextColor(getThemeColor(StockFormatter.getOpenPriceColor(NBApplication.getInstance(), it)))
            // 最高价
            requireView().findViewById<TextView>(R.id.tv_zuigao).text = StockFormatter.formatHighPriceDefault(it)
            requireView().findViewById<TextView>(R.id.tv_zuigao).setTextColor(getThemeColor(StockFormatter.getHighPriceColor(NBApplication.getInstance(), it)))
            // 最低价
            requireView().findViewById<TextView>(R.id.tv_zuidi).text = StockFormatter.formatLowPriceDefault(it)
            requireView().findViewById<TextView>(R.id.tv_zuidi).setTextColor(getThemeColor(StockFormatter.getLowPriceColor(NBApplication.getInstance(), it)))
            // 昨收
            requireView().findViewById<TextView>(R.id.tv_zs).text = StockFormatter.formatPreClosePriceDefault(it)
            // 成交额
            requireView().findViewById<TextView>(R.id.tv_cje).text = StockFormatter.formatAmountDefault(it)
            //总市值
            requireView().findViewById<TextView>(R.id.tv_zsz).text = StockFormatter.formatMarketCapDefault(it)
            // 成交量
            requireView().findViewById<TextView>(R.id.tv_cjl).text = StockFormatter.formatVolumeDefault(it)
            // 振幅
            requireView().findViewById<TextView>(R.id.tv_zhenfu).text = StockFormatter.formatAmplitude(it)
            // Volume ratio and the extra value use formatters without the Default suffix, as the
            // amplitude field above does.
            requireView().findViewById<TextView>(R.id.tv_zjs).text = StockFormatter.formatVolumeRatio(stock)
            requireView().findViewById<TextView>(R.id.tv_djs).text = StockFormatter.formatExtraValue(stock)


        }
    }

    companion object {
        private const val ARG_STOCK = "stock"

        /**
         * Exposes the argument key so other code can read or build the same Bundle entry this
         * fragment expects.
         */
        val argKey: String
            get() = ARG_STOCK

        /**
         * A null stock is accepted, and the panel then shows only the Hong Kong dollar label with
         * no prices.
         */
        fun newInstance(stock: Stock?): PlatePankouFragment {
            val fragment = PlatePankouFragment()
            val args = Bundle()
            args.putParcelable(ARG_STOCK, stock)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PlatePankouFragment::class.java.name,"com.soltetec.newstar.module.quote.detail.plate.PlatePankouFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(PlatePankouFragment::class.java.name,"com.soltetec.newstar.module.quote.detail.plate.PlatePankouFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
