/*
 * Requests one page of previous videos for a room, unwraps the response body to a plain list, and
 * runs the call on the IO scheduler while delivering results on the Android main thread. The
 * presenter uses the same PAGE_SIZE to judge whether more pages may follow.
 */
package com.soltetec.newstar.module.newlive.previous

import com.nortevio.mvp.framework.model.ModelHelper
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.live.LiveApiFactory
import rx.Observable
import rx.functions.Func1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PreviousVideoModel : ModelHelper() {
    companion object {

        private const val PAGE_SIZE = 30

        /**
         * Lets the presenter compare a response's length with the requested page size to decide
         * whether loading more should end.
         */
        fun getPageSize(): Int {
            return PAGE_SIZE
        }
    }

    /**
     * 使用新接口获取往期视频列表
     *
     * @param roomId 房间号
     * @param page 页码
     */
    fun fetchPreviousVideos(roomId: String, page: Int): Observable<List<NewPreviousVideo>> {
        return LiveApiFactory.getNewLiveApi().getPreviousVideo(roomId, 2, page, PAGE_SIZE, true, true)
            .map(ResultDataFunc())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns result.data unchanged, so whatever the body holds, including null, is passed to the
     * subscriber.
     */
    private class ResultDataFunc : Func1<Result<List<NewPreviousVideo>>, List<NewPreviousVideo>> {
        override fun call(result: Result<List<NewPreviousVideo>>): List<NewPreviousVideo> {
            return result.data
        }
    }
}
