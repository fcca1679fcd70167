/*
 * Callbacks through which DragonGroupPresenter reports list loading, group deletion and renaming
 * results back to the screen.
 */
package com.soltetec.newstar.module.dragon.list.horizontal

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.dragon.DragonGroupList

interface DragonGroupView: BaseView {
    /**
     * 删除自选分组成功
     */
    fun onDeleteSuccess()

    fun onDeleteFailed()

    fun showGroupList(groupList: DragonGroupList?)

    /**
     * 分组名称修改成功
     */
    fun onGroupRenamed(groupId: String?, newName: String?)

    fun onRenameFailed()
}
