/*
 * Opens a single-stock screen. The caller passes a Stock as a parcelable extra through
 * createIntent or start. onCreate reads it back and places a SingleStockFragment for that stock
 * into the container layout. stockSymbol and currentTheme expose the stock's symbol and the view
 * model's theme to code holding this activity.
 */
package com.soltetec.newstar.module.chain.singlestock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.sina.ggt.httpprovider.data.chain.SingleStockTheme

class SingleStockActivity : NBBaseActivity<SimplePresenter<*, *>>() {

    companion object {
        private const val KEY_STOCK_DATA = "key_stock_data"

        fun createIntent(context: Context, stock: Stock): Intent {
            return Intent(context, SingleStockActivity::class.java).apply {
                putExtra(KEY_STOCK_DATA, stock)
            }
        }

        /**
         * Does nothing when context is null.
         */
        fun start(context: Context?, stock: Stock) {
            context?.startActivity(createIntent(context, stock))
        }
    }

    /**
     * Obtained through this activity's ViewModelProvider, so the instance survives configuration
     * changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(SingleStockViewModel::class.java)
    }
    private var stock: Stock? = null

    val stockSymbol: String
        get() = stock?.symbol.orEmpty()

    val currentTheme: SingleStockTheme?
        get() = viewModel.theme


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_only_container)
        // Without the extra, or when it reads back as null, no fragment is added and the container
        // stays empty.
        if (intent.hasExtra(KEY_STOCK_DATA)) {
            stock = intent.getParcelableExtra(KEY_STOCK_DATA)
            stock?.let {
                replaceFragment(SingleStockFragment.newInstance(it), false)
            }
        }
    }
}
