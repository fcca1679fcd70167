/*
 * Turns a room video into an Observable of the URL the player should open. A recorded video is
 * resolved by its first source type: Aliyun and Baijiayun query the live API and map the response,
 * and any other type emits playingURL unchanged. A live video takes the next address from
 * livingList. Only a Baijiayun config whose baijiayunZhibo equals that address triggers a further
 * query.
 */
package com.soltetec.newstar.liveroom.livemain

import com.nortevio.logutil.Logger
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.liveroom.LiveRoomModel
import com.soltetec.newstar.liveroom.support.LiveApiHolder
import com.sina.ggt.httpprovider.data.NewRoomVideo
import com.sina.ggt.httpprovider.data.VideoSourceType
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * 直播详情页的播放地址
 */
class RoomPlayUrlSource : LiveRoomModel() {

    /**
     * 取出直播视频流的地址
     */
    fun pollLivingUrl(roomVideo: NewRoomVideo): String {
        // poll removes the head, so each call consumes one address; a null list, an empty queue or
        // an empty string all give the empty string.
        return roomVideo.livingList?.poll()?.takeIf {
            it.isNotEmpty()
        } ?: ""
    }

    /**
     * 生成视频播放链接的observable对象
     */
    fun buildPlayUrlObservable(roomVideo: NewRoomVideo): Observable<String?>? {
        if (!roomVideo.isVideoLive) {
            //点播视频
            val videoType = roomVideo.firstVideoType
            return when (videoType) {
                VideoSourceType.ALIYUN -> LiveApiHolder.getLiveApi().queryRecordUrl(
                        roomVideo.roomNo,
                        roomVideo.periodNo,
                        UserManager.getUser().roomToken,
                        UserManager.getUser().token,
                        "flv").map(AliyunPlayUrlMapper).observeOn(AndroidSchedulers.mainThread())

                VideoSourceType.BAIJIAYUN -> LiveApiHolder.getLiveApi().queryBaijiayunVideoURL(roomVideo.playingURL)
                        .map(BaijiayunVodUrlMapper)
                        .observeOn(AndroidSchedulers.mainThread())
                else -> Observable.just(roomVideo.playingURL)
            }
        }
        //播放直播视频
        val rawUrl = pollLivingUrl(roomVideo)
        // Only the queried branches switch to the main thread, while Observable.just emits on the
        // subscribing thread.
        Logger.debug("播放地址-->${rawUrl}")

        //判断是否需要进行转换
        val realUrl: Observable<String?> = roomVideo.config?.takeIf { config ->
            config.isBaijiayun && rawUrl == config.baijiayunZhibo
        }?.run {
            // The match uses exact string equality, so any other address plays unconverted.
            LiveApiHolder.getLiveApi().queryBaijiayunLiveURL(rawUrl)
                    .map(BaijiayunLiveUrlMapper)
                    .observeOn(AndroidSchedulers.mainThread())
        } ?: Observable.just(rawUrl)
        return realUrl
    }


}
