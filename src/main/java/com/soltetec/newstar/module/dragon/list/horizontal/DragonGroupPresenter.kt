/*
 * Runs the network calls behind the horizontal group list: loading a board's group list, deleting
 * a group and renaming it, and reports each outcome to DragonGroupView. Each call goes to
 * HttpApiFactory's plate API and is scheduled with applySchedulers. Its Disposable is kept in a
 * field and registered with addDisposable so onDestroy can remove it. The list response first
 * passes through DragonDetailsSortFunction, which orders its details by trade day before the view
 * sees them.
 */
package com.soltetec.newstar.module.dragon.list.horizontal

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonDetails
import com.sina.ggt.httpprovider.data.dragon.DragonGroupList
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class DragonGroupPresenter(dragonGroupView: DragonGroupView): BasePresenter<BaseModel, DragonGroupView>(dragonGroupView) {

    companion object

    private var pendingDisposable: Disposable? = null
    /**
     * Also read by cancelGroupListRequest, so starting a new list request can dispose an older one
     * that is still running.
     */
    private var groupListDisposable: Disposable? = null
    private var deleteDisposable: Disposable? = null
    private var renameDisposable: Disposable? = null
    /**
     * Sort field sent to the API when the caller does not pass one.
     */
    private val defaultSortField = "pxChangeRate"


    fun cancelGroupListRequest(){
        groupListDisposable?.dispose()
    }

    fun requestGroupList(boardCode: String?, ascending: Boolean = true, sortField: String? = defaultSortField) {
        // A null or empty board code sends no request and leaves any running list request
        // untouched.
        boardCode ?: return
        if (boardCode.isEmpty()) return
        // Order code sent to the server: 1 for ascending, 2 otherwise.
        val order = if (ascending) 1 else 2

        // Disposing first keeps a slow earlier response from overwriting the newer list on the
        // view.
        cancelGroupListRequest()
        // sortField must be non-null here; callers that omit it get pxChangeRate.
        groupListDisposable = HttpApiFactory.getPlateVaneApi().getDragonGroupList(boardCode, order, sortField!!)
            .map(DragonDetailsSortFunction())
            .applySchedulers()
            .subscribeWith(object : ResultSubscriber<Result<DragonGroupList>>() {
                override fun onNext(t: Result<DragonGroupList>) {
                    t ?: return
                    // Unsuccessful results are dropped without notifying the view.
                    if (t.isNewSuccess()) {
                        view?.showGroupList(t.data)
                    }
                }
            })
        addDisposable(groupListDisposable)
    }

    fun deleteGroup(groupId: String?) {
        deleteDisposable = HttpApiFactory.getPlateVaneApi().deleteDragonGroup(groupId)
            .applySchedulers()
            .subscribeWith(object : ResultSubscriber<Result<Any>>() {
                override fun onNext(t: Result<Any>) {
                    super.onNext(t)
                    // A non-success result ends in onDeleteFailed, just as a transport error does
                    // in onError.
                    if (t.isNewSuccess()) {
                        view.onDeleteSuccess()
                    } else {
                        view.onDeleteFailed()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.onDeleteFailed()
                }
            })
        addDisposable(deleteDisposable)
    }
    /**
     * Used as the list stream's map step. It mutates and returns the same Result: on success,
     * data.details is replaced with a copy sorted by tradeDay ascending.
     */
    class DragonDetailsSortFunction: Function<Result<DragonGroupList>, Result<DragonGroupList>> {
        override fun apply(t: Result<DragonGroupList>): Result<DragonGroupList>? {
            if (t.isNewSuccess()) {
                t.data.details?.toMutableList()?.also {
                    // An empty list returns early from also, so details keeps its original list
                    // instead of the copy.
                    if (it.isEmpty()) return@also
                    // A single item needs no sorting but is still stored back as the copy.
                    if (it.size > 1) it.sortWith(TradeDayComparator())

                    t.data.details = it
                }
            }

            return t
        }

        /**
         * Casts both arguments to DragonDetails, so it only suits lists of that type;
         * compareValues places a null tradeDay before any non-null one.
         */
        class TradeDayComparator<T> : Comparator<T>{
            override fun compare(o1: T, o2: T): Int {
                val o1Time = (o1 as DragonDetails).tradeDay
                var o2Time = (o2 as DragonDetails).tradeDay
                return compareValues(o1Time, o2Time)
            }
        }
    }

    /**
     * 重命名蛟群
     */
    fun renameGroup(groupId: String?, newName: String?) {
        // On success the view receives the id and name that were sent, not values read from the
        // response.
        renameDisposable = HttpApiFactory.getPlateVaneApi().renameDragonGroup(groupId, newName)
            .applySchedulers()
            .subscribeWith(object : ResultSubscriber<Result<Any>>() {
                override fun onNext(t: Result<Any>) {
                    super.onNext(t)
                    if (t.isNewSuccess()) {
                        view.onGroupRenamed(groupId, newName)
                    } else {
                        view.onRenameFailed()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.onRenameFailed()
                }
            }).also { addDisposable(it) }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Each stored request is removed after the base presenter's own teardown.
        removeDisposable(pendingDisposable)
        removeDisposable(groupListDisposable)
        removeDisposable(deleteDisposable)
        removeDisposable(renameDisposable)
    }
}
