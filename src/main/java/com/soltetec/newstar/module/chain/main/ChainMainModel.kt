/*
 * Empty model type handed to ChainMainPresenter by the fragment.
 */
package com.soltetec.newstar.module.chain.main

import com.nortevio.mvp.framework.model.BaseModel

class ChainMainModel : BaseModel
