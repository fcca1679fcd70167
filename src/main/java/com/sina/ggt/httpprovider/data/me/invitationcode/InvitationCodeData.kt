/*
 * Result of an invitation code request, with separate flags for network errors and repeated binds.
 */
package com.sina.ggt.httpprovider.data.me.invitationcode

data class InvitationCodeData (
    val invitationCode: String? = null,
    val msg: String? = "",
    val isNetError: Boolean = false,
    val isRepeatBind: Boolean = false
)
