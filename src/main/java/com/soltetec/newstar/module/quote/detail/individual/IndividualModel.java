/*
 * Adds no state or behaviour to ModelHelper and only fills the model slot that IndividualPresenter
 * needs.
 */
package com.soltetec.newstar.module.quote.detail.individual;

import com.nortevio.mvp.framework.model.ModelHelper;

public class IndividualModel extends ModelHelper {
}
