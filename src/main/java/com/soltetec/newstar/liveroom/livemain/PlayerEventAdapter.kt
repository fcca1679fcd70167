/*
 * Gives each SuperPlayerView listener callback declared here an empty body, so a subclass
 * overrides only the events it cares about and the rest are silently ignored.
 */
package com.soltetec.newstar.liveroom.livemain

import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.liteav.demo.play.controller.BaseController

/**
 * SuperPlayerView事件监听的空实现，子类按需覆写
 */
abstract class PlayerEventAdapter: SuperPlayerView.SuperPlayerViewListener {

    override fun onContinuePlay(player: SuperPlayerView) {
    }

    override fun onPlay(player: SuperPlayerView) {
    }

    /**
     * This is the only callback here without a player argument.
     */
    override fun onStartLoading() {
    }

    override fun onPause(player: SuperPlayerView, reason: Boolean, autoPlay: Boolean) {
    }

    override fun onReplay(player: SuperPlayerView, isUseCDN: Boolean) {
    }

    override fun onPlayBegin(player: SuperPlayerView, isUseCDN: Boolean) {
    }

    override fun onError(player: SuperPlayerView, errorCode: Int) {
    }

    override fun onAfterRelease(player: SuperPlayerView) {
    }

    override fun onCompletion(player: SuperPlayerView, isImmediately: Boolean) {
    }

    override fun onResume(player: SuperPlayerView, reason: Boolean, autoPlay: Boolean) {
    }

    override fun onControlViewCreated(player: SuperPlayerView, controller: BaseController) {
    }

    /**
     * Left empty, so progress updates are dropped unless a subclass overrides this callback.
     */
    override fun onProgressChanged(player: SuperPlayerView, currentTime: Int, totalTime: Int) {
    }

    override fun onShowNetChangeTipView(player: SuperPlayerView) {
    }

    override fun onBeforeRelease(player: SuperPlayerView) {
    }

    override fun onFirstFrameRender(player: SuperPlayerView, isUseCDN: Boolean) {
    }

}
