/*
 * Holds the app code, event number and invitation code sent for binding.
 */
package com.sina.ggt.httpprovider.data.me.invitationcode

data class BindInvitationCodeRequestBody (
    val appCode: String?,
    val event: Int,
    val invitationCode: String?
)
