/*
 * Shows a full-screen list of STAR Market stocks whose content is drawn by a KcConceptDelegate
 * bound into fragment_container_kc. The launching intent carries a type string that both
 * configures the delegate and picks the title. The delegate is built in onCreate, registered on
 * each resume and unregistered on each pause, so it is registered only while the screen is in the
 * foreground.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.starmarket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.starmarket.fragment.KcConceptDelegate
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.widget.HeaderRefreshView
import kotlinx.android.synthetic.main.activity_kc_concept.*

/**
 * Description: 科创板
 */
public class KCPercentActivity : NBBaseActivity<NBPresenter<*, *>>() {
    // Assigned in onCreate, which runs before the first onResume, so onResume and onPause can use
    // it without a null check.
    private lateinit var kcConceptDelegate: KcConceptDelegate

    private fun initConceptView() {
        val kcType = intent.getStringExtra(KCPERCENT_KC_TYPE)
        kcConceptDelegate = KcConceptDelegate(kcType, false)
        kcConceptDelegate.bindView(this, fragment_container_kc)
        // Only the exact string "percent" gets the constituent-stock title; any other value,
        // including a missing extra, gets the concept-stock title.
        titleBar.setTitle(if (kcType == "percent") {
            "科创板成分股"
        } else {
            "科创板概念股"
        })
        refresh_layout.setRefreshHeader(HeaderRefreshView(this))
        refresh_layout.setOnRefreshListener {
            refresh_layout.finishRefresh()
        }
    }

    override fun getBrandColor(): Int = getThemeColor(R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kc_concept)
        initConceptView()
    }

    override fun onPause() {
        super.onPause()
        kcConceptDelegate.unregister()
    }

    override fun onResume() {
        super.onResume()
        kcConceptDelegate.register()
    }

    companion object {

        private const val KCPERCENT_KC_TYPE = "kc_type"

    public fun createIntent(context: Context, type: String): Intent {
            val intent = Intent(context, KCPercentActivity::class.java)
            intent.putExtra(KCPERCENT_KC_TYPE, type)
            return intent
        }
    }
}
