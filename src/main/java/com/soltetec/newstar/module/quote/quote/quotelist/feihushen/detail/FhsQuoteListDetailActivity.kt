/*
 * Shows the detail screen for the industry passed in the launch intent under "key_industry", and
 * adds a detail fragment built from it.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.detail

import android.os.Bundle
import android.os.Parcelable
import com.lorneza.data.Industry
import com.soltetec.newstar.R
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter

/**
 * 飞虎神股票列表详情
 */
class FhsQuoteListDetailActivity : NBBaseActivity<NBPresenter<*, *>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fhs_quote_list_detail)
        // The fragment is added only on first creation, so recreating the activity does not stack
        // a second copy on the restored one.
        if (null == savedInstanceState) {
            addFragment(FhsQuoteListDetailFragmentFactory.newInstance(intent.getParcelableExtra<Industry>("key_industry")))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The industry is copied into the saved state too, though onCreate always reads it from
        // the intent.
        outState.putParcelable(
            "key_industry",
            intent.getParcelableExtra<Parcelable>("key_industry")
        )
    }
    /**
     * Asks the base activity to set up the status bar and to give it light styling.
     */
    override fun shouldInitStatusBar() = true

    override fun isLightStatusBar() = true

}
