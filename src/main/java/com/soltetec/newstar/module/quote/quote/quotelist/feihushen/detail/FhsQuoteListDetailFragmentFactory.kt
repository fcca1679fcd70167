/*
 * Creates the detail fragment with its Industry stored under KEY_INDUSTRY, the key the fragment
 * reads in readIndustryArguments and writes in onSaveInstanceState.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.detail

import android.os.Bundle
import com.lorneza.data.Industry

const val KEY_INDUSTRY = "key_industry"

object FhsQuoteListDetailFragmentFactory {
    @JvmStatic
    fun newInstance(industry: Industry): FhsQuoteListDetailFragment {
        val fragment = FhsQuoteListDetailFragment()
        fragment.arguments = Bundle().apply { putParcelable(KEY_INDUSTRY, industry) }
        return fragment
    }
}
