package com.soltetec.newstar.module.godeye.main;

import com.nortevio.mvp.framework.model.BaseModel;

/**
 * Model of the god-eye presenters; they call the god-eye API directly.
 */
public class GodEyeMainModel implements BaseModel {
}
