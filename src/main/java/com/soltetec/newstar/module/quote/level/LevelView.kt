/*
 * Marker interface extending BaseView that adds no members for LevelPresenter's view.
 */
package com.soltetec.newstar.module.quote.level

import com.nortevio.mvp.framework.presenter2.BaseView

interface LevelView : BaseView
