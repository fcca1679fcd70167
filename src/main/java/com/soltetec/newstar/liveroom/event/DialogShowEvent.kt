package com.soltetec.newstar.liveroom.event

//是否有弹窗显示
data class DialogShowEvent(val isShowing: Boolean)
