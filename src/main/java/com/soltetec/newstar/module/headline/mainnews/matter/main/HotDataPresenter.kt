/*
 * Declares a request for one subject's hot data, with an optional refresh flag.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.main

interface HotDataPresenter {
    fun getHot(refresh: Boolean = false, subjectCode: String)
}
