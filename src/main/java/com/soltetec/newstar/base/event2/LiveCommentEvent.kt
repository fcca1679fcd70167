/*
 * Wraps one NewLiveComment that outside code can read but not reassign.
 */
package com.soltetec.newstar.base.event2

import com.sina.ggt.httpprovider.data.NewLiveComment

open class LiveCommentEvent(comment: NewLiveComment) {
    var comment: NewLiveComment = comment
        private set
}
