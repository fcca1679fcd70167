/*
 * Presenter that passes a new LevelModel and the given LevelView to NBPresenter.
 */
package com.soltetec.newstar.module.quote.level

import com.soltetec.newstar.provider.framework.NBPresenter

class LevelPresenter(view: LevelView) : NBPresenter<LevelModel, LevelView>(LevelModel(), view)
