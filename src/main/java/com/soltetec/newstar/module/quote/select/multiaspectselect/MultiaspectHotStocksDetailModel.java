/*
 * Declares no members, so it acts exactly as ModelHelper does.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import com.nortevio.mvp.framework.model.ModelHelper;

public class MultiaspectHotStocksDetailModel extends ModelHelper {
}
