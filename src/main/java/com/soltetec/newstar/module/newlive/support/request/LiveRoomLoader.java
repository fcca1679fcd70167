/*
 * Starts two independent requests for one room, its details by room and period number and its
 * online count by room number, and puts both subscriptions into one CommentHelper. Stopping that
 * helper cancels whichever request is still pending. Each result reaches the callback only when
 * the response and its data are non-null. Errors are swallowed, so on failure the callback simply
 * hears nothing.
 */
package com.soltetec.newstar.module.newlive.support.request;

import com.nortevio.retrofit2.ResponseSubscriber;
import com.nortevio.retrofit2.exception.ApiException;
import com.soltetec.newstar.module.newlive.NewLiveRepository;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.live.OnliveUser;

/**
 * Loads a live room by room and period number together with its online count, handing both to
 * the callback on the main thread.
 */
public class LiveRoomLoader {

    /**
     * The caller keeps the returned helper and stops it when the room goes away. The two requests
     * do not wait for each other.
     */
    public static CommentHelper loadRoom(String roomId, String periodId, final LiveRoomCallback callback) {
        NewLiveRepository repository = new NewLiveRepository();
        CommentHelper helper = new CommentHelper();
        helper.add(repository.getRoomByNumber(roomId, periodId).subscribe(new ResponseSubscriber<Result<NewLiveRoom>>() {
            @Override
            public void onNext(Result<NewLiveRoom> result) {
                if (result != null && result.data != null) {
                    callback.onRoomLoaded(result.data);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        }));
        helper.add(repository.getOnlineUserCount2(roomId).subscribe(new ResponseSubscriber<Result<OnliveUser>>() {
            @Override
            public void onNext(Result<OnliveUser> result) {
                if (result != null && result.data != null) {
                    // Only the web figure of the online count is passed on, cast to int.
                    callback.onOnlineCount((int) result.data.getWeb());
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        }));
        return helper;
    }
}
