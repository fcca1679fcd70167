/*
 * Hosts an HSQuoteRankFragment under a titled bar. It forwards the optional sortConfig extra from
 * the launching intent into the fragment's arguments, so the fragment can start with that column's
 * sort applied.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import android.os.Bundle
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import kotlinx.android.synthetic.main.activity_quote_rank.*
import org.jetbrains.anko.bundleOf

/**
 * 沪深rank页
 * */
class HSQuoteRankActivity : NBBaseActivity<NBPresenter<*, *>>() {

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quote_rank)
        title_bar.setTitle("热门榜单")
        // The arguments are set before the fragment is added, so its onCreate can read them.
        addFragment(HSQuoteRankFragment::class.java.newInstance().apply {
            arguments = bundleOf("sortConfig" to intent.getParcelableExtra<RankSortConfig>("sortConfig"))
        })
    }
}
