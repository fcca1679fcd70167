/*
 * Works like QuoteRankActivity but hosts QuoteRankPlateFragment and forwards only rankPage,
 * sortConfig, extra and source. Here extra has no default. source changes only when the intent
 * carries that extra.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import android.os.Bundle
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.view.RefreshTitleBar
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import org.jetbrains.anko.bundleOf

@NBSInstrumented
class QuoteRankPlateActivity : NBBaseActivity<NBPresenter<*, *>>() {

    /**
     * Stays "other" unless the launching intent explicitly contains a source extra.
     */
    private var source : String = "other"

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QuoteRankPlateActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quote_rank)
        findViewById<RefreshTitleBar>(R.id.title_bar)
                .setTitle(intent.getStringExtra("title"))

        val rankPage = intent.getSerializableExtra("rankPage")

        val sortConfig = intent.getParcelableExtra<RankSortConfig>("sortConfig")

        val extra = intent.getStringExtra("extra")

        // The hasExtra check keeps the "other" default when the caller never supplied a source.
        if (intent.hasExtra("source")) {
            source = intent.getStringExtra("source")
        }

        val fragment = QuoteRankPlateFragment::class.java.newInstance().apply {
            arguments = bundleOf(
                    "rankPage" to rankPage,
                    "sortConfig" to sortConfig,
                    "extra" to extra,
                    "source" to source
            )
        }
        addFragment(fragment)
    }

}
