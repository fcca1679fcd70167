/*
 * Hosts a ranked quote list by reading the title, rank page, sort config and plate tags from the
 * launching intent and handing them to a new QuoteRankFragment as its arguments. The string extras
 * fall back to defaults, so the fragment always gets non-null extra, title, source, bkSource and
 * bkType values. rankPage and sortConfig are forwarded exactly as read, even when they are absent.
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
class QuoteRankActivity : NBBaseActivity<NBPresenter<*, *>>() {

    /**
     * Keeps "other" when the intent has no source extra, and is overwritten in onCreate before the
     * fragment is built.
     */
    private var source: String = "other"
    private var bkSource = ""
    private var bkType = ""

    override fun getBrandColor(): Int {
        return getThemeColor(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QuoteRankActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quote_rank)
        // The title bar takes the raw extra, while the fragment gets its own copy with an
        // empty-string default.
        findViewById<RefreshTitleBar>(R.id.title_bar)
                .setTitle(intent.getStringExtra("title"))

        val rankPage = intent.getSerializableExtra("rankPage")

        val sortConfig = intent.getParcelableExtra<RankSortConfig>("sortConfig")

        val extra = intent.getStringExtra("extra") ?: ""

        val title = intent.getStringExtra("title") ?: ""
        source = intent.getStringExtra("source") ?: "other"
        bkSource = intent.getStringExtra("bkSource") ?: ""
        bkType = intent.getStringExtra("bkType") ?: ""

        // The arguments are set inside apply, before addFragment, so the fragment can read them
        // once it is attached.
        val fragment = QuoteRankFragment::class.java.newInstance().apply {
            arguments = bundleOf(
                    "rankPage" to rankPage,
                    "sortConfig" to sortConfig,
                    "extra" to extra,
                    "source" to source,
                    "bkSource" to bkSource,
                    "bkType" to bkType,
                    "title" to title
            )
        }
        addFragment(fragment)
    }

}
