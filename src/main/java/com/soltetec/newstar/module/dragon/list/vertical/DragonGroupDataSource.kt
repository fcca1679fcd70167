package com.soltetec.newstar.module.dragon.list.vertical

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable

/**
 * Both calls return the server Result wrapper. Callers inspect it to decide between success and
 * failure.
 */
interface DragonGroupDataSource : BaseModel {

    /**
     * 编辑梯队名称
     *
     * @param id 梯队Id
     * @param newName 新名字
     * @return 接口响应
     */
    fun renameGroup(id: String?, newName: String?): Observable<Result<Any>>

    /**
     * 删除梯队
     *
     * @param id 梯队Id
     * @return 接口响应
     */
    fun deleteGroup(id: String?): Observable<Result<Any>>
}
