/*
 * An empty model class that ColumnListFragment passes to ColumnPresenter.
 */
package com.soltetec.newstar.module.news.column

import com.nortevio.mvp.framework.model.BaseModel

class ColumnListModel internal constructor() : BaseModel
