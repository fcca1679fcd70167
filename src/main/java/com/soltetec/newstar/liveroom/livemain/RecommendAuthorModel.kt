package com.soltetec.newstar.liveroom.livemain

/**
 * Adds nothing of its own; every request comes from the base LiveRoomModel.
 */
class RecommendAuthorModel : com.soltetec.newstar.liveroom.LiveRoomModel() {
}
