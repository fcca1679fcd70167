package com.sina.ggt.httpprovider.data.me.invitationcode

//APP应用安装记录的邀请码
data class InstallInvitationData (
        val c: String? = null //邀请码
)
