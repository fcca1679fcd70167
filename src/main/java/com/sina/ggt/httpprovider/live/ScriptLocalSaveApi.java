/*
 * Retrofit GET calls for server configuration lookups by key. The disclaimer call has its key
 * fixed in the URL and is parsed into ScriptDisclaimer, while the general call takes the key as a
 * query parameter and returns the raw string.
 */
package com.sina.ggt.httpprovider.live;

import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.live.data.ScriptDisclaimer;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ScriptLocalSaveApi {

    /**
     * 获取股票问股配置
     */
    @GET("api/1/config/analysis?key=minilive_script_disclaimer")
    Observable<Result<ScriptDisclaimer>> getScriptDisclaimer();


    /**
     * 获取配置信息
     */
    @GET("api/1/config/analysis")
    Observable<Result<String>> getDynamicConfiguration(@Query("key") String key);
}
