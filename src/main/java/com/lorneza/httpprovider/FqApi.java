package com.lorneza.httpprovider;

import com.lorneza.data.fq.FqInfo;
import com.lorneza.data.result.FqResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 复权接口
 */
public interface FqApi {
    /**
     * @param instrucode 股票代码 code
     * @param market     市场
     */
    @GET("reinstatement/post")
    rx.Observable<FqResult<List<FqInfo>>> getFqInfo(@Query("instrucode") String instrucode, @Query("market") String market);
}
