/*
 * Supplies a b_2 implementation that only inflates layout_empty_banner_header; the other four
 * overrides are empty, so the view stays exactly as inflated.
 */
package com.soltetec.newstar.module.headline.mainnews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soltetec.newstar.R
import xiao.free.horizontalrefreshlayout.b_2

class EmptyBannerHeader(private val context: Context) : b_2 {
    override fun b(view: View?) {

    }

    override fun a(view: View?) {

    }

    override fun d(offset: Float, mArrowHeight: Float, view: View?) {

    }

    override fun c(screenArea: Int, mArrowHeight: View?) {

    }

    override fun e(parent: ViewGroup?): View {
        // Passing false for attachToRoot leaves adding the returned view to the caller.
        return LayoutInflater.from(context).inflate(R.layout.layout_empty_banner_header, parent, false)
    }

}
