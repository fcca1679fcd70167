package com.soltetec.newstar.module.newlive;

import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.liveroom.livemain.RoomPlayUrlSource;
import com.sina.ggt.httpprovider.data.Defination;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewRoomVideo;
import com.sina.ggt.httpprovider.live.LiveApiFactory;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The selected (pinned) messages of a text live room, the play address and definitions of a room
 * video, and the room calls of NewLiveRepository; delivered on the main thread.
 */
public class LiveRoomRepository extends NewLiveRepository {

    public Observable<List<NewLiveComment>> getComments(String roomNo, String periodNo) {
        return LiveApiFactory.getTextLiveHistoryNews()
                .querySelected(roomNo, AppInfoUtils.getTimeout(), periodNo, UserHelper.getInstance().getToken())
                .map(r -> r.data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The address the room video plays from (a recorded video's address is asked from the server).
     */
    public Observable<String> getPlayUrl(NewRoomVideo roomVideo) {
        return new RoomPlayUrlSource().buildPlayUrlObservable(roomVideo);
    }

    /**
     * The definitions (quality levels with their addresses) of a recorded room video.
     */
    public Observable<List<Defination>> getDefinations(NewRoomVideo roomVideo) {
        return LiveApiFactory.getDefinationApi().queryDefination(roomVideo.getId())
                .map(r -> r.data == null ? null : r.data.definitions)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
