/*
 * Result callbacks for renaming and deleting a group. The vertical list fragment implements them
 * and passes itself to its presenter.
 */
package com.soltetec.newstar.module.dragon.list.vertical

import com.nortevio.mvp.framework.presenter2.BaseView

interface DragonVerticalView : BaseView {
    fun onRenameSuccess(id: String?, name: String?)

    fun onRenameFailure()

    fun onDeleteSuccess(id: String?)

    fun onDeleteFailure()
}
