/*
 * This is the shared base of both publisher views. It adds to BaseView two author callbacks, each
 * keyed by the requested author id.
 */
package com.soltetec.newstar.module.headline.publisher.view

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.RecommendAuthor

interface PublisherView : BaseView {

    fun showRecommendAuthor(authorId: String, author: RecommendAuthor)

    fun showAuthor(authorId: String, author: RecommendAuthor)
}
