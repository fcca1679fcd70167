/*
 * Callback interface that receives a NewLiveComment through onCommentReceived.
 */
package com.soltetec.newstar.module.headline.publisher

import com.sina.ggt.httpprovider.data.NewLiveComment

/**
 * 评论监听
 */
interface CommentListener {
	fun onCommentReceived(comment: NewLiveComment)
}
