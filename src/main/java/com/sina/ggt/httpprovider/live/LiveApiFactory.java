/*
 * Hands out Retrofit service proxies for the live, question, publisher, playback and script
 * endpoints, each bound to a server type. Every getter builds its proxy through RetrofitFactory on
 * the first call and returns the same static instance on later calls. NewLiveApi is cached twice,
 * under two server types, and LiveOtherApi and LiveOtherASync2Api share one server type but come
 * from different factory methods.
 */
package com.sina.ggt.httpprovider.live;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.RetrofitFactory;

public class LiveApiFactory {

    /**
     * Each field caches one proxy for the rest of the process, and nothing here resets it.
     */
    private static LiveOtherApi liveOtherApi;
    private static PublisherDetailApi publisherDetailApi;
    private static QuestionApi questionApi;
    private static NewLiveApi newLiveApi;
    private static DefinationApi definationApi;
    private static NewLiveApi textLiveHistoryApi;
    private static ScriptLocalSaveApi scriptLocalSaveApi;

    /**
     * Kept apart from liveOtherApi because, although it uses the same LIVE_OTHER server type, it
     * is built by createRetrofitASync2x rather than createRetrofit.
     */
    private static LiveOtherASync2Api liveOtherASync2Api;



    public static LiveOtherApi getLiveOtherApi() {
        if (liveOtherApi == null) {
            liveOtherApi = RetrofitFactory.createRetrofit(ServerType.LIVE_OTHER).create(LiveOtherApi.class);
        }
        return liveOtherApi;
    }

    public static LiveOtherASync2Api getLiveOtherASync2Api() {
        if (liveOtherASync2Api == null) {
            liveOtherASync2Api = RetrofitFactory.createRetrofitASync2x(ServerType.LIVE_OTHER).create(LiveOtherASync2Api.class);
        }
        return liveOtherASync2Api;
    }

    /**
     * Despite its name, this returns the PublisherDetailApi proxy, built on the NEW_STOCK server
     * type.
     */
    public static PublisherDetailApi getNewStockApi() {
        if (publisherDetailApi == null) {
            publisherDetailApi = RetrofitFactory.createRetrofit(ServerType.NEW_STOCK).create(PublisherDetailApi.class);
        }
        return publisherDetailApi;
    }

    public static QuestionApi getQuestionApi() {
        if (questionApi == null) {
            questionApi = RetrofitFactory.createRetrofit(ServerType.QUESTION).create(QuestionApi.class);
        }
        return questionApi;
    }

    public static NewLiveApi getNewLiveApi() {
        if (newLiveApi == null) {
            newLiveApi = RetrofitFactory.createRetrofit(ServerType.NEW_LIVE).create(NewLiveApi.class);
        }
        return newLiveApi;
    }

    public static DefinationApi getDefinationApi(){
        if (definationApi == null) {
            definationApi = RetrofitFactory.createRetrofit(ServerType.VIDEO_DEDINATION).create(DefinationApi.class);
        }
        return definationApi;
    }

    /**
     * A second NewLiveApi proxy, cached apart from newLiveApi because it is built on the
     * TextLiveHistory server type, so its calls resolve against that type's Retrofit setup.
     */
    public static NewLiveApi getTextLiveHistoryNews(){
        if (textLiveHistoryApi == null) {
            textLiveHistoryApi = RetrofitFactory.createRetrofit(ServerType.TextLiveHistory).create(NewLiveApi.class);
        }
        return textLiveHistoryApi;
    }

    /**
     * Built on the SCRIPT_DISCLAIMER server type and cached like the other proxies.
     */
    public static ScriptLocalSaveApi getScriptLocalSaveApi(){
        if (scriptLocalSaveApi == null) {
            scriptLocalSaveApi = RetrofitFactory.createRetrofit(ServerType.SCRIPT_DISCLAIMER).create(ScriptLocalSaveApi.class);
        }
        return scriptLocalSaveApi;
    }


}
