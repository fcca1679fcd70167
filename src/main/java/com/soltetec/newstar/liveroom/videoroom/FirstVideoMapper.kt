/*
 * Unwraps the today response in loadPeriodVideos into its data list, or a new empty list when the
 * response or data is null.
 */
package com.soltetec.newstar.liveroom.videoroom

import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.Result
import rx.functions.Func1

object FirstVideoMapper : Func1<Result<ArrayList<NewPreviousVideo>>?, MutableList<NewPreviousVideo>> {

    override fun call(list: Result<ArrayList<NewPreviousVideo>>?): MutableList<NewPreviousVideo> {
        return list?.data ?: arrayListOf()
    }
}
