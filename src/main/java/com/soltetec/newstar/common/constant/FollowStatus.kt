package com.soltetec.newstar.common.constant

/**
 * Follow (and push) state as the server sends it in isConcern: 1 followed, 0 not followed.
 */
enum class FollowStatus(val status: Int) {
    PUSH_OR_FOCUS_ON(1),
    PUSH_OR_FOCUS_OFF(0)
}
