/*
 * Marker view contract for live room screens; it adds nothing to BaseView.
 */
package com.soltetec.newstar.liveroom

import com.nortevio.mvp.framework.presenter2.BaseView

interface LiveRoomBaseView : BaseView
