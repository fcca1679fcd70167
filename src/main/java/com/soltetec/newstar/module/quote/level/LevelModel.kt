/*
 * Empty BaseModel subclass that LevelPresenter creates and hands to its base class.
 */
package com.soltetec.newstar.module.quote.level

import com.nortevio.mvp.framework.model.BaseModel

class LevelModel : BaseModel
