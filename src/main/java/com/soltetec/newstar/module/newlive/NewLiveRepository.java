/*
 * Wraps the live-room network APIs as RxJava 1 observables that deliver results on the Android
 * main thread. Most methods also subscribe on the io scheduler. Several read the current user's
 * room token or login token from UserHelper at call time, so a user must be present there before
 * calling. The comment and teacher-point history queries unpack the response data and drop entries
 * that NewLiveComment.filterDate rejects. They then emit a single list sorted by sequence number.
 * The bulletin history query turns a null response into an empty list rather than an error.
 */
package com.soltetec.newstar.module.newlive;

import android.text.TextUtils;

import com.nortevio.mvp.framework.model.BaseModel;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.httpprovider.data.Bulletin;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.Zan;
import com.sina.ggt.httpprovider.data.ZanCount;
import com.sina.ggt.httpprovider.data.live.CoursePermissionResult;
import com.sina.ggt.httpprovider.data.live.LiveLinkPermissionResult;
import com.sina.ggt.httpprovider.data.live.OnliveUser;
import com.sina.ggt.httpprovider.live.LiveApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewLiveRepository implements BaseModel {

    //发送评论
    public Observable<Result<String>> sendMessage3(String roomId, String message) {
        // The room token is read from UserHelper's current user when this method is called, not
        // when the observable is subscribed.
        return LiveApiFactory.getNewLiveApi()
                .sendMessage(roomId, "your-app-id", AppInfoUtils.getTimeout(), UserHelper.getInstance().getUser().roomToken, message)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //根据房间号、期号获取房间详情
    public Observable<Result<NewLiveRoom>> getRoomByNumber(String roomNumber, String periodNo) {
        // Only observeOn is set, so the request runs on whatever thread the caller or the API
        // observable subscribes on; results still arrive on the main thread.
        return LiveApiFactory.getNewLiveApi().getRoomByRoomNo(roomNumber, AppInfoUtils.getTimeout(), periodNo).observeOn(AndroidSchedulers.mainThread());
    }

    //在线人数
    public Observable<Result<OnliveUser>> getOnlineUserCount2(String roomId) {
        // As in getRoomByNumber, no subscribeOn is applied; only delivery is moved to the main
        // thread.
        return LiveApiFactory.getNewLiveApi().getOnlineUserCount(roomId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取点赞总量
    public Observable<Result<ZanCount>> getHitCount(String roomId) {
        return LiveApiFactory.getNewLiveApi().getHits(roomId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //获取老师观点
    public Observable<List<NewLiveComment>> getTeacherPoints2(String roomId, long sequence) {
        // Requests up to 200 entries in the "down" direction from the given sequence. It flattens
        // r.data into single comments and keeps those accepted by filterDate. The survivors are
        // collected into one list sorted ascending by sequence number, emitted once after the
        // response completes. Example: sequence numbers 7, 3, 5 come out as [3, 5, 7].
        return LiveApiFactory.getTextLiveHistoryNews().getTeacherPoints(roomId, 200L, sequence, UserHelper.getInstance().getUser().roomToken, "down", "your-app-id", UserHelper.getInstance().getToken())
                .flatMap(r -> Observable.from(r.data))
                .filter(NewLiveComment::filterDate)
                .toSortedList((o1, o2) -> Long.compare(o1.getSequenceNo(), o2.getSequenceNo()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //点赞
    public Observable<Result<Zan>> addHit2(String roomId) {
        return LiveApiFactory.getNewLiveApi().addHit(roomId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //获取历史评论
    public Observable<List<NewLiveComment>> getRoomMessages(String roomId, long sequence, String roomToken) {
        // Same 200-entry, "down", filter-and-sort pipeline as getTeacherPoints2, applied to the
        // room's message history.
        return LiveApiFactory.getTextLiveHistoryNews().getRoomMessage(roomId, 200L, sequence, UserHelper.getInstance().getUser().roomToken, "down", "your-app-id", UserHelper.getInstance().getToken())
                .flatMap(r -> Observable.from(r.data))
                .filter(NewLiveComment::filterDate)
                .toSortedList((o1, o2) -> Long.compare(o1.getSequenceNo(), o2.getSequenceNo()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    //滚动信息
    public Observable<List<Bulletin>> getHistoryBulletins(String roomId, long sequence) {
        return LiveApiFactory.getNewLiveApi().queryHistoryBulletin(roomId, sequence)
                .flatMap((Result<List<Bulletin>> r) -> {
                    // A null result or null data becomes an empty stream, so toList still emits
                    // exactly one list, empty in that case, instead of failing.
                    if (r != null && r.data != null) {
                        return Observable.from(r.data);
                    } else {
                        List<Bulletin> result = new ArrayList<>();
                        return Observable.from(result);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //获取展示的滚动信息
    public Observable<Bulletin> getLatestBulletin(String roomId) {
        // Uses the current time in milliseconds as the sequence argument, where
        // getHistoryBulletins takes it from the caller.
        return LiveApiFactory.getNewLiveApi().queryHistoryBulletin(roomId, System.currentTimeMillis())
                .flatMap((Result<List<Bulletin>> r) -> {
                    if (r != null && r.data != null) {
                        // Scans bulletins in response order and emits only the first whose content
                        // is non-empty. Example: contents "", "A", "B" emit the "A" bulletin.
                        for (int i = 0; i < r.data.size(); i++) {
                            Bulletin bulletin = r.data.get(i);
                            if (!TextUtils.isEmpty(bulletin.getContent())) {
                                return Observable.just(bulletin);
                            }
                        }
                        return null;
                    } else {
                        // With a null result or null data, the empty stream completes without
                        // emitting any bulletin.
                        return Observable.from(new ArrayList<>());
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取连麦权限
     */
    public Observable<LiveLinkPermissionResult> getLiveLinkPermission(String roomId) {
        // The login token is read from UserHelper at call time.
        return LiveApiFactory.getTextLiveHistoryNews().queryLiveLinkPermission(UserHelper.getInstance().getToken(), roomId, "your-app-id", null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    //获取课程权限
    public Observable<Result<CoursePermissionResult>> getCoursePermission(String courseNo) {
        return LiveApiFactory.getTextLiveHistoryNews().queryCourseLinkPermission(courseNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
