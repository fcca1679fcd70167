package com.soltetec.newstar.module.newlive;

import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.live.LiveApiFactory;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The selected (pinned) messages of a text live room, delivered on the main thread.
 */
public class LiveRoomRepository {

    public Observable<List<NewLiveComment>> getComments(String roomNo, String periodNo) {
        return LiveApiFactory.getTextLiveHistoryNews()
                .querySelected(roomNo, AppInfoUtils.getTimeout(), periodNo, UserHelper.getInstance().getToken())
                .map(r -> r.data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
