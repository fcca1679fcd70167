package com.soltetec.newstar.liveroom.livemain

/**
 * Adds nothing of its own; every request comes from BaseLiveModel.
 */
class RecommendAuthorModel : com.soltetec.newstar.liveroom.BaseLiveModel() {
}
